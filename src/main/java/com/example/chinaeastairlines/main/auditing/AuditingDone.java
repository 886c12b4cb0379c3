/*
 * Shows finished approvals in a ListView, fetched over HTTP with state=finished; pulling down
 * reloads the first page and pulling up appends the next one. onCreateView looks up the views,
 * issues the first request, then wires the listeners. The context stored in onAttach must already
 * be set, because every request reads the access token through it and every callback posts UI work
 * through it as an Activity. Fetched items live in the static auditingsDone list, shown by the
 * static adapter and list view. getData replaces that list and builds a new adapter, while
 * getLoadData appends to it in place and tracks the paging window in from_size and to_size.
 */
package com.example.chinaeastairlines.main.auditing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.AuditingMainListAdapter;
import com.example.chinaeastairlines.bean.Auditing;
import com.example.chinaeastairlines.globalinterface.AuditingBack;
import com.example.chinaeastairlines.util.Utils;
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

public class AuditingDone extends Fragment {
    private View view;
    /**
     * Reachable by other code through static access; getData assigns a new list object, so any
     * reference taken earlier keeps pointing at the old items.
     */
    public static List<Auditing> auditingsDone = new ArrayList<>();
    /**
     * Rebuilt by showView on every full load; getLoadData calls notifyDataSetChanged on it, which
     * is reached only after the adapter check in the pull-up listener.
     */
    public static AuditingMainListAdapter auditingMainListAdapterDone;
    private Context context;
    private SuperSwipeRefreshLayout swiperefresh;
    public static ListView lvAuditing;
    /**
     * Paging window that pull-down resets to 0 and 19 and that moves by 20 each only after a
     * non-empty page is appended; starting from 0/19, the first pull-up requests offset 20, limit
     * 39, and on success the fields become 20/39.
     */
    private int from_size=0,to_size=19;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_auditing_done, container, false);
        // Views are looked up before the first request so that showView and closeSwiperefresh find
        // them when the response arrives; listeners are attached afterwards.
        initView();
        getData();
        setListener();
        return view;
    }

    private void initView() {
        lvAuditing = (ListView) view.findViewById(R.id.lv_done);
        swiperefresh = (SuperSwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
    }

    private void showView() {
        Log.e("====auditings===","===="+auditingsDone.toString());
        // A new adapter is built over the list getData just assigned, because an adapter made
        // earlier would still hold the previous list object.
        auditingMainListAdapterDone = new AuditingMainListAdapter(context,auditingsDone,2);
        lvAuditing.setAdapter(auditingMainListAdapterDone);//动态加载ListView

        // Runs after setAdapter so the helper works on the new adapter's rows.
        Utils.setListViewHeightBasedOnChildren(lvAuditing);
    }

    private void setListener() {
        //监听是否刷新
        new AuditingMain().setOnStartCallBack(new AuditingBack() {
            @Override
            public void onAuditingCallBack(AuditingMain auditingMain) {
                getData();
            }
        });
        //设置下拉刷新和上拉加载更多监听
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                // Pull-down resets the window so later pull-ups count from the first page again;
                // getData itself always asks for offset 0, limit 19 whatever the fields hold.
                if(direction == SuperSwipeRefreshLayout.Direction.TOP) {// 下拉刷新
                    from_size =0;
                    to_size = 19;
                    getData();
                }else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM) {// 上拉加载更多
                    // With no adapter there is nothing to append to, so a full load runs instead
                    // of paging.
                    if (lvAuditing.getAdapter() == null) {
                        getData();
                        return;
                    }
                    // Paging runs on a new thread that waits one second before calling
                    // getLoadData, which is why getLoadData posts its dialog and list changes back
                    // to the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The request values are derived without touching the fields; the
                            // fields only advance in the response handler once items arrive, so a
                            // failed or empty page leaves the same window to be requested next
                            // time.
                            int nextFrom = from_size+20;
                            getLoadData(String.valueOf(nextFrom),String.valueOf(to_size+20));

                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Fetches the first page of finished approvals and replaces the whole list; from_size and
     * to_size are neither read nor changed here.
     */
    private void getData() {

        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.1:3000/approval/list")
                .newBuilder();
        urlBuilder.addQueryParameter("offset",String.valueOf(0));
        urlBuilder.addQueryParameter("limit",String.valueOf(19));
        urlBuilder.addQueryParameter("state","finished");
        // The token is read through the context, so onAttach must have run before any request is
        // built.
        reqBuild.header("X-ACCESS-TOKEN",Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context,"获取审批完成列表失败");
                closeSwiperefresh();
                Log.e("============获取审批完成列表失败1","========"+call+"e"+e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if(response.isSuccessful()){
                    closeSwiperefresh();
                    String str = response.body().string();
                    Log.e("======审批完成","===="+str);
                    // code stays 0 when the body is not valid JSON or lacks a key, which falls
                    // outside the 1000 to 1999 success range, so a malformed reply only reaches
                    // the log branch and never the list.
                    int code = 0 ;
                    String list = "";
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        code = Integer.valueOf(jsonObject.getString("code"));
                        String data = jsonObject.getString("data");
                        list = new JSONObject(data).getString("approval_list");
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    if(1000 <= code && code< 2000){
                        Log.e("======审批完成","===="+list);
                        auditingsDone =Utils.changeGsonToList(list,Auditing.class) ;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showView();
                            }
                        });
                    }else{
                        Log.e("============获取审批完成列表失败2","========"+response.toString());
                    }
                }else{
                    Log.e("============获取审批完成列表失败3","========"+response.toString());
                    Utils.showToastOnUI(context,"获取待审批列表失败");
                    closeSwiperefresh();
                }

            }
        });
    }

    /**
     * Requests the given offset and limit and appends the returned items to auditingsDone instead
     * of replacing it.
     */
    private void getLoadData(String myfrom_size, String myto_size) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.1:3000/approval/list")
                .newBuilder();
        urlBuilder.addQueryParameter("offset",String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit",String.valueOf(myto_size));
        urlBuilder.addQueryParameter("state","finished");
        reqBuild.header("X-ACCESS-TOKEN",Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context,"获取审批完成列表失败");
                closeSwiperefresh();
                Log.e("============获取审批完成列表失败1","========"+call+"e"+e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if(response.isSuccessful()){
                    closeSwiperefresh();
                    String list = "";
                    int code = 0;
                    String resStr = response.body().string();
                    try {
                       JSONObject jsonObject = new JSONObject(resStr);
                        // Same parsing rule as getData: a missing or non-numeric code leaves 0 and
                        // the page is treated as a failure.
                        code = Integer.valueOf(jsonObject.getString("code"));
                        String data = jsonObject.getString("data");
                        list = new JSONObject(data).getString("approval_list");
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                    if(1000 <= code && code< 2000){
                        Log.e("======审批完成列表","===="+list);
                        List<Auditing> auditings1;
                        auditings1 =Utils.changeGsonToList(list,Auditing.class) ;
                        // Only a page with items moves the window and changes the list; an empty
                        // page shows a snackbar and leaves the fields where they were.
                        if (auditings1.size() != 0 && auditings1 != null) {
                            from_size = from_size+20;
                            to_size = to_size+20;
                            final List<Auditing> finalAuditings = auditings1;
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Items are appended on the UI thread because the adapter
                                    // reads auditingsDone while drawing rows, and
                                    // notifyDataSetChanged must follow the additions.
                                    for (Auditing c : finalAuditings) {
                                        auditingsDone.add(c);
                                    }
                                    auditingMainListAdapterDone.notifyDataSetChanged();
                                    closeSwiperefresh();
                                }
                            });
                        }else{
                            // The refresh indicator was already stopped above, so this branch only
                            // informs the user.
                            Snackbar.make(swiperefresh,"没有更多了",Snackbar.LENGTH_SHORT).show();
                        }

                    }else{
                        Log.e("============获取审批完成列表失败2","========"+response.toString());
                    }
                }else{
                    Log.e("============获取审批完成列表失败3","========"+response.toString());
                    Utils.showToastOnUI(context,"获取审批完成列表失败");
                    closeSwiperefresh();
                }

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context =context;
    }

    /**
     * Called from OkHttp callbacks off the main thread, so the refresh indicator is stopped
     * through runOnUiThread.
     */
    private void closeSwiperefresh() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swiperefresh.setRefreshing(false);
            }
        });
    }
}
