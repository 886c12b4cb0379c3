/*
 * Shows one article as a web page. The id from the launching intent is appended to
 * GlobalVariable.WEBSERVERSITE and loaded into the WebView from the imported SDK. The back button
 * finishes the activity.
 */
package com.example.chinaeastairlines.main.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.util.GlobalVariable;
import com.example.chinaeastairlines.view.BaseActivity;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 新闻详情：网页版文章（extra "id"）
 */
public class NewDtailsActivity extends BaseActivity {

    WebView webview;
    ImageView back_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dtails);
        webview = (WebView) findViewById(R.id.webview);
        back_1 = (ImageView) findViewById(R.id.back_1);
        back_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // JavaScript, DOM storage and the app cache are turned on while local file access is off.
        // Zoom controls and the wide viewport let full-width pages be scaled on a phone screen.
        WebSettings webSetting = webview.getSettings();
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        // Cache and database files are kept in app-private directories obtained from getDir.
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webview.loadUrl(GlobalVariable.WEBSERVERSITE + getIntent().getStringExtra("id"));
        // The cookie manager is created and synced after loadUrl has been issued.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }
}
