/*
 * Shows text in a short toast from the calling thread, with no switch to the main thread.
 */
package com.example.chinaeastairlines.user;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {
    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
