/*
 * Shows one group's video items in a pull-to-refresh list, fetched with OkHttp from an article
 * list endpoint. onCreate checks the global article permission, then getData loads the first page
 * and setView builds the adapter. Pulling down reloads from scratch, and pulling up calls
 * getLoadData to append the next page. Request callbacks run on OkHttp's background thread, so
 * list and view changes are posted back to the UI thread. from_size, shared by both paths, records
 * the offset of the last page appended.
 */
package com.example.chinaeastairlines.main.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.VideoDynamicListAdapter;
import com.example.chinaeastairlines.bean.VideoDynamicBean;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.example.chinaeastairlines.view.MyRefushView;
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

/**
 * 视频动态列表
 */

public class VideoDynamicListActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.lv_auditmain_list)
    ListView lvAuditmainList;
    @Bind(R.id.swiperefresh)
    MyRefushView swiperefresh;
    @Bind(R.id.tishi)
    TextView tishi;
    /**
     * Kept so the background callbacks can reach runOnUiThread, through a cast to Activity, and
     * the Utils toast helpers.
     */
    private Context context;
    private String Type;
    /**
     * Offset of the last page appended: it starts at 0, grows by 20 for each non-empty page from
     * getLoadData, and a pull-down resets it.
     */
    private int from_size = 0;
    /**
     * Sent as the limit of the first-page request, 19 with its starting value.
     */
    private int to_size = 19;
    /**
     * Backs the adapter: getData replaces this list with each first-page result, and getLoadData
     * appends to it on the UI thread.
     */
    List<VideoDynamicBean> vidioDynamicBeens = new ArrayList();

    private VideoDynamicListAdapter videoDynamicListAdapter;
    public static boolean isMoneySubback = false;

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vidio_dynamic_list);
        ButterKnife.bind(this);
        context = this;


        // Without the view permission no request is made and no refresh listener is set, so the
        // list keeps its layout state; the back button set below still works.
        if (GlobalData.permissions.getArticle().contains("view")) {
            getData();
            setListener();
        } else {
            Toast.makeText(context, "您没有查看我们家的事的权限", Toast.LENGTH_SHORT).show();
        }
        // This replaces the debounced listener that ButterKnife.bind attached to the same view;
        // both end in finish().
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getData() {

        // Every callback path below calls closeSwiperefresh to hide the spinner again.
        swiperefresh.setRefreshing(true);

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        // The offset is always 0 here, so this loads a fresh first page whatever from_size holds.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/article/list").newBuilder();
        //加入你要填的请求参数
        urlBuilder.addQueryParameter("offset", String.valueOf(0));
        urlBuilder.addQueryParameter("limit", String.valueOf(to_size));
        // The group comes from the launching intent's videoId extra.
        urlBuilder.addQueryParameter("group",getIntent().getStringExtra("videoId"));

        // The access token is read from stored cookies through Utils on each request.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        final Call call = okHttpClient.newCall(reqBuild.build());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Utils.showToastOnUI(context, "获取公文列表列表失败");
                closeSwiperefresh();
                Log.e("============获取公文列表列表失败1", "========" + call + "e" + e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closes the Utils progress dialog, which getLoadData may have opened.
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    //回调的方法执行在子线程。
                    closeSwiperefresh();
                    //获取顶层的json对象
                    String resultstr = response.body().string();
                    JSONObject jsonObject;
                    // code stays 0 if parsing fails, which is outside 1000–1999, so the error
                    // branch runs with whatever msg was read.
                    int code = 0;
                    String list = "";
                    String msg = "";
                    try {
                        Log.e("======视频列表", "====" + resultstr);
                        jsonObject = new JSONObject(resultstr);
                        code = Integer.valueOf(jsonObject.getString("code"));
                        msg = jsonObject.getString("message");
                        // data is parsed again as an object, and its list field is kept as a JSON
                        // string for Gson to map.
                        String data = jsonObject.getString("data");
                        JSONObject jsondata = new JSONObject(data);
                        list = jsondata.getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //请求成功开始解析主键值对和判断json中的键
                    if (1000 <= code && code < 2000) {
                        //请求成功开始解析主键值对和判断json中的键
                        vidioDynamicBeens = Utils.changeGsonToList(list, VideoDynamicBean.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Runs on the UI thread because setView creates the adapter and
                                // changes visibility. It is reached only for codes from 1000 to
                                // 1999: 1500 passes, while 2000 or 0 toasts msg instead.
                                setView();
                            }
                        });
                    } else {
                        //不成功在ui线程开始弹框提示
                        Utils.showToastOnUI(context, " " + msg);
                        Log.e("============获取公文列表列表失败2", "========" + response.toString());
                    }
                } else {
                    // A non-2xx HTTP status lands here, and no JSON is parsed.
                    Log.e("============获取公文列表列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取公文列表列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    /**
     * Pull-down restarts at the first page; pull-up appends the next 20-item window, or loads the
     * first page if none has been shown yet.
     */
    private void setListener() {

        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if (direction == SuperSwipeRefreshLayout.Direction.TOP) {
                    // Resetting from_size makes later pull-up offsets count from this fresh first
                    // page.
                    from_size = 0;
                    to_size = 19;
                    getData();

                } else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM) {
                    // The adapter exists only after setView has seen a non-empty first page, so a
                    // pull-up before that retries the first page instead.
                    if (videoDynamicListAdapter == null) {//第一页还没加载出来，先加载第一页
                        getData();
                        return;
                    }
                    // getLoadData is called from this worker thread after a one-second pause, and
                    // it posts its own UI work.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The next window starts 20 past the last appended one: from_size 0
                            // gives offset 20 and limit 39, then 40 and 59 once that page
                            // succeeds.
                            int myfrom_size = from_size + 20;
                            int myto_size = myfrom_size + 19;
                            getLoadData(String.valueOf(myfrom_size), String.valueOf(myto_size));
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Called on the UI thread after each first-page load. A non-empty list gets a new adapter and
     * click handling; an empty one hides the list and shows the tishi text.
     */
    private void setView() {

        if (vidioDynamicBeens.size() > 0) {
            swiperefresh.setVisibility(View.VISIBLE);
            tishi.setVisibility(View.GONE);
            videoDynamicListAdapter = new VideoDynamicListAdapter(context, vidioDynamicBeens);
            lvAuditmainList.setAdapter(videoDynamicListAdapter);
            lvAuditmainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The details screen gets the item id and the first video's file_url, or the
                    // literal "http" when the item has no videos.
                    Intent intent=new Intent(context,VideoDynamicDtailsActivity.class);
                    intent.putExtra("id",vidioDynamicBeens.get(position).getId());
                    if(vidioDynamicBeens.get(position).getVideos()!=null&&vidioDynamicBeens.get(position).getVideos().size()>0){
                        intent.putExtra("url",vidioDynamicBeens.get(position).getVideos().get(0).getFile_url());
                    }else {
                        intent.putExtra("url","http");
                    }
                    startActivity(intent);
                }
            });

        } else {
            swiperefresh.setVisibility(View.GONE);
            tishi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches one later page and appends it. from_size advances only when the page is non-empty,
     * so after an empty page the next pull-up asks for the same window.
     */
    private void getLoadData(String myfrom_size, String myto_size) {

        // This method runs on the worker thread from setListener, so the progress dialog is
        // started through the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/article/list").newBuilder();
        //加入你要填的请求参数
        urlBuilder.addQueryParameter("offset", String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit", String.valueOf(myto_size));
        urlBuilder.addQueryParameter("group",getIntent().getStringExtra("videoId"));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取新闻列表失败");
                Utils.stopProgressDialog();
                closeSwiperefresh();
                Log.e("============获取新闻列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The dialog is closed for any HTTP result, before parsing.
                Utils.stopProgressDialog();

                if (response.isSuccessful()) {
                    closeSwiperefresh();
                    //获取顶层的json对象
                    String resultstr = response.body().string();
                    JSONObject jsonObject;
                    int code = 0;
                    String list = "";
                    String msg = "";
                    try {

                        jsonObject = new JSONObject(resultstr);
                        code = Integer.valueOf(jsonObject.getString("code"));
                        msg = jsonObject.getString("message");
                        String data = jsonObject.getString("data");
                        JSONObject jsondata = new JSONObject(data);
                        list = jsondata.getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //请求成功开始解析主键值对和判断json中的键
                    if (1000 <= code && code < 2000) {

                        Log.e("======新闻列表", "====" + list);
                        // A null or empty list from Gson means the server has no more items; a
                        // Snackbar says so and nothing is appended.
                        final List<VideoDynamicBean> addlist = Utils.changeGsonToList(list, VideoDynamicBean.class);
                        if (addlist == null || addlist.size() == 0) {
                            Snackbar.make(swiperefresh, "没有更多动态了", Snackbar.LENGTH_SHORT).show();
                        } else {
                            // from_size advances here on the callback thread, before the items are
                            // added on the UI thread.
                            from_size = from_size + 20;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (VideoDynamicBean c : addlist) {
                                        vidioDynamicBeens.add(c);
                                    }
                                    // setView built the adapter on this same list object, so
                                    // adding to the list and notifying refreshes the rows without
                                    // a new adapter.
                                    videoDynamicListAdapter.notifyDataSetChanged();
                                    closeSwiperefresh();
                                }
                            });

                        }

                    } else {
                        //不成功在ui线程开始弹框提示
                        Utils.startBugDialog(context, msg, code);
                        // Unlike getData, an error code here goes to Utils.startBugDialog with the
                        // message and code rather than to a toast.
                        Log.e("============获取新闻列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取新闻列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取新闻列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }


    /**
     * Callers include OkHttp callbacks on background threads, so the spinner is stopped through
     * runOnUiThread.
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
     * Bound by ButterKnife to the back layout; onCreate later sets its own listener on that view,
     * which also calls finish().
     */
    @OnClick(R.id.relatve_back)
    public void onViewClicked() {
        finish();
    }
}
