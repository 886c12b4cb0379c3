/*
 * Shows a paged list of articles for one category and group inside a pull-to-refresh list.
 * Creating the view wires the refresh listener and fetches the first page. A top pull fetches the
 * first page again. A bottom pull waits one second on a worker thread and then requests the next
 * page at from_size + 20. OkHttp callbacks run off the main thread, so every view change is posted
 * through the host Activity. The first page replaces publicNewsListBeens and rebuilds the adapter
 * in setView, while later pages append to that same list and only notify the adapter.
 */
package com.example.chinaeastairlines.main.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.AllNewsFragmentListAdapter;
import com.example.chinaeastairlines.bean.PublicNewsListBean;
import com.example.chinaeastairlines.util.BaseFragment;
import com.example.chinaeastairlines.util.Utils;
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

public class PublicNewsFragment extends BaseFragment {
    /**
     * Set in onAttach and cast to Activity for every runOnUiThread call, so the host must be an
     * Activity.
     */
    private Context context;
    /**
     * Bundle stored by initData; both request builders read NEWS_LIST_ID and GROUP_ID from it, so
     * it must be set before onCreateView starts the first request.
     */
    private Bundle arguments;
    ListView lvPublicPd;
    SuperSwipeRefreshLayout swiperefresh;
    /**
     * Placeholder shown instead of the list when the first page comes back with no items.
     */
    private TextView tishi;
    /**
     * Stays null until a first page with at least one item reaches setView; the bottom-pull
     * handler uses that null to fall back to a first-page fetch.
     */
    private AllNewsFragmentListAdapter allNewsFragmentListAdapter;

    public PublicNewsFragment() {
    }

