/*
 * Lists audio entries for one training category in a grid, with a pull-to-refresh layout that
 * reloads the first page or appends further pages. The factory stores the category under TRAINID,
 * initData keeps that bundle, and onCreateView locates the views, installs the pull listener and
 * requests page one. getData puts in a brand-new list and adapter through showView, and
 * getLoadData adds later pages to that list and refreshes the adapter in place. Both pull
 * directions share the paging window held in from_size and to_size. OkHttp delivers results on a
 * background thread, so grid and indicator changes are posted through the host Activity.
 */
package com.example.chinaeastairlines.main.skilltrain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.SkillTrainGridviewAdapter;
import com.example.chinaeastairlines.bean.SkillTrainBean;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseFragment;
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

public class TrainChildBaseVoiceFragment extends BaseFragment {
    /**
     * Saved in onAttach and cast to Activity whenever work must move to the UI thread, so the host
     * has to be an Activity.
     */
    private Context context;

    private View view;

    private GridView gridView;

    private SkillTrainGridviewAdapter skillTrainGridviewAdapter;

    /**
     * Arguments received through initData; every request reads the category id from TRAINID here.
     */
    private Bundle arguments;

    private SuperSwipeRefreshLayout swiperefresh;

    /**
     * Current page offset: 0 at start and after a top pull, plus 20 after each load-more that
     * returned items.
     */
    private int from_size = 0;

    /**
     * Advances alongside from_size from 19; load-more sends it plus 20 as the limit parameter.
     */
    private int to_size = 19;

