/*
 * Screen that loads category names from the server and shows one tab and one ViewPager page for
 * each, with a back control that closes the screen. onCreate binds the views, then getData sends
 * an asynchronous GET that carries the stored access token. On a success code the names replace
 * strings, and showView, posted to the UI thread, builds the TrainFragmentAdapter and links the
 * tab bar to the pager. Failures show a toast or the Utils error dialog and leave the pager empty.
 */
package com.example.chinaeastairlines.main.skilltrain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.TrainFragmentAdapter;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SkilltrainMain extends BaseActivity {

    private Context context;
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.xTablayout)
    XTabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Category names that become the tabs; empty until the success path in getData replaces it,
     * and read by showView only after that.
     */
    List<String> strings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skilltrain_main);
        // Must follow setContentView, because the generated binder looks up these ids in the
        // inflated layout.
        ButterKnife.bind(this);
        // Set before getData, which reads the token cookie through context and whose callbacks
        // cast it to Activity.
        context = this;
        getData();
        setListener();
    }

    private void showView() {
        tabLayout.setxTabDisplayNum(strings.size());
        TrainFragmentAdapter adatper = new TrainFragmentAdapter(getSupportFragmentManager(), strings);
        viewPager.setAdapter(adatper);
        // Keeps up to five pages on each side of the current one alive, so moving between nearby
        // categories does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/vod/get_all_category").newBuilder();
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        // enqueue runs the request off the main thread and calls these methods on an OkHttp worker
        // thread, which is why the view work is posted through runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取公开课分类失败");
                Log.e("====获取公开课分类失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    String bodyString = response.body().string();
                    int code = 0;
                    String categories = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        // On a JSONException the parse stops and keeps the values read so far; if
                        // code was never read it stays 0 and fails the range check below.
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        categories = new JSONObject(data).getString("categories");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Server codes 1000 through 1999 count as success: 1000 and 1999 pass, while
                    // 2000 and the default 0 go to the error dialog.
                    if ((1000 <= code) && (code < 2000)) {
                        // Replaced on the worker thread, but only read in showView, which runs
                        // after this assignment once the UI thread picks up the posted Runnable.
                        strings = Utils.changeGsonToList(categories, String.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showView();
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("====获取公开课分类失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("===获取公开课分类失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取公开课分类失败");
                }
            }
        });
    }
}
