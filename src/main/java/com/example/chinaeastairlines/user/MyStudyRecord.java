/*
 * Shows the signed-in user's video play history in a list, with pull-to-refresh paging. onCreate
 * binds the views, wires the back button and the refresh listener, then fetches the first page
 * through getData, which builds a new adapter over the parsed list. Pulling down resets the paging
 * counters and fetches the first page again. Pulling up waits a second on a worker thread and asks
 * getLoadData for the next window, which appends the results to studyRecordBeens and notifies the
 * adapter. Both requests answer on OkHttp's background thread, so every view change is posted to
 * the UI thread.
 */
package com.example.chinaeastairlines.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.MyStudyRecordAdapter;
import com.example.chinaeastairlines.bean.StudyRecordBean;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *我的学习记录页
 */

public class MyStudyRecord extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.lv_record)
    ListView lvRecord;
    @Bind(R.id.swiperefresh)
    SuperSwipeRefreshLayout swiperefresh;
    private Context context;
    private List<StudyRecordBean> studyRecordBeens;
    private MyStudyRecordAdapter myStudyRecordAdapter;
    /**
     * Offset and limit of the last page accepted. 0 and 19 match the first request, and both grow
     * by 20 only after a non-empty extra page arrives.
     */
    private int from_size = 0;
    private int to_size = 19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_study_record);
        // Must run after setContentView, since the binder looks the views up in the inflated
        // layout, and setListener below needs them bound.
        ButterKnife.bind(this);
        // Kept as the activity so that callbacks on background threads can reach runOnUiThread and
        // show toasts and dialogs.
        context = this;
        setListener();
        getData();
    }

    private void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if (direction == SuperSwipeRefreshLayout.Direction.TOP) {
                    // Pull-down resets paging to the first window, so a later pull-up starts again
                    // from offset 20.
                    from_size = 0;
                    to_size = 19;
                    getData();


                } else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM) {
                    // The adapter is created only by showView after a successful first load, so
                    // without it there is no list to append to.
                    if (myStudyRecordAdapter == null) {//第一页还没有加载，先加载第一页
                        getData();
                        return;
                    }
                    // Runs on a new thread because it sleeps a second before the request, which
                    // would otherwise block the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // The next window is computed from the counters without changing them.
                            // For example, after the first page (0, 19) this sends offset 20 and
                            // limit 39, and the counters move only when getLoadData gets rows
                            // back.
                            final String myfrom_size = String.valueOf(from_size + 20);
                            final String myto_size = String.valueOf(to_size + 20);
                            getLoadData(myfrom_size, myto_size);
                        }
                    }).start();

                }
            }
        });
    }


    /**
     * 加载第一页数据
     */
    private void getData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        // Always asks for offset 0 and limit 19 regardless of the counters, so a refresh replaces
        // the list with the first page.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/vod/player_history").newBuilder();
        urlBuilder.addQueryParameter("offset", String.valueOf(0));
        urlBuilder.addQueryParameter("limit", String.valueOf(19));
        // Both headers go on every history request; the token is read from the stored access_token
        // cookie.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        final Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取视频列表失败");
                closeSwiperefresh();
                Log.e("============获取视频列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closes any progress dialog, such as one opened by getLoadData, and stops the
                // refresh spinner before the body is checked, whatever the outcome.
                Utils.stopProgressDialog();
                closeSwiperefresh();
                if (response.isSuccessful()) {//回调的方法执行在子线程。
                    String bodyString = response.body().string();
                    int code = 0;
                    String list = "";
                    String msg = "";
                    // If the body is not JSON or a key is missing, parsing stops at that point and
                    // code stays 0, which then takes the error branch below.
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        JSONObject json = new JSONObject(data);
                        list = json.getString("play_history");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only codes 1000 through 1999 count as success. For example, 1000 loads the
                    // list, while 2000 shows the bug dialog with the server message.
                    if (1000 <= code && code < 2000) {
                        Log.e("=获取视频列表", "========" + list);
                        // Replaces the whole list; showView then builds a fresh adapter for it on
                        // the UI thread.
                        studyRecordBeens = Utils.changeGsonToList(list, StudyRecordBean.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showView();
                            }
                        });

                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("============获取视频列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取视频列表失败3", "========" + response.toString());//请求失败执行在子线程
                    Utils.showToastOnUI(context, "获取视频列表失败");
                }
            }
        });
    }

    /**
     * 上拉时加载更多数据
     */

    private void getLoadData(final String myfrom_size, final String myto_size) {
        final Call call;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because this method runs on the worker thread started by
                // the pull-up listener.
                Utils.startProgressDialog(context);
            }
        });
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/vod/player_history").newBuilder();
        // The arguments are sent as given, so offset and limit here are the values the caller
        // computed, not the current counters.
        urlBuilder.addQueryParameter("offset", String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit", String.valueOf(myto_size));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "获取视频列表列表失败");
                closeSwiperefresh();
                Log.e("============获取视频列表列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {//回调的方法执行在子线程。
                    closeSwiperefresh();
                    String bodyString = response.body().string();
                    int code = 0;
                    String list = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        String data = bodyJson.getString("data");
                        JSONObject json = new JSONObject(data);
                        list = json.getString("play_history");
                        // The message is read last here, so if data or play_history is missing,
                        // msg stays empty as well as code staying 0.
                        msg = bodyJson.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        Log.e("=获取视频列表", "========" + list);
                        final List<StudyRecordBean> addlist = Utils.changeGsonToList(list, StudyRecordBean.class);
                        // An empty or missing page means the history is exhausted. The counters
                        // stay put, so the next pull-up asks for the same window.
                        if (addlist == null || addlist.size() == 0) {
                            Snackbar.make(swiperefresh, "没有更多了", Snackbar.LENGTH_SHORT).show();
                        } else {
                            // The counters advance by 20 on the worker thread, before the rows are
                            // appended on the UI thread.
                            from_size = from_size + 20;
                            to_size = to_size + 20;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Appending in place and then notifying, rather than calling
                                    // showView, keeps the existing adapter over the enlarged list.
                                    for (StudyRecordBean c : addlist) {
                                        studyRecordBeens.add(c);
                                    }
                                    //通知数据集发生变化，需要更新数据 adapter,重新会到activity
                                    myStudyRecordAdapter.notifyDataSetChanged();
                                    closeSwiperefresh();
                                }
                            });
                        }


                    } else {
                        Utils.showToastOnUI(context, " " + msg);
                        Log.e("============获取视频列表列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取视频列表列表失败3", "========" + response.toString());//请求失败执行在子线程
                    Utils.showToastOnUI(context, "获取视频列表列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    /**
     * Callable from OkHttp's background threads, because the spinner change is posted to the UI
     * thread.
     */
    private void closeSwiperefresh() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Reached only through runOnUiThread after a successful first-page load; each call replaces
     * the adapter on the list view.
     */
    private void showView() {
        myStudyRecordAdapter = new MyStudyRecordAdapter(context, studyRecordBeens);
        lvRecord.setAdapter(myStudyRecordAdapter);
    }
}
