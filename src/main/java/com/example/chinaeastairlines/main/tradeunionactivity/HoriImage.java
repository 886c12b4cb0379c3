/*
 * Pairs an optional Bitmap with a path string; both are set once in the constructor and only read
 * afterward.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import android.graphics.Bitmap;

/**
 * 添加活动页的一张图片：新选的图片有bitmap，服务器上已有的图片只有path
 */
public class HoriImage {

    private Bitmap bitmap;
    private String path;

    public HoriImage(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }
}