    //用于创建fragment，把要传递的值打包在fragment里。
    public static Fragment newInstance(String id, String groupid) {
        PublicNewsFragment fragment = new PublicNewsFragment();
        Bundle args = new Bundle();
        // The id becomes the category query parameter and groupid the group parameter of every
        // list request.
        args.putString("NEWS_LIST_ID", id);
        args.putString("GROUP_ID", groupid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override protected void initData(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * The adapter shares this list object, so getLoadData appends to it and calls
     * notifyDataSetChanged, while getData swaps in a new list and setView builds a new adapter
     * around it.
     */
    private List<PublicNewsListBean> publicNewsListBeens = new ArrayList<>();

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.public_pdfragment, null);
        lvPublicPd = (ListView) view.findViewById(R.id.lv_public_pd);
        swiperefresh = (SuperSwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        tishi = (TextView) view.findViewById(R.id.tishi);
        setListener();
        getData();
        return view;
    }

    /**
     * Fetches the first page at offset 0 and, on success, replaces publicNewsListBeens and
     * rebuilds the list through setView on the UI thread. It is first called from onCreateView on
     * the main thread, which is why setRefreshing is called directly here rather than posted.
     */
    private void getData() {
        from_size = 0;//列表回到第一页
        to_size = 19;
        swiperefresh.setRefreshing(true);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();

        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/article/list").newBuilder();
        urlBuilder.addQueryParameter("offset", String.valueOf(0));
        urlBuilder.addQueryParameter("limit", String.valueOf(19));
        Log.e("id2", "" + arguments.getString("NEWS_LIST_ID"));
        urlBuilder.addQueryParameter("category", arguments.getString("NEWS_LIST_ID"));
        urlBuilder.addQueryParameter("group", arguments.getString("GROUP_ID"));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        okhttp3.Call call = okHttpClient.newCall(reqBuild.build());
        // enqueue runs the request on OkHttp's own threads and calls back there, so any view work
        // in the callback has to be posted to the UI thread.
        call.enqueue(new okhttp3.Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取公文列表列表失败");
                closeSwiperefresh();
                Log.e("============获取公文列表列表失败1", "========" + call + "e" + e);
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    closeSwiperefresh();
                    // The body can be read only once, so it is buffered into a string before
                    // parsing.
                    final String bodyString = response.body().string();
                    // code stays 0 if a JSON field is missing or malformed, which sends the flow
                    // to the error branch with whatever msg was read before the exception.
                    int code = 0;
                    String list = "";
                    String msg = "";
                    try {
                        Log.e("======新闻列表", "====" + bodyString);
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        // The expected shape is an object with code, message and data, where data
                        // holds the article array under list.
                        list = new JSONObject(data).getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Any code from 1000 to 1999 counts as success; for instance 1000 passes,
                    // while 2000 or the default 0 go to the toast branch.
                    if (1000 <= code && code < 2000) {
                        // The new list replaces the old reference before setView runs, so a top
                        // pull discards every page appended earlier.
                        publicNewsListBeens =
                            Utils.changeGsonToList(list, PublicNewsListBean.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override public void run() {
                                setView();
                            }
                        });
                    } else {
                        Utils.showToastOnUI(context, " " + msg);
                        Log.e("============获取公文列表列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取公文列表列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取公文列表列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    /**
     * A top pull restarts from the first page; a bottom pull loads the next page unless no first
     * page has been shown yet.
     */
    private void setListener() {
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if (direction == SuperSwipeRefreshLayout.Direction.TOP) {
                    from_size = 0;
                    to_size = 19;
                    getData();
                } else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM) {
                    if (allNewsFragmentListAdapter == null) {//第一页还没加载出来，先加载第一页
                        getData();
                        return;
                    }
                    // The bottom pull starts a new thread so the one-second wait happens off the
                    // main thread before getLoadData is called.
                    new Thread(new Runnable() {
                        @Override public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // the offset only advances once the next page has arrived
                            int myfrom_size = from_size + 20;
                            // With from_size 0 this sends offset 20 and limit 39; with from_size
                            // 20 it sends offset 40 and limit 59.
                            int myto_size = myfrom_size + 19;
                            getLoadData(String.valueOf(myfrom_size), String.valueOf(myto_size));
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Offset of the last page appended; getData resets it to 0, and getLoadData raises it by 20
     * only when a non-empty page arrives.
     */
    private int from_size = 0;
    private int to_size = 19;

    /**
     * Fetches one further page at the given offset and limit and appends it to
     * publicNewsListBeens. It runs on the worker thread started in setListener, so the progress
     * dialog is started through runOnUiThread; both callback paths stop it again.
     */
    private void getLoadData(String myfrom_size, String myto_size) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override public void run() {
                Utils.startProgressDialog(context);
            }
        });
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();

        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/article/list").newBuilder();
        urlBuilder.addQueryParameter("offset", String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit", String.valueOf(myto_size));
        urlBuilder.addQueryParameter("category", arguments.getString("NEWS_LIST_ID"));
        urlBuilder.addQueryParameter("group", arguments.getString("GROUP_ID"));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        okhttp3.Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取公文列表列表失败");
                Utils.stopProgressDialog();
                closeSwiperefresh();
                Log.e("============获取公文列表列表失败1", "========" + call + "e" + e);
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    closeSwiperefresh();
                    final String bodyString = response.body().string();
                    int code = 0;
                    String list = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        String data = bodyJson.getString("data");
                        list = new JSONObject(data).getString("list");
                        msg = bodyJson.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        Log.e("======公文列表列表", "====" + list);
                        final List<PublicNewsListBean> addlist =
                            Utils.changeGsonToList(list, PublicNewsListBean.class);
                        // A null or empty page leaves from_size unchanged, so the next bottom pull
                        // asks for the same offset again.
                        if (addlist == null || addlist.size() == 0) {
                            Snackbar.make(swiperefresh, "没有更多动态了", Snackbar.LENGTH_SHORT).show();
                        } else {
                            // from_size is raised on the worker thread before the items are
                            // appended: after the first page it goes from 0 to 20, then to 40 on
                            // the next page.
                            from_size = from_size + 20;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    // Appending and notifying run together on the UI thread,
                                    // because the adapter reads this same list when the ListView
                                    // draws.
                                    for (PublicNewsListBean c : addlist) {
                                        publicNewsListBeens.add(c);
                                    }
                                    allNewsFragmentListAdapter.notifyDataSetChanged();
                                    closeSwiperefresh();
                                }
                            });
                        }
                    } else {
                        Utils.showToastOnUI(context, " " + msg);
                        Log.e("============获取公文列表列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取公文列表列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取公文列表列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    /**
     * Posts setRefreshing(false) to the UI thread so that it can be called from the OkHttp
     * callbacks.
     */
    private void closeSwiperefresh() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override public void run() {
                swiperefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Must run on the UI thread. With items it shows the list and builds a fresh adapter over
     * publicNewsListBeens; with none it hides the refresh layout and shows tishi instead.
     */
    private void setView() {
        Log.e("publicNewsListBeens", publicNewsListBeens + "," + publicNewsListBeens.size());
        if (publicNewsListBeens.size() > 0) {
            swiperefresh.setVisibility(View.VISIBLE);
            tishi.setVisibility(View.GONE);
            allNewsFragmentListAdapter =
                new AllNewsFragmentListAdapter(context, publicNewsListBeens);
            lvPublicPd.setAdapter(allNewsFragmentListAdapter);
            lvPublicPd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                    Intent intent = new Intent(context, NewDtailsActivity.class);
                    // position indexes publicNewsListBeens directly, which matches the rows
                    // because the adapter wraps that same list; the item's id is passed to
                    // NewDtailsActivity as the id extra.
                    intent.putExtra("id", publicNewsListBeens.get(position).getId());
                    startActivity(intent);
                }
            });
        } else {
            swiperefresh.setVisibility(View.GONE);
            tishi.setVisibility(View.VISIBLE);
        }
    }
}
