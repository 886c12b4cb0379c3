/*
 * Shows one category of funding applications in a swipe-to-delete list with pull-down refresh and
 * pull-up paging. The rows come from a list endpoint filtered by a kind code chosen from the
 * launch name. onCreate binds the views and maps the name extra to Type. It loads the first page
 * through getData when the user's grant permissions include "view", then wires the listeners.
 * getData replaces the whole list and rebuilds the adapter via setView, getLoadData appends
 * further pages and advances the from_size/to_size window, and delete removes one entry and then
 * reloads through getData. Network callbacks arrive off the main thread, so setView, list appends
 * and closing the refresh indicator are posted back through runOnUiThread.
 */
package com.example.chinaeastairlines.main.moneyaudit;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.MoneyAuditMainListAdapter;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.main.condole.DeleteCondoleID;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.example.chinaeastairlines.view.CustomEdtDialog;
import com.example.chinaeastairlines.view.MyRefushView;
import com.google.gson.Gson;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyAuditMain extends BaseActivity {

    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.lv_auditmain_list)
    SwipeMenuListView lvAuditmainList;
    @Bind(R.id.swiperefresh)
    MyRefushView swiperefresh;
    /**
     * Holds the activity itself; callbacks cast it back to Activity to reach runOnUiThread.
     */
    private Context context;
    private MoneyAuditMainListAdapter auditMainListAdapter;
    /**
     * from_size and to_size form the paging window: they start at 0 and 19, move by 20 after each
     * non-empty page from getLoadData, and a top refresh resets them.
     */
    private int from_size = 0;
    private int to_size = 19;
    /**
     * Sent as the "kind" query parameter on every list request; it stays null when the launch name
     * matches none of the four compared names.
     */
    private String Type;
    /**
     * Shared by the adapter and both click handlers, which index it by row position; getData swaps
     * in a new list, getLoadData appends to the current one.
     */
    List<MoneyAuditMainBean> moneyAuditMainBeanList = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        if (isMoneySubback) {
            // Same permission gate as onCreate: without "view" the refresh container, and with it
            // the list, is hidden instead of loading.
            if(GlobalData.permissions.getGrant_application().contains("view")) {
                getData();
            }else {
                swiperefresh.setVisibility(View.GONE);
            }
            isMoneySubback = false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_audit_main);
        ButterKnife.bind(this);
        context = this;
        // The same extra is used both as the visible title and as the key that selects Type, so it
        // must be one of the four compared names for the kind filter to be set.
        String name = getIntent().getStringExtra("name");
        title.setText(name);
        //根据不同类型跳转的数据不同
        if(name.equals("疗休养")){
            Type = "0";
        }
        else if(name.equals("小额物品采购")){
            Type = "1";
        }
        else if(name.equals("固定资产")){
            Type = "2";
        }
        else if(name.equals("其他")){
            Type = "3";
        }

        // First load for a freshly created screen; the item-click listener wired below is later
        // replaced by setView once data arrives.
        if(GlobalData.permissions.getGrant_application().contains("view")) {
            getData();
        }else {
            swiperefresh.setVisibility(View.GONE);
        }

        setListener();
    }

    /**
     * Static, so it is shared by every instance of this screen; onStart reads and clears it.
     */
    public static boolean isMoneySubback = false;

    //设置各种点击事件
    private void setListener() {

        // 下拉刷新与上拉加载
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                // A pull from the top resets the window to the first page and reloads the whole
                // list through getData.
                if (direction == SuperSwipeRefreshLayout.Direction.TOP) {
                    from_size = 0;
                    to_size = 19;
                    getData();
                } else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM) {
                    // Until a first full load has succeeded there is no adapter to append to, so a
                    // bottom pull falls back to a full load.
                    if (auditMainListAdapter == null) {
                        getData();
                        return;
                    }

                    // The next page is requested from a background thread after a one-second
                    // pause; getLoadData posts its own progress dialog to the UI thread because it
                    // is called from here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // With the window at 0/19 this requests offset "20" and limit "39".
                            // The fields only advance inside getLoadData when a non-empty page
                            // returns, so a failed or empty load retries the same window on the
                            // next pull.
                            getLoadData(String.valueOf(from_size + 20),String.valueOf(to_size + 20));
                        }
                    }).start();

                }
            }
        });

        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoneyAuditMain.this.finish();
            }
        });

        // Opens MoneyDetails without an id; setView replaces this listener with one that passes
        // the selected item's id and chooses the target by state.
        lvAuditmainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MoneyDetails.class);
                context.startActivity(intent);
            }
        });


    }


    //所有费用申请列表
    private void getData() {
        // The indicator is turned off through closeSwiperefresh on failure, on a non-2xx response
        // and on any successful response before parsing.
        swiperefresh.setRefreshing(true);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.1:3000/grant/list").newBuilder();
        // Always asks for the first page with fixed values, matching the 0/19 window that a top
        // refresh resets to.
        urlBuilder.addQueryParameter("offset", String.valueOf(0));
        urlBuilder.addQueryParameter("limit", String.valueOf(19));
        urlBuilder.addQueryParameter("kind",Type);
        reqBuild.header("X-ACCESS-TOKEN",Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取经费申请列表失败");
                closeSwiperefresh();
                Log.e("============获取经费申请列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    closeSwiperefresh();
                    // The body can be read only once, so it is kept as a string for parsing.
                    String bodyString = response.body().string();
                    int code = 0;
                    String list = "";
                    String msg = "";
                    JSONObject bodyJson,dataJson;
                    try {
                        bodyJson = new JSONObject(bodyString);
                        // If any parsing step throws, code keeps its initial 0 and the response
                        // falls to the error branch below with whatever message was read before
                        // the failure.
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        dataJson = new JSONObject(data);
                        list = dataJson.getString("list");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success codes lie in [1000, 2000): for example "1000" and "1999" pass,
                    // "2000" or an unparsed 0 go to the error dialog.
                    if (1000 <= code && code < 2000) {
                        Log.e("======经费申请列表","===="+list);
                        // Replaces the list reference rather than clearing it, so setView must
                        // build a new adapter on this list; the old adapter is discarded.
                        moneyAuditMainBeanList  = Utils.changeGsonToList(list,MoneyAuditMainBean.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // setView runs after every successful full load and rebuilds the
                                // adapter, the swipe menu and the item listeners each time.
                                setView();
                            }
                        });
                    } else {
                        // Server-side error codes are handed to Utils.startBugDialog together with
                        // the server message.
                        Utils.startBugDialog(context, msg, code);
                        Log.e("============获取经费申请列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取经费申请列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取经费申请列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    //初始化listview
    private void setView() {
        // The adapter keeps this list instance, which is why getLoadData can append into
        // moneyAuditMainBeanList and then call notifyDataSetChanged.
        auditMainListAdapter = new MoneyAuditMainListAdapter(context,moneyAuditMainBeanList);
        lvAuditmainList.setAdapter(auditMainListAdapter);
        //侧滑删除事件
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each row gets a single delete action: 90 dp wide (converted to pixels for the
                // current screen) with a red background and a delete icon.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(Utils.dip2px(context, 90));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lvAuditmainList.setMenuCreator(creator);

        lvAuditmainList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is the position of the tapped item within the row's menu; the creator adds
                // only the delete item, so deletion arrives as index 0.
                switch (index) {
                    case 0:
                        Log.e("111", "0");
                        // Nothing is removed until the dialog's confirm callback runs. The id is
                        // then read from the list at the row position captured when the menu was
                        // tapped.
                        CustomEdtDialog.createDialog(context,new CustomEdtDialog.ChooseCallBack() {
                            @Override
                            public void onChooseYes(String str) {
                                DeleteCondoleID deleteCondoleID = new DeleteCondoleID();
                                // The id travels as the JSON body of the remove request.
                                deleteCondoleID.setId(moneyAuditMainBeanList.get(position).getId());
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

        lvAuditmainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MoneyAuditMainBean moneyAuditMainBean = moneyAuditMainBeanList.get(position);
                // The state string is parsed as an integer, so a non-numeric state throws
                // NumberFormatException. State 0 opens AddMoneyAudit, any other value opens
                // MoneyDetails, and both receive the item's id.
                int state = Integer.valueOf(moneyAuditMainBean.getState());
                if(state==0){
                    Intent intent = new Intent(context,AddMoneyAudit.class);
                    intent.putExtra("id",moneyAuditMainBean.getId());
                    context.startActivity(intent);
                }
                else{
                    Intent intent = new Intent(context,MoneyDetails.class);
                    intent.putExtra("id",moneyAuditMainBean.getId());
                    context.startActivity(intent);
                }

            }
        });
    }

    //删除接口
    private void delete(DeleteCondoleID actIdBean) {
        // Posts actIdBean serialized by Gson as JSON to the remove endpoint, using the same token
        // and device headers as the list requests.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN",Utils.getCookieString("access_token",context))
                .header("EA-DEVICE","app")
                .url("http://203.0.113.1:3000/grant/remove")
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(actIdBean, DeleteCondoleID.class)))
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every callback path stops the progress dialog: failure, a non-2xx response, and
                // a successful response before parsing.
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "删除失败，请检查网络");
                Log.e("============删除失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String bodyString = response.body().string();
                    Log.e("========删除返回数据", "===="+ bodyString);
                    int code = 0;
                    String msg = "";
                    String data = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        data = bodyJson.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Uses the same [1000, 2000) success range as the list calls. On success the
                    // whole list is fetched again from the first page; getData touches the refresh
                    // view, so it is posted to the UI thread.
                    if (1000 <= code && code < 2000) {
                        Log.e("========删除返回数据", "===="+ data);
                        Utils.showToastOnUI(context, "删除成功");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getData();
                            }
                        });
                    } else {
                        Log.e("======删除失败2", "========" + response.toString());
                        Utils.startBugDialog(context, msg, code);
                    }
                } else {
                    Log.e("============删除失败3", "========" + response.toString());
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "删除失败，请检查网络");
                }
            }
        });

    }

    //刷新的再次加载的数据
    private void getLoadData(final String myfrom_size, final String myto_size) {

        // This method runs on a background thread, so the progress dialog is started on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.1:3000/grant/list").newBuilder();
        // The caller passes the offset and limit already computed as strings, such as "20" and
        // "39" for the second page.
        urlBuilder.addQueryParameter("offset", String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit", String.valueOf(myto_size));
        urlBuilder.addQueryParameter("kind",Type);
        reqBuild.header("X-ACCESS-TOKEN",Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "获取经费申请列表失败");
                closeSwiperefresh();
                Log.e("============获取经费申请列表失败1", "========" + call + "e" + e);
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
                    JSONObject bodyJson,dataJson;
                    try {
                        bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        dataJson = new JSONObject(data);
                        list = dataJson.getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Same [1000, 2000) success range and parse fallback as getData.
                    if (1000 <= code && code < 2000) {
                        Log.e("======经费申请列表","===="+list);
                        final List<MoneyAuditMainBean> addlist  = Utils.changeGsonToList(list,MoneyAuditMainBean.class);
                        // A null or empty page leaves the window unchanged and only shows a "no
                        // more" snackbar.
                        if(addlist!=null&&addlist.size()!=0){
                            // The window advances on the callback thread before the append is
                            // posted, so the next pull asks for the following 20 rows, for example
                            // 40/59 after 20/39.
                            from_size = from_size+20;
                            to_size = to_size+20;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Appends into the list the adapter already holds, then
                                    // notifies it, so existing rows and scroll position are kept.
                                    for (MoneyAuditMainBean c : addlist) {
                                        moneyAuditMainBeanList.add(c);
                                    }
                                    auditMainListAdapter.notifyDataSetChanged();
                                    closeSwiperefresh();
                                }
                            });
                        } else {
                            Snackbar.make(swiperefresh, "没有更多了", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("============获取经费申请列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取经费申请列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取经费申请列表失败");
                    closeSwiperefresh();
                }
            }
        });
    }

    /**
     * Posts setRefreshing(false) to the UI thread, so it can be called from network callbacks as
     * well as from the main thread.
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
