/*
 * Loads the current user's pending approval items from the approval list endpoint and shows them
 * in a ListView, with pull-down to reload and pull-up to append the next page. onCreateView binds
 * the views, starts the first request and wires the listeners. Requests run on OkHttp's background
 * threads, so every view change is posted back through the host Activity's runOnUiThread. Loaded
 * items live in the static auditingsTodo list, which getData replaces and getLoadData appends to.
 * Paging state is kept in from_size and to_size.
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

import org.json.JSONException;
import org.json.JSONObject;

public class AuditingTodo extends Fragment {

    private View view;
    private Context context;
    /**
     * Public and static, so this adapter and the list below are shared with any other class that
     * reads them, not tied to one fragment instance.
     */
    public static AuditingMainListAdapter auditingMainListAdapter;
    /**
     * Replaced wholesale by getData and grown by getLoadData; the adapter is built from this list,
     * so appends reach the screen through notifyDataSetChanged.
     */
    public static List<Auditing> auditingsTodo = new ArrayList<>();
    private SuperSwipeRefreshLayout swiperefresh;
    /**
     * Offset of the last page loaded by paging. It starts at 0, returns to 0 on a top pull, and
     * grows by 20 only after a non-empty page arrives.
     */
    private int from_size = 0;
    /**
     * Starts at 19 and moves in step with from_size. Its value plus 20 is sent as the limit query
     * parameter.
     */
    private int to_size = 19;
    private String undo_total;
    public static ListView lvAuditing;

    public AuditingTodo() {
        // Required empty public constructor
    }


    /**
     * initView must run first, because getData's callbacks and setListener use lvAuditing and
     * swiperefresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_auditing_todo, container, false);
        initView();
        getData();
        setListener();
        return view;
    }


    private void initView() {
        lvAuditing = view.findViewById(R.id.lv_todo);
        swiperefresh = view.findViewById(R.id.swiperefresh);
    }

    /**
     * Builds a new adapter on every full load rather than reusing the old one. Touches views, so
     * it is only called on the UI thread.
     */
    private void showView() {
        Log.e("====auditings===","===="+auditingsTodo.toString());
        auditingMainListAdapter = new AuditingMainListAdapter(context, auditingsTodo,1);
        lvAuditing.setAdapter(auditingMainListAdapter);
        Utils.setListViewHeightBasedOnChildren(lvAuditing);
    }

    /**
     * The reload callback is registered on a freshly built AuditingMain. It only fires if that
     * instance invokes it.
     */
    private void setListener() {
        /* 注册回调，触发时重新加载待审批列表 */
        AuditingMain auditingMain = new AuditingMain();
        auditingMain.setOnStartCallBack(new AuditingBack() {
            @Override
            public void onAuditingCallBack(AuditingMain auditingMain) {
                getData();
            }
        });
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
              @Override
              public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                  // A top pull resets paging to the first page before reloading, so later bottom
                  // pulls count again from offset 20.
                  if(direction == SuperSwipeRefreshLayout.Direction.TOP){
                      from_size = 0;
                      to_size = 19;
                      getData();
                  }else if(direction == SuperSwipeRefreshLayout.Direction.BOTTOM){
                      // With no adapter yet, no full load has succeeded, so there is nothing to
                      // append to and a full load runs instead.
                      if(lvAuditing.getAdapter() == null){
                          getData();
                          return;
                      }
                      // Runs on a separate thread so the one-second sleep doesn't block the UI
                      // thread; getLoadData is therefore entered off the UI thread.
                      new Thread(new Runnable() {
                          @Override
                          public void run() {
                              try {
                                  Thread.sleep(1000);
                              } catch (InterruptedException e) {
                                  e.printStackTrace();
                              }
                              // With the counters at 0 and 19, the first bottom pull sends offset
                              // "20" and limit "39". After that page succeeds, the next pull sends
                              // "40" and "59".
                              final String myfrom_size = String.valueOf(from_size + 20);final String myto_size = String.valueOf(to_size + 20);
                              getLoadData(myfrom_size,myto_size);
                          }
                      }).start();
                  }
              }
          });
    }


    /**
     * Always asks for offset 0 and limit 19, ignoring from_size and to_size. It shows the progress
     * dialog directly, so it expects to be called on the UI thread.
     */
    private void getData() {
         Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();  //创建okHttpClient实例
        final Request.Builder reqBuild = new Request.Builder();//创建request请求
        okhttp3.HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/approval/list").newBuilder();
        urlBuilder.addQueryParameter("offset", String.valueOf(0));
        urlBuilder.addQueryParameter("limit", String.valueOf(19));
        urlBuilder.addQueryParameter("state", "pending");
        // The access token is read through Utils under the key "access_token" and sent with a
        // device marker header. getLoadData sends the same two headers.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());  //创建call实例，并发起请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "获取待审批列表失败");
                closeSwiperefresh();
                Log.e("============获取活动列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    closeSwiperefresh();
                    // The body can be read only once, so it is kept as a string for logging and
                    // parsing.
                    String bodyString = response.body().string();
                    Log.e("======待审批", "====" + bodyString);
                    int code = 0;String list = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        // If any lookup throws, code stays 0, fails the range check below and the
                        // failure is only logged. The refresh indicator has already been closed.
                        code = Integer.valueOf(bodyJson.getString("code"));
                        String data = bodyJson.getString("data");
                        // The data field is read as text and parsed a second time to reach
                        // approval_list.
                        list = new JSONObject(data).getString("approval_list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only codes from 1000 to 1999 count as success. For example, 1000 passes and
                    // 2000 falls into the logging branch.
                    if (1000 <= code && code < 2000) {
                        Log.e("======待审批1", "====" + list);
                        // The list is swapped on the OkHttp thread; the adapter is rebuilt from it
                        // on the UI thread.
                        auditingsTodo = Utils.changeGsonToList(list, Auditing.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showView();
                            }
                        });

                    } else {
                        Log.e("============获取待审批列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取待审批列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取待审批列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    /**
     * Called from the paging worker thread, so the progress dialog has to be started on the UI
     * thread.
     */
    private void getLoadData(String myfrom_size ,String myto_size) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });
        OkHttpClient okHttpClient = new OkHttpClient();  //创建okHttpClient实例
        final Request.Builder reqBuild = new Request.Builder();//创建request请求
        okhttp3.HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/approval/list").newBuilder();
        urlBuilder.addQueryParameter("offset", String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit", String.valueOf(myto_size));
        urlBuilder.addQueryParameter("state", "pending");
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());  //创建call实例，并发起请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "获取活动列表失败");
                closeSwiperefresh();
                Log.e("============获取待审批列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    closeSwiperefresh();
                    String bodyString = response.body().string();
                    int code = 0;String list = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        String data = bodyJson.getString("data");
                        list = new JSONObject(data).getString("approval_list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        Log.e("======待审批列表", "====" + list);
                        List<Auditing> auditings1 = Utils.changeGsonToList(list, Auditing.class);
                        // A null or empty page means there is nothing more. The counters stay
                        // unchanged, so the next bottom pull asks for the same offset again.
                        if (auditings1 != null && auditings1.size() != 0) {
                            // The counters advance only here, after a non-empty page, so a failed
                            // request can be retried at the same offset.
                            from_size = from_size + 20;
                            to_size = to_size + 20;
                            final List<Auditing> finalAuditings = auditings1;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (Auditing c : finalAuditings) {
                                        auditingsTodo.add(c);
                                    }
                                    auditingMainListAdapter.notifyDataSetChanged();
                                    closeSwiperefresh();
                                }
                            });
                        } else {
                            Snackbar.make(swiperefresh, "没有更多了", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.e("============获取待审批列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取待审批列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取待审批列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    /* 保存宿主的Context */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every request, toast and UI-thread post uses this context and casts it to Activity. The
        // Fragment lifecycle calls onAttach before onCreateView, so it is set before getData runs.
        this.context = context;
    }

    /**
     * Called from OkHttp callback threads, so stopping the refresh animation is posted to the UI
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
}
