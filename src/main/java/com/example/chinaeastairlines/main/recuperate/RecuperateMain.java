/*
 * Lists records fetched from a server in a swipe-menu list, with each feature gated by action
 * names in the global permissions. onCreate shows the add and statistics buttons by permission
 * and, with view permission, calls getData. Its OkHttp callback parses a code/message/data
 * envelope on a background thread, then hops to the UI thread to run showView, which builds the
 * adapter and installs the delete menu and row clicks. Pulling down reloads through getData,
 * pulling up pages through getLoadData, which appends to the same list, and delete posts an id and
 * reloads on success. from_size, to_size and mainRecuperateBeens are shared by these callbacks.
 */
package com.example.chinaeastairlines.main.recuperate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.RecuperateMainAdapter;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.main.condole.DeleteCondoleID;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.example.chinaeastairlines.view.CustomEdtDialog;
import com.example.chinaeastairlines.view.MyRefushView;
import com.google.gson.Gson;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RecuperateMain extends BaseActivity {
    /**
     * Holds this activity; the network callbacks use it for toasts and dialogs, and cast it back
     * to Activity for runOnUiThread.
     */
    private Context context;
    @Bind(R.id.lv_recuperate_list)
    SwipeMenuListView lvRecuperateList;
    /**
     * Rows of the list: getData replaces it, getLoadData appends to it, and the click handlers
     * index it by row position, so it has to stay in step with what the adapter shows.
     */
    private List<MainRecuperateBean> mainRecuperateBeens;
    RecuperateMainAdapter recuperateMainAdapter;
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.img_add)
    RelativeLayout imgAdd;
    @Bind(R.id.swiperefresh)
    MyRefushView swiperefresh;
    /**
     * Static, so it is shared by every instance and outlives any one of them; onStart reloads only
     * while it is true and clears it right after.
     */
    public static boolean isRecuperateSubback = false;
    @Bind(R.id.txt_statistics)
    TextView txtStatistics;
    /**
     * Paging window of the last loaded page: 0 and 19 cover the first 20 rows. Both move by 20 per
     * extra page and go back to 0 and 19 on every full reload.
     */
    private int from_size = 0;
    //每次多请求20个
    private int to_size = 19;

    @Override
    protected void onStart() {
        super.onStart();
        // With the flag at its default false, only onCreate loads the list; a true flag makes one
        // start reload it once.
        if (isRecuperateSubback) {
            if (GlobalData.permissions.getRelax_action().contains("view")) {
                //查看权限
                getData();//请求数据
            } else {
                // Without view permission no request is made and the refresh layout is hidden.
                swiperefresh.setVisibility(View.GONE);
            }
            isRecuperateSubback = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperate_main);
        ButterKnife.bind(this);
        context = this;
        Log.e("权限", "=" + GlobalData.permissions.toString());

        //新增权限
        if (GlobalData.permissions.getRelax_action().contains("start")) {
            imgAdd.setVisibility(View.VISIBLE);
        } else {
            imgAdd.setVisibility(View.GONE);
        }

        //数据统计权限
        if (GlobalData.permissions.getRelax_action().contains("statistics")) {
            txtStatistics.setVisibility(View.VISIBLE);
        } else {
            txtStatistics.setVisibility(View.GONE);
        }

        //列表数据请求查看权限
        if (GlobalData.permissions.getRelax_action().contains("view")) {
            //查看权限
            getData();//请求数据
        } else {
            swiperefresh.setVisibility(View.GONE);
        }
        // Listeners are set even without view permission, so back, statistics and add still
        // respond.
        setListener();


    }

    private void showView() {
        // Runs after every successful getData, so the adapter, menu creator and listeners are
        // rebuilt each time over the newly fetched list. getLoadData later appends to this same
        // list and notifies this adapter.
        recuperateMainAdapter = new RecuperateMainAdapter(context, mainRecuperateBeens);
        lvRecuperateList.setAdapter(recuperateMainAdapter);
//设置左滑功能
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each row's menu gets a single item, so its clicks arrive below as index 0.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(249, 63,37)));
                // set item width
                openItem.setWidth(Utils.dip2px(context, 90));
                // set a icon
                openItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
// set creator
        lvRecuperateList.setMenuCreator(creator);

        // step 2. listener item click event
        lvRecuperateList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is the item's place in the row's menu, counted from 0 in the order the
                // creator added the items.
                switch (index) {
                    case 0:
                        // delete
                        Log.e("111", "0");
                        // The delete request is sent only after the user confirms. The dialog's
                        // text argument is not used, and the id comes from the row at the swiped
                        // position.
                        CustomEdtDialog.createDialog(context, new CustomEdtDialog.ChooseCallBack() {
                            @Override
                            public void onChooseYes(String edt) {
                                DeleteCondoleID deleteCondoleID = new DeleteCondoleID();
                                deleteCondoleID.setId(mainRecuperateBeens.get(position).getId());
                                delete(deleteCondoleID);
                            }
                        }).show();

                        break;
                    case 1:
                        Log.e("111", "1");
                        break;
                }
            }
        });
        // Rows are looked up by position in the current list, and each screen opened here gets the
        // record id as the "id" extra.
        lvRecuperateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MainRecuperateBean mainRecuperateBean = mainRecuperateBeens.get(position);
                // Drafts open the editor only with edit permission and show a toast without it;
                // any other state opens the details screen.
                if (mainRecuperateBean.getState().equals("草稿")) {
                    //判断草稿编辑权限
                    if (GlobalData.permissions.getRelax_action().contains("edit")) {
                        //有编辑草稿权限
                        Intent intent = new Intent(context, AddRecuperate.class);
                        intent.putExtra("id", mainRecuperateBean.getId());
                        context.startActivity(intent);//草稿是单独的布局有编辑
                    } else {
                        Toast.makeText(context,"您没有编辑草稿权限",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(context, RecuperateDetails.class);
                    intent.putExtra("id", mainRecuperateBean.getId());
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * Posts the record id as Gson-built JSON with the access token and device headers. The
     * callback runs off the UI thread, and a code in [1000, 2000) counts as success. The deleted
     * row then disappears through a full getData reload, not through a local removal.
     */
    private void delete(DeleteCondoleID actIdBean) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))//添加请求头
                .header("EA-DEVICE", "app")//添加请求头
                .url("http://203.0.113.1:3000/relax_action/remove")
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(actIdBean, DeleteCondoleID.class)))
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "删除失败，请检查网络");
                Log.e("============删除失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    // body().string() reads the whole body at once, and OkHttp allows reading it
                    // only once.
                    String bodyString = response.body().string();
                    Log.e("========删除返回数据", "====" + bodyString);
                    int code = 0;
                    String data = "";
                    String msg = "";
                    // If parsing fails before code is read, the exception is printed and code
                    // stays 0, which sends the flow to the error branch below.
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        data = bodyJson.getString("data");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // For example code 1000 or 1999 passes. 0 from a failed parse, or 2000, goes
                    // to startBugDialog with the server message.
                    if (1000 <= code && code < 2000) {
                        Log.e("========删除返回数据", "====" + data);
                        Utils.showToastOnUI(context, "删除成功");
                        // getData touches views, so it is posted to the UI thread from this
                        // network callback.
                        RecuperateMain.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getData();//请求数据
                            }
                        });
                    } else {
                        Log.e("======删除失败2", "========" + response.toString());
                        Utils.startBugDialog(context, msg, code);
                    }

                } else {
                    // An HTTP status outside 2xx gets the same toast as a network failure.
                    Log.e("============删除失败3", "========" + response.toString());
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "删除失败，请检查网络");
                }
            }
        });
    }

    private void setListener() {
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                // A pull from the top resets the window and reloads the first page from scratch.
                if (direction == SuperSwipeRefreshLayout.Direction.TOP) {
                    from_size = 0;
                    to_size = 19;
                    getData();
                } else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM) {
                    // No adapter yet means no first page has been shown, so a bottom pull loads
                    // the full list instead of a next page.
                    if (recuperateMainAdapter == null) {
                        getData();//请求数据
                        return;
                    }
                    // Paging runs on a new thread that waits a second before requesting;
                    // getLoadData posts its own UI work back to the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // from_size and to_size only advance once the page has loaded
                            int nextFrom = from_size + 20;
                            // Asks for offset from_size + 20 and limit to_size + 20. That gives 20
                            // and 39 after the first page, then 40 and 59 after the second.
                            getLoadData(String.valueOf(nextFrom),String.valueOf(to_size + 20));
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
        // Opens the statistics screen; the button is visible only with the statistics permission
        // set in onCreate.
        txtStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RecuperateStatisticsActivity.class);
                startActivity(intent);
            }
        });
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddRecuperate.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends no offset or limit, only the token and device headers. On a code in [1000, 2000) it
     * replaces the whole list, resets the window to 0 and 19, and rebuilds the view on the UI
     * thread.
     */
    private void getData() {
        // Starts the spinner on the calling UI thread; every callback path closes it again through
        // closeSwiperefresh.
        swiperefresh.setRefreshing(true);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.1:3000/relax_action/list").newBuilder();

        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString(
                "access_token", context));
        reqBuild.header("EA-DEVICE", "app");

        reqBuild.url(urlBuilder.build());


        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取疗休养列表失败");
                closeSwiperefresh();//关闭刷新
                Log.e("============获取疗休养列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    closeSwiperefresh();//关闭刷新
                    String bodyString = response.body().string();
                    int code = 0;
                    String list = "";
                    String msg = "";
                    // The list sits inside data, which is parsed again as a JSON object. Any parse
                    // failure before code is set leaves code 0 and list empty, so the error branch
                    // runs.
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
                        Log.e("======疗休养列表", "====" + list);
                        // Replaces rather than appends, so a reload drops any pages added by
                        // getLoadData.
                        mainRecuperateBeens = Utils.changeGsonToList(list, MainRecuperateBean.class);
                        from_size = 0;
                        to_size = 19;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showView();//数据列表
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("============获取疗休养列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取疗休养列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取疗休养列表失败");
                    closeSwiperefresh();//关闭刷新
                }
            }
        });
    }
    /**
     * Loads one more page and is called from the paging thread, so the progress dialog is posted
     * to the UI thread. When the page has rows, the counters advance by 20 and the rows are
     * appended on the UI thread. An empty page shows a "no more" snackbar and leaves the counters
     * unchanged, so the next pull asks for the same window again.
     */
    private void getLoadData(String myfrom_size, String myto_size) {
        RecuperateMain.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.1:3000/relax_action/list").newBuilder();
        // The string arguments become the offset and limit query values as given.
        urlBuilder.addQueryParameter("offset", String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit", String.valueOf(myto_size));

        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString(
                "access_token", context));
        reqBuild.header("EA-DEVICE", "app");

        reqBuild.url(urlBuilder.build());


        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "获取疗休养列表失败");
                closeSwiperefresh();//关闭刷新
                Log.e("============获取疗休养列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    closeSwiperefresh();//关闭刷新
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
                        Log.e("======疗休养列表", "====" + list);
                        final List<MainRecuperateBean> addlist = Utils.changeGsonToList(list, MainRecuperateBean.class);
                        // Covers both a null from the conversion and an empty page; the spinner
                        // was already closed above.
                        if (addlist==null||addlist.size()==0){
                            Snackbar.make(swiperefresh, "没有更多了", Snackbar.LENGTH_SHORT).show();
                            return;
                        }
                        // Advanced on the network thread, before the rows are appended on the UI
                        // thread.
                        from_size = from_size + 20;
                        to_size = to_size + 20;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rows go into the same list showView passed to the adapter, and
                                // notifyDataSetChanged then redraws it. This runs on the UI thread
                                // because the adapter drives the ListView.
                                for (MainRecuperateBean c : addlist) {
                                    mainRecuperateBeens.add(c);
                                }
                                //更新ui
                                recuperateMainAdapter.notifyDataSetChanged();
                                closeSwiperefresh();//关闭刷新
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("============获取疗休养列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取疗休养列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取疗休养列表失败");
                    closeSwiperefresh();//关闭刷新
                }
            }
        });
    }

    /**
     * Posts setRefreshing(false) to the UI thread, so network callbacks can call it. From the UI
     * thread itself runOnUiThread runs it at once.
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
