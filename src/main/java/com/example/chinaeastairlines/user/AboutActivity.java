/*
 * Shows the installed app's version name and closes when the back control is tapped.
 */
package com.example.chinaeastairlines.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.BaseActivity;

/**
 * 关于：显示应用版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView version = (TextView) findViewById(R.id.txt_version);
        try {
            // Reads the app's own package info with no extra flags; if NameNotFoundException is
            // thrown, the text view keeps whatever text the layout gave it.
            version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Back only finishes this activity, returning to the screen that started it.
        findViewById(R.id.relatve_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