    /**
     * Items shown in the grid: replaced as a whole by a first-page load, extended in place by
     * load-more.
     */
    private List<SkillTrainBean> skillTrainBeanList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initData(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Builds the fragment and puts the category id under TRAINID, the key both request methods
     * read.
     */
    public static Fragment newInstance(String articleCategory) {
        TrainChildBaseVoiceFragment baseArticleFragment = new TrainChildBaseVoiceFragment();
        Bundle args = new Bundle();
        args.putString("TRAINID", articleCategory);
        baseArticleFragment.setArguments(args);
        return baseArticleFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.train_child_voice_fragment, null);
        // The order matters: the views must be found before the listener is installed and before
        // the first request's callbacks touch them.
        initView();
        setListener();
        getData();
        return view;
    }
    /**
     * A top pull resets the window and reloads page one; a bottom pull requests the next window
     * or, if nothing has loaded yet, page one.
     */
    private void setListener() {
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if (direction == SuperSwipeRefreshLayout.Direction.TOP) {
                    from_size = 0;
                    to_size = 19;
                    getData();
                } else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM) {
                    // A null adapter means no first page has been shown, so there is nothing to
                    // append to yet.
                    if (skillTrainGridviewAdapter == null) {
                        getData();
                        return;
                    }
                    // Worker thread that waits one second and then calls getLoadData, which sends
                    // its network call asynchronously.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Candidate window, not written back: starting from 0 and 19 it asks
                            // for offset 20 and limit 39.
                            int f = from_size + 20;
                            int t = to_size + 20;
                            getLoadData(String.valueOf(f), String.valueOf(t));

                        }
                    }).start();
                }
            }
        });
    }

    /**
     * First-page request for audio, vod_type 1, with the literal offset 0 and limit 19; on success
     * it replaces the list and rebuilds the adapter.
     */
    private void getData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/vod/list").newBuilder();
        urlBuilder.addQueryParameter("offset", String.valueOf(0));
        urlBuilder.addQueryParameter("limit", String.valueOf(19));
        //vod_type = {0:”视频”，1:”音频”}
        urlBuilder.addQueryParameter("vod_type", "1");
        urlBuilder.addQueryParameter("category", arguments.getString("TRAINID"));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取音频列表失败");
                closeSwiperefresh();
                Log.e("============获取音频列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The progress dialog and the refresh indicator are closed before the status is
                // examined, so every response ends the pull.
                Utils.stopProgressDialog();
                closeSwiperefresh();
                // 在这里对服务器响应进行拉取操作
                if (response.isSuccessful()) {
                    // Read once into a string, since an OkHttp body cannot be consumed twice.
                    String bodyString = response.body().string();
                    int code = 0;
                    String list = "";
                    String msg = "";
                    // A JSONException leaves code at 0 and msg and list empty, which sends the
                    // flow into the bug-dialog branch.
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        list = jsonObject.getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success is any code from 1000 to 1999; for example, 1200 shows the grid,
                    // while 0 or 2000 does not.
                    if (1000 <= code && code < 2000) {
                        Log.e("======音频列表", arguments.getString("TRAINID") + "=" + list);
                        // A new list object, so showView must wrap it in a new adapter; the
                        // earlier adapter keeps the old list.
                        skillTrainBeanList = Utils.changeGsonToList(list, SkillTrainBean.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showView();
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("============获取音频列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取音频列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取音频列表失败");
                }
            }
        });
    }
    /**
     * Load-more request: it shows a progress dialog, asks for the given window and appends
     * whatever the server returns.
     */
    private void getLoadData(String myfrom_size, String myto_size) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/vod/list").newBuilder();
        urlBuilder.addQueryParameter("offset", String.valueOf(myfrom_size));
        // The limit rises with each page, e.g. 39, then 59, then 79.
        urlBuilder.addQueryParameter("limit", String.valueOf(myto_size));
        urlBuilder.addQueryParameter("category", arguments.getString("TRAINID"));
        urlBuilder.addQueryParameter("vod_type", "1");
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "获取音频列表列表失败");
                closeSwiperefresh();
                Log.e("============获取音频列表列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The progress dialog closes on every response; the refresh indicator is closed
                // separately in each branch below.
                Utils.stopProgressDialog();
                // 在这里对服务器响应进行拉取操作
                if (response.isSuccessful()) {
                    closeSwiperefresh();
                    String bodyString = response.body().string();
                    int code = 0;
                    String list = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        String data = bodyJson.getString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        list = jsonObject.getString("list");
                        msg = bodyJson.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        Log.e("拉取音频列表列表", arguments.getString("TRAINID") + "=" + list);
                        List<SkillTrainBean> addlist = Utils.changeGsonToList(list, SkillTrainBean.class);
                        // A null or empty page leaves the window unchanged and shows a no-more
                        // snackbar instead of appending.
                        if (addlist != null && addlist.size() != 0) {
                            // Both fields move by 20 only here, so a failed or empty load-more
                            // repeats the same window on the next pull.
                            from_size = from_size + 20;
                            to_size = to_size + 20;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Items are appended on the UI thread before the adapter is
                                    // told to redraw, so the grid reads a settled list.
                                    for (SkillTrainBean c : addlist) {
                                        skillTrainBeanList.add(c);
                                    }
                                    skillTrainGridviewAdapter.notifyDataSetChanged();
                                    closeSwiperefresh();
                                }
                            });
                        } else {
                            Snackbar.make(swiperefresh, "没有更多了", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-success code shows only the server message as a toast, without the
                        // bug dialog used by getData.
                        Utils.showToastOnUI(context, " " + msg);
                        Log.e("============获取音频列表列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取音频列表列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取音频列表列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    /**
     * Wraps the current list in a new adapter and sets it on the grid; no item click handling is
     * attached here.
     */
    private void showView() {
        skillTrainGridviewAdapter = new SkillTrainGridviewAdapter(context, skillTrainBeanList);
        gridView.setAdapter(skillTrainGridviewAdapter);
    }

    /**
     * Finds the grid and the swipe layout by id; the other methods read these two fields.
     */
    private void initView() {
        gridView = view.findViewById(R.id.gridview);
        swiperefresh = view.findViewById(R.id.swiperefresh);
    }
    /**
     * Turns off the refresh indicator on the UI thread; it is safe to call from network callbacks.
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
