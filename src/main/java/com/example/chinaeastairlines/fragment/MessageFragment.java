/*
 * Shows a pull-to-refresh list of notifications fetched over HTTP and tracks whether unread ones
 * exist. Pulling down or the page becoming visible calls getData, which resets the paging fields,
 * requests the first window and, on a code from 1000 to 1999, replaces messegeList and builds a
 * new adapter on the UI thread. Pulling up, once an adapter exists, waits a second on a worker
 * thread and calls getLoadData with the window shifted by 20; its rows are appended to the same
 * list, and the window fields advance only when rows arrive. Network callbacks stop the spinner
 * through closeSwiperefresh, which posts the change to the UI thread.
 */
package com.example.chinaeastairlines.fragment;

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

import com.example.chinaeastairlines.MainActivity;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.MessegeFragmentAdapter;
import com.example.chinaeastairlines.bean.Messege;
import com.example.chinaeastairlines.util.HttpUtils;
import com.example.chinaeastairlines.util.Utils;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends Fragment {
    /**
     * Host activity saved in onAttach; it is cast to Activity for runOnUiThread and passed to
     * Utils for cookies, toasts and dialogs.
     */
    private Context context;
    private View view;
    SuperSwipeRefreshLayout swiperefresh;
    private ListView unread_pd_list;
    // 开始行数
    private int from_size = 0;  //用于请求参数
    // 结束行数
    private int to_size = 19;  //用于请求参数
    /**
     * Backing list of the adapter; getData replaces the reference, so setView must build a new
     * adapter afterward, while getLoadData appends in place and only needs notifyDataSetChanged.
     */
    private List<Messege> messegeList = new ArrayList<>();
    /**
     * Stays null until the first page succeeds; the bottom-pull handler treats null as meaning no
     * first page has loaded yet.
     */
    private MessegeFragmentAdapter messegeFragmentAdapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        view = inflater.inflate(R.layout.messagelistview, null);
        unread_pd_list = (ListView) view.findViewById(R.id.unread_pd_list);
        swiperefresh = (SuperSwipeRefreshLayout) view.findViewById(R.id.swiperefresh);

        // Must come after swiperefresh is bound, since getData calls setRefreshing on it.
        getData();  //获取数据，初始化消息内容
        setListener(); //下拉刷新插件设置
        return view;
    }

    private void setListener() {
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                // TOP sets the window to 0 and 19; getData resets it again, so the first page is
                // requested either way.
                if(direction==SuperSwipeRefreshLayout.Direction.TOP){
                    from_size = 0;
                    to_size = 19;
                    getData();
                }else if(direction == SuperSwipeRefreshLayout.Direction.BOTTOM){
                    if(messegeFragmentAdapter == null){  //第一页还没加载出来，先加载第一页
                        getData();
                        return;
                    }
                    // The sleep runs on a new thread so the UI thread is not blocked; getLoadData
                    // posts its dialog to the UI thread and enqueues the call asynchronously.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000); // 显示线程休眠一秒
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // 开始行数
                            int myfrom_size;
                            // 结束行数
                            int myto_size;
                            // The fields are only read here; they advance inside getLoadData on a
                            // non-empty result. Example: after the first page, 0 and 19 become
                            // offset 20 and limit 39.
                            myfrom_size = from_size + 20;
                            myto_size = to_size + 20;
                            getLoadData(String.valueOf(myfrom_size), String.valueOf(myto_size));
                        }
                    }).start();
                }
            }
        });

    }

    // 上拉加载更多数据
    private void getLoadData(final String myfrom_size, final String myto_size) {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });
        // A new client is built per request; offset and limit go as query parameters and the
        // stored access token as a header.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/notification/list").newBuilder();
        urlBuilder.addQueryParameter("offset",  String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit",  String.valueOf(myto_size));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both the progress dialog and the spinner are stopped here, so neither stays on
                // screen after a failed request.
                Utils.showToastOnUI(context, "获取消息列表失败");
                Utils.stopProgressDialog();
                closeSwiperefresh();
                Log.e("============获取消息列表失败1", "========" + call + "e" + e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    closeSwiperefresh();
                    // string() consumes the body, so it is read once and parsed from the saved
                    // text.
                    String bodyString = response.body().string();
                    // If parsing throws, code stays 0 and notifications stays empty, so the range
                    // check below fails and nothing is added.
                    int code = 0;
                    String notifications = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code =  Integer.valueOf(bodyJson.getString("code"));
                        String data = bodyJson.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        notifications = dataJson.getString("notifications");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes 1000 through 1999 count as success; other codes are dropped without a
                    // message to the user.
                    if (1000 <= code && code < 2000) {
                        Log.e("消息列表", "：" + notifications);
                        final List<Messege> addlist =  Utils.changeGsonToList(notifications, Messege.class);
                        // A null or empty page means no more rows; the window fields stay as they
                        // were, so the next pull asks for the same range again.
                        if(addlist != null && addlist.size() != 0){
                            // The fields advance on the callback thread before the rows are
                            // appended on the UI thread.
                            from_size = from_size + 20;
                            to_size = to_size + 20;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Appending to the list the adapter already holds and then
                                    // notifying it avoids rebuilding the adapter as setView does.
                                    for(Messege c: addlist){
                                        messegeList.add(c);
                                    }
                                    messegeFragmentAdapter.notifyDataSetChanged();
                                    closeSwiperefresh();
                                }
                            });
                        }else{
                            // Shown when the page is empty; the spinner was already stopped above.
                            Snackbar.make(swiperefresh, "没有更多了", Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } else {
                    Utils.showToastOnUI(context, "获取消息列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }
    //获取数据，初始化消息列表
    private void getData() {
        // Resets the paging window so a later bottom pull continues from the first page.
        from_size = 0;  //列表回到第一页
        to_size = 19;
        // Runs on the calling thread; getData is called from onCreateView, the refresh listener
        // and onResume, all on the UI thread.
        swiperefresh.setRefreshing(true);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/notification/list").newBuilder();
        // Literal 0 and 19 are used here rather than the fields, which hold the same values after
        // the reset above.
        urlBuilder.addQueryParameter("offset",  String.valueOf(0));
        urlBuilder.addQueryParameter("limit",  String.valueOf(19));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取消息列表失败");
                closeSwiperefresh();
                Log.e("============获取消息列表失败1", "========" + call + "e" + e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stops a progress dialog that may still be open from a getLoadData call.
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    closeSwiperefresh();
                    String bodyString = response.body().string();
                    int code = 0;
                    String notifications = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code =  Integer.valueOf(bodyJson.getString("code"));
                        String data = bodyJson.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        notifications = dataJson.getString("notifications");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        Log.e("消息列表", "：" + notifications);
                        // Replaces the list reference, so any earlier adapter no longer sees it;
                        // setView runs next to show the new data.
                        messegeList =  Utils.changeGsonToList(notifications, Messege.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setView();
                            }
                        });
                    } else {
                        // A code outside 1000 to 1999 is only logged; the spinner was already
                        // stopped above.
                        Log.e("============获取消息列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取消息列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取消息列表失败");
                    closeSwiperefresh();
                }
            }
        });

    }
    /**
     * Called from OkHttp callbacks, so the spinner change is posted to the UI thread.
     */
    private void closeSwiperefresh(){
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swiperefresh.setRefreshing(false);
            }
        });
    }
    //设置消息列表适配器
    private void setView() {
        // A fresh adapter is built on every full load and set on the list view, replacing the
        // previous one.
        messegeFragmentAdapter = new MessegeFragmentAdapter(context, messegeList);
        unread_pd_list.setAdapter(messegeFragmentAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);          //每次滑动到此页面时刷新UI
        // Forwards visibility changes to onResume and onPause so the page reloads each time it is
        // shown; isResumed keeps it from running before onCreateView has bound the views.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload and unread check while the fragment is resumed but not shown.
        if (getUserVisibleHint()) {
            getData();
            getIsRemindMsg();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    //判断是否有未读的消息
    private void getIsRemindMsg() {
        HashMap<String, String> par = new HashMap<>();
        // Uses MainActivity's static context rather than this fragment's, and the callback updates
        // MainActivity's static red dot.
        HttpUtils.baseHttpGetPush(MainActivity.mainContext, "/notification/checkit", par, new HttpUtils.HttpUtilCallBck() {
            @Override
            public void onSucceed(String data) {
                Log.e("是否有未读消息", ":" + data);
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    String hasMessage = jsonObj.getString("hasMessage");
                    // Boolean.valueOf is true only for the text "true", ignoring case; any other
                    // value hides the dot.
                    if(Boolean.valueOf(hasMessage)){
                        MainActivity.remindRed.setVisibility(View.VISIBLE);
                    }else{
                        MainActivity.remindRed.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onFaild(int statusCode, String data) {
                // Failures are only logged; the dot keeps its last state.
                Log.e("=失败信息", ":" + data);
            }

            @Override
            public void onFaildByOther(String data) {
                Log.e("=失败信息", ":" + data);
            }
        });
    }
}
