/*
 * Lists the user's unread documents in a pull-to-refresh ListView, using the unread endpoint with
 * no doc_type filter. onCreate sets the layout, binds views through the ButterKnife binder, finds
 * the refresh layout by hand and installs the listeners. onStart then resets paging and reloads
 * the first page each time the activity becomes visible, but only when the user holds the "view"
 * document permission. A pull from the bottom appends further pages through getLoadData, and a
 * response code outside 1000–1999 opens Utils.startBugDialog instead of a toast.
 */
package com.example.chinaeastairlines.main.publicdocument;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.AllPDFragmentListAdapter;
import com.example.chinaeastairlines.bean.PublicDocListBean;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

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

public class UnreadPD extends BaseActivity {

    /**
     * Filled in by UnreadPD$$ViewBinder when ButterKnife.bind runs in onCreate; a click on the
     * back area finishes the activity.
     */
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.unread_pd_list)
    ListView unreadPdList;
    /**
     * Not injected by ButterKnife; it is looked up in onCreate, which must happen before onStart
     * or setListener use it.
     */
    SuperSwipeRefreshLayout swiperefresh;
    /**
     * Paging window starting at 0/19; it advances by 20 after each non-empty appended page and is
     * reset by onStart and by a pull from the top.
     */
    private int from_size = 0;
    private int to_size = 19;
    private List<PublicDocListBean> publicDocuments = new ArrayList<>();
    private AllPDFragmentListAdapter allPDFragmentListAdapter;
    /**
     * Set to this in onCreate so the shared request and UI code can cast it to Activity.
     */
    private Context context;

    @Override
    protected void onStart() {
        super.onStart();

        // Every start resets the window and reloads the first page; without the permission, the
        // refresh layout is hidden and nothing is fetched.
        if(GlobalData.permissions.getDocument_manage().contains("view")){
            from_size = 0;
            to_size =19;
            getData();
        }else{
            swiperefresh.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, which looks up the bound views
        // inside it.
        setContentView(R.layout.activity_unread_pd);

        ButterKnife.bind(this);

        context = this;

        // Assigned before setListener registers on it and before onStart first uses it.
        swiperefresh = (SuperSwipeRefreshLayout) findViewById(R.id.swiperefresh);
        setListener();
    }

    private void getData() {
        // The spinner shown here is closed on failure and on both response branches.
        swiperefresh.setRefreshing(true);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        // The first unread page is fixed at offset 0 and limit 19, and no doc_type parameter is
        // sent.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/doc/list/unread").newBuilder();
        urlBuilder.addQueryParameter("offset",String.valueOf(0));
        urlBuilder.addQueryParameter("limit",String.valueOf(19));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context,"获取公文列表列表失败");
                closeSwiperefresh();
                Log.e("============获取公文列表列表失败1","========"+call+"e"+e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if(response.isSuccessful()){
                    closeSwiperefresh();
                    String bodyString = response.body().string();
                    int code = 0;
                    String data = "";
                    String message = "";
                    String list = "";
                    // On a parse failure, code stays 0, which sends control to the error dialog
                    // with whatever message was read before the failure.
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        message = bodyJson.getString("message");
                        data = bodyJson.getString("data");
                        JSONObject dataJS = new JSONObject(data);
                        list = dataJS.getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes from 1000 to 1999 count as success: 1000 shows the list, while 0 or
                    // 2001 opens the error dialog carrying that code.
                    if (1000<=code&&code<2000) {
                        Log.e("======公文列表列表","===="+list);
                        // Replaces the list; setView builds a new adapter over it, so pages
                        // appended earlier are dropped.
                        publicDocuments = Utils.changeGsonToList(list, PublicDocListBean.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setView();
                            }
                        });
                    }else {
                        Utils.startBugDialog(context,message,code);
                        Log.e("============获取公文列表列表失败2","========"+response.toString());
                    }
                }else {
                    Log.e("============获取公文列表列表失败3","========"+response.toString());
                    Utils.showToastOnUI(context,"获取公文列表列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    private void setListener() {
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if (direction == SuperSwipeRefreshLayout.Direction.TOP) {
                    from_size = 0;
                    to_size =19;
                    getData();
                } else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM) {
                    // With no adapter, no first page has been shown yet, so a bottom pull loads it
                    // instead of paging.
                    if (allPDFragmentListAdapter == null) {
                        getData();
                        return;
                    }
                    /**
                     * 延迟一秒后加载更多
                     */
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The next window comes from the fields without changing them; for
                            // example, 20/39 gives offset 40 and limit 59.
                            int myfrom_size = from_size+20;
                            int myto_size = to_size + 20;
                            getLoadData(String.valueOf(myfrom_size),String.valueOf(myto_size));
                        }
                    });
                    thread.start();
                }
            }
        });
        // relatveBack is injected by ButterKnife.bind, so setListener must run after the bind in
        // onCreate.
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void getLoadData(String myfrom_size,String myto_size) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because getLoadData runs on the delay thread.
                Utils.startProgressDialog(context);
            }
        });
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/doc/list/unread").newBuilder();
        urlBuilder.addQueryParameter("offset",String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit",String.valueOf(myto_size));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context,"获取公文列表列表失败");
                closeSwiperefresh();
                Log.e("============获取公文列表列表失败1","========"+call+"e"+e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if(response.isSuccessful()){
                    closeSwiperefresh();
                    String bodyString = response.body().string();
                    int code = 0;
                    String data = "";
                    String message = "";
                    JSONObject dataJS = null;
                    String list = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        // message is read before data here, so the error branch still gets the
                        // server message when data or list fails to parse.
                        message = bodyJson.getString("message");
                        data = bodyJson.getString("data");
                        dataJS = new JSONObject(data);
                        list = dataJS.getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000<=code&&code<2000) {
                        Log.e("======公文列表列表","===="+list);
                        final List<PublicDocListBean> addlist = Utils.changeGsonToList(list,PublicDocListBean.class);
                        // A null or empty page ends paging for now; the window stays the same, so
                        // a later pull asks for the same offset again.
                        if (addlist==null||addlist.size()==0){
                            Snackbar.make(swiperefresh, "没有更多了", Snackbar.LENGTH_SHORT).show();

                        }else {
                            // For example, 20/39 becomes 40/59 once the second extra page is
                            // accepted.
                            from_size +=20;
                            to_size +=20;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Appends to the list object the adapter was built with, then
                                    // notifies the adapter so the new rows appear.
                                    for (PublicDocListBean document:addlist){
                                        publicDocuments.add(document);
                                    }
                                    allPDFragmentListAdapter.notifyDataSetChanged();
                                    closeSwiperefresh();
                                }
                            });
                        }
                    }else {
                        Utils.startBugDialog(context,message,code);
                        Log.e("============获取公文列表列表失败2","========"+response.toString());
                    }
                }else {
                    Log.e("============获取公文列表列表失败3","========"+response.toString());
                    Utils.showToastOnUI(context,"获取公文列表列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }
    /**
     * 关闭刷新动画
     */
    private void closeSwiperefresh(){
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because OkHttp callbacks call this too.
                swiperefresh.setRefreshing(false);
            }
        });
    }
    private void setView() {
        // Runs only after a successful first page, which is what lets getLoadData call
        // notifyDataSetChanged on a non-null adapter.
        allPDFragmentListAdapter = new AllPDFragmentListAdapter(context,publicDocuments);
        unreadPdList.setAdapter(allPDFragmentListAdapter);
    }
}
