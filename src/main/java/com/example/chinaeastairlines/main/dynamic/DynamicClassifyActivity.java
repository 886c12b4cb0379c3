package com.example.chinaeastairlines.main.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.AllNewsFragmentAdapter;
import com.example.chinaeastairlines.bean.NewsGroupBean;
import com.example.chinaeastairlines.data.GlobalData;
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

/**
 * 我们家的事：上方是文章分组，下方是所选分组的分类（每类一页）；视频分组打开视频动态列表
 */
public class DynamicClassifyActivity extends BaseActivity {

    private Context context;
    private LinearLayout llGroup;
    private XTabLayout xTablayout;
    private ViewPager viewPager;
    private List<NewsGroupBean> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_classify);
        context = this;
        llGroup = (LinearLayout) findViewById(R.id.ll_group);
        xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.relatve_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (GlobalData.permissions.getArticle().contains("view")) {
            getData();
        } else {
            Toast.makeText(context, "您没有查看我们家的事的权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void getData() {
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/article/groups").newBuilder();
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        okHttpClient.newCall(reqBuild.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "获取分组失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    String bodyString = response.body().string();
                    int code = 0;
                    String list = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        list = new JSONObject(bodyJson.getString("data")).getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        groups = Utils.changeGsonToList(list, NewsGroupBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showGroups();
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, msg, code);
                    }
                } else {
                    Utils.showToastOnUI(context, "获取分组失败");
                }
            }
        });
    }

    //分组一行，先显示第一个非视频分组
    private void showGroups() {
        llGroup.removeAllViews();
        NewsGroupBean first = null;
        for (final NewsGroupBean group : groups) {
            TextView tv = new TextView(context);
            tv.setText(group.getName());
            tv.setTag(group);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(Utils.dip2px(context, 14), 0, Utils.dip2px(context, 14), 0);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("video".equals(group.getType())) {
                        Intent intent = new Intent(context, VideoDynamicListActivity.class);
                        intent.putExtra("videoId", group.getId());
                        startActivity(intent);
                    } else {
                        showGroup(group);
                    }
                }
            });
            llGroup.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            if (first == null && !"video".equals(group.getType())) {
                first = group;
            }
        }
        if (first != null) {
            showGroup(first);
        }
    }

    //所选分组的各分类，每类一页
    private void showGroup(NewsGroupBean group) {
        for (int i = 0; i < llGroup.getChildCount(); i++) {
            TextView tv = (TextView) llGroup.getChildAt(i);
            tv.setTextColor(Color.parseColor(tv.getTag() == group ? "#03a9f4" : "#333333"));
        }
        //换分组时去掉上一组的页，否则按位置找回的是旧分类的页
        viewPager.setAdapter(null);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            ft.remove(f);
        }
        ft.commitNow();
        List<NewsGroupBean> categories = group.getCategories() == null ? new ArrayList<NewsGroupBean>() : group.getCategories();
        viewPager.setAdapter(new AllNewsFragmentAdapter(fm, categories, group.getId()));
        xTablayout.setupWithViewPager(viewPager);
    }
}
