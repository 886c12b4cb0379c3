/*
 * Plays the video named by the url intent extra in a JZVideoPlayerStandard and loads a page for
 * the id extra into a Tencent X5 WebView. The ButterKnife binder supplies the views, except the
 * player, which comes from findViewById. The player library keeps its state in static fields, so
 * both onDestroy and the back key set JZVideoPlayer.isFinish and release all videos. A back press
 * while in fullscreen only leaves fullscreen and keeps the activity open.
 */
package com.example.chinaeastairlines.main.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.StateAutoCompleteCallBack;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.utils.TbsLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDynamicDtailsActivity extends BaseActivity {

    private Context context;
    private JZVideoPlayerStandard jcVideoPlayerStandard;
    @Bind(R.id.webview) WebView webview;
    @Bind(R.id.back_1) ImageView back_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dynamic_dtails);
        // Binding has to follow setContentView, since back_1 and webview are used a few lines
        // below.
        ButterKnife.bind(this);
        context = this;
        jcVideoPlayerStandard = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
        back_1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Log.e("finish", "back");
                finish();
            }
        });
        JZVideoPlayer.staticBigTime = 100000000;
        // Sets up the player with the url extra from the launching intent.
        jcVideoPlayerStandard.setUp(true, getIntent().getStringExtra("url"), 0, "");
        JZVideoPlayerStandard.setOnStateAutoComplete(new StateAutoCompleteCallBack() {
            @Override public void OnStateAutoCompleteCallBack(JZVideoPlayerStandard jzVideoPlayer) {

            }
        });
        // The page gets JavaScript, DOM storage, zoom and wide viewport, while file access,
        // geolocation and multiple windows stay off.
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
        webSetting.setGeolocationEnabled(false);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with MODE_PRIVATE returns, creating it if needed, a directory in the app's
        // private storage, so the cache and database files stay under this app.
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE)
            .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // This measures only how long the loadUrl call takes to return, since the page itself
        // loads asynchronously.
        long time = System.currentTimeMillis();
        webview.loadUrl("http://203.0.113.10:80/dynamicView?id=" + getIntent().getStringExtra("id"));
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        // createInstance must run before getInstance, which otherwise throws; sync then writes the
        // cookies to persistent storage.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        Log.e("GlobalVariable", "http://203.0.113.10:80/dynamicView?id=" + getIntent().getStringExtra("id"));
    }

    private void getData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();

        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/article/details").newBuilder();
        urlBuilder.addQueryParameter("id", getIntent().getStringExtra("id"));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        okhttp3.Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {
            @Override public void onFailure(Call call, IOException e) {

                Log.e("============获取视频详情列表失败1", "========" + call + "e" + e);
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    final String bodyString = response.body().string();
                    int code = 0;
                    String msg = "";
                    try {
                        Log.e("======新闻列表", "====" + bodyString);
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override public void run() {

                            }
                        });
                    } else {
                        Utils.showToastOnUI(context, " " + msg);
                        Log.e("============获取视频详情列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取视频详情列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取视频详情列表失败");
                }
            }
        });
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // These JZVideoPlayer fields are static, so they are reset before every player is
        // released; otherwise their values would carry over to the next player created.
        JZVideoPlayer.subProgress = 0;
        JZVideoPlayer.isFinish = true;
        JZVideoPlayer.releaseAllVideos();
    }

    //点击返回按钮时,系统会调用这个函数,这个函数在Activity中有自己的实现
    //所以我们可以根据自己的需要去重新这个方法
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is handled here; other keys and the key-up go straight
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 改写返回键
            Log.e("点击返回按钮", "=");
            // In fullscreen the press only leaves fullscreen and returns before super.onKeyDown,
            // so the activity stays open. The static flag is cleared by hand because it is read
            // here on the next press.
            if (JZVideoPlayer.isfullscreen) {
                JZVideoPlayer.backPress();
                JZVideoPlayer.isfullscreen = false;
                return false;
            } else {
                // Outside fullscreen the player is released before finish, and the event still
                // reaches super.onKeyDown afterwards.
                JZVideoPlayer.isFinish = true;
                JZVideoPlayer.releaseAllVideos();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
