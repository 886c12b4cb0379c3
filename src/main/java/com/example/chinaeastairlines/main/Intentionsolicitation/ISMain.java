/*
 * Lists opinion-box entries in pages and opens the add screen for users allowed to start one.
 * getData loads the first page into intentionSolicitations and builds a new adapter over it.
 * Pulling up calls getLoadData, which appends the next page and moves the paging counters by 20.
 * Both requests run on OkHttp worker threads and post view changes through runOnUiThread, and
 * closeSwiperefresh stops the refresh spinner. The static isNeedGetData flag lets another screen
 * ask for a reload the next time this one starts.
 */
package com.example.chinaeastairlines.main.Intentionsolicitation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.ISMainListAdapter;
import com.example.chinaeastairlines.bean.IntentionSolicitation;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ISMain extends BaseActivity {

    @Bind(R.id.img_add)
    RelativeLayout imgAdd;
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.is_main_list)
    ListView isMainList;
    @Bind(R.id.swiperefresh)
    SuperSwipeRefreshLayout swiperefresh;

    /**
     * Replaced by a new list on each getData success and extended in place by getLoadData;
     * showList passes this object to the adapter.
     */
    private List<IntentionSolicitation> intentionSolicitations = new ArrayList<>();
    private Context context;
    private ISMainListAdapter isMainListAdapter;
    /**
     * Paging counters. getData and a top pull reset them to 0 and 19, and each non-empty page from
     * getLoadData adds 20 to both.
     */
    private int from_size = 0;
    private int to_size = 19;
    /**
     * Public and static so ISDetails can set it after a vote without holding a reference to this
     * activity.
     */
    public static boolean isNeedGetData = false;

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already fetched the list and the flag starts false, so the first start does
        // not fetch twice. Clearing the flag after the call keeps later starts from refetching
        // until it is raised again.
        if (isNeedGetData) {
            getData();
            isNeedGetData = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ismain);
        ButterKnife.bind(this);
        context = this;
        getData();
        // The add button only shows for users whose opinion_collection permissions contain start.
        if (GlobalData.permissions.getOpinion_collection().contains("start")) {
            imgAdd.setVisibility(View.VISIBLE);
        } else {
            imgAdd.setVisibility(View.GONE);
        }
        setListener();
    }

    //显示列表
    private void showList() {
        // A new adapter is built on every getData success because getData assigns a new list
        // object rather than filling the old one.
        isMainListAdapter = new ISMainListAdapter(context, intentionSolicitations);
        isMainList.setAdapter(isMainListAdapter);
    }

    //拿数据
    private void getData() {
        // The spinner turned on here is turned off by closeSwiperefresh on network failure, on a
        // non-2xx status and on a 2xx response.
        swiperefresh.setRefreshing(true);
        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/intention/list").newBuilder();
        // The first page always asks for offset 0 and limit 19, whatever the current counters
        // hold.
        urlBuilder.addQueryParameter("offset", String.valueOf(0));
        urlBuilder.addQueryParameter("limit", String.valueOf(19));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        //创建一个Call
        final Call call = okHttpClient.newCall(reqBuild.build());
        //加入请求队列
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取意见箱列表列表失败");
                closeSwiperefresh();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    closeSwiperefresh();
                    String bodyString = response.body().string();
                    int code = 0;
                    String list = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        list = dataJson.getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes 1000 to 1999 mean success. A body whose code can't be read leaves code
                    // at 0 and shows the bug dialog.
                    if (1000 <= code && code < 2000) {
                        intentionSolicitations = Utils.changeGsonToList(list, IntentionSolicitation.class);
                        // Resetting here means a load started from onCreate, onStart or an
                        // empty-adapter pull also starts paging again from the first page.
                        from_size = 0;
                        to_size = 19;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showList();
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, msg, code);
                    }
                } else {
                    Utils.showToastOnUI(context, "获取意见箱列表列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }


    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddIS.class);
                startActivity(intent);
            }
        });
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                // A top pull reloads the first page. A bottom pull loads the next page, or the
                // first page if no adapter exists yet because the first load has not succeeded.
                if (direction == SuperSwipeRefreshLayout.Direction.TOP) {
                    from_size = 0;
                    to_size = 19;
                    getData();
                } else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM) {
                    if (isMainListAdapter == null) {
                        getData();
                        return;
                    }
                    // The next-page request starts from a new thread after a one-second sleep, so
                    // the wait does not block the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Passes the counters plus 20 without changing them: from 0 and 19
                            // this asks for offset 20 and limit 39. The counters only advance once
                            // that page returns data.
                            getLoadData(String.valueOf(from_size + 20), String.valueOf(to_size + 20));
                        }
                    }).start();
                }
            }
        });
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //滑动刷新
    private void getLoadData(final String myfrom_size, final String myto_size) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is opened through the UI thread because getLoadData runs on the
                // background thread started by the bottom pull.
                Utils.startProgressDialog(context);
            }
        });
        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/intention/list").newBuilder();
        urlBuilder.addQueryParameter("offset", String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit", String.valueOf(myto_size));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        //创建一个Call
        final Call call = okHttpClient.newCall(reqBuild.build());
        //加入请求队列
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "获取意见箱列表列表失败");
                closeSwiperefresh();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    closeSwiperefresh();
                    String bodyString = response.body().string();
                    int code = 0;
                    String list = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        list = dataJson.getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        final List<IntentionSolicitation> addlist = Utils.changeGsonToList(list, IntentionSolicitation.class);
                        // A null or empty page ends paging: a short Snackbar says there is no more
                        // and the counters stay where they are, so the next pull asks for the same
                        // range.
                        if (addlist == null || addlist.size() == 0) {
                            Snackbar.make(swiperefresh, "没有更多了", Snackbar.LENGTH_SHORT).show();
                        } else {
                            // Counters move by 20 before the append is posted, e.g. 0 and 19
                            // become 20 and 39, so the next bottom pull asks for offset 40 and
                            // limit 59.
                            from_size = from_size + 20;
                            to_size = to_size + 20;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Items are added on the UI thread to the list given to the
                                    // adapter in showList, and then the adapter is notified so the
                                    // ListView shows the new rows.
                                    for (IntentionSolicitation c : addlist) {
                                        intentionSolicitations.add(c);
                                    }
                                    isMainListAdapter.notifyDataSetChanged();
                                    closeSwiperefresh();
                                }
                            });
                        }
                    } else {
                        Utils.startBugDialog(context, msg, code);
                    }
                } else {
                    Utils.showToastOnUI(context, "获取意见箱列表列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    /**
     * Stops the refresh spinner through runOnUiThread, since it is called from OkHttp callbacks
     * off the UI thread as well as from code already on it.
     */
    private void closeSwiperefresh() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swiperefresh.setRefreshing(false);
            }
        });
    }

}
