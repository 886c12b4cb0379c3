/*
 * Shows a pull-to-refresh list of activities of one kind, chosen by the name extra that the
 * launching screen passes. onCreate maps that name to a kind and fetches the first page through
 * getData. A top pull reloads that page, and a bottom pull pages further through getLoadData,
 * which appends to the same list the adapter holds. Deleting a row posts its id, and a success
 * code triggers a full reload. OkHttp callbacks run off the UI thread, so every view change is
 * posted back through runOnUiThread.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.TradeUnionActivityMainListAdapter;
import com.example.chinaeastairlines.bean.TradeUnionActivity;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.fragment.ActIdBean;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.google.gson.Gson;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TUActivityMain extends BaseActivity {
    /**
     * Checked in onStart: while true, the next start reloads the first page (or shows a
     * no-permission toast) and then clears the flag, so one set causes one reload.
     */
    public static boolean isSubBack=false;
    /**
     * Holds this activity once onCreate runs; the network callbacks cast it to Activity to reach
     * runOnUiThread, and pass it to the Utils toast and dialog helpers.
     */
    public static Context context;
    private ListView trade_union_main_list;
    private TradeUnionActivityMainListAdapter tradeUnionActivityMainListAdapter;
    @Bind(R.id.swiperefresh)
    SuperSwipeRefreshLayout swiperefresh;
    /**
     * Backing list for the adapter: getData replaces it with a fresh page, and getLoadData appends
     * to it in place before notifying the adapter.
     */
    private List<TradeUnionActivity> tradeUnionActivities=new ArrayList<>();
    private RelativeLayout relatveBack;
    /**
     * Sent as the kind query parameter of every list request; set in onCreate from the name extra,
     * and left null when the name matches none of the five labels.
     */
    private String Type;
    @Bind(R.id.rl_img_add)
    RelativeLayout rlImgAdd;
    @Bind(R.id.title)
    TextView title;
    /**
     * Paging window for load-more: a bottom pull asks for offset from_size+20 and limit
     * to_size+20, and both grow by 20 only when that page returns items. Starting from 0 and 19,
     * the first pull sends offset 20 and limit 39; after it succeeds, the next pull sends 40 and
     * 59.
     */
    private int from_size=0;
    private int to_size=19;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_union);
        // Binding must follow setContentView so that the swipe layout, add button and title exist
        // in the view tree.
        ButterKnife.bind(this);
        // Context is set before setView, setListener and getData because their listeners and
        // callbacks use it.
        context=this;
        String name  =getIntent().getStringExtra("name");
        title.setText(name);
        // Maps the displayed label to the server's kind value; for example, a name of 会议 makes
        // Type HuiYi.
        if (name.equals("培训")){
            Type="PeiXun";
        }else
        if (name.equals("会议")){
            Type="HuiYi";
        }else
        if (name.equals("送温暖")){
            Type="SongWenNuan";
        }else
        if (name.equals("送清凉")){
            Type="SongQingLiang";
        }else
        if (name.equals("各类活动")){
            Type="GeLeiHuoDong";
        }
        // setView must run first: it finds relatveBack, which setListener then uses.
        setView();
        setListener();
        // Without the view permission no request is made, and the whole refreshable list is
        // hidden.
        if (GlobalData.permissions.getActivity().contains("view")){
            getData(true);
        }else {
            swiperefresh.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if(isSubBack){
            if (GlobalData.permissions.getActivity().contains("view")){
                getData(true);
            }else {
                Toast.makeText(context,"您没有查看列表权限",Toast.LENGTH_SHORT).show();
            }

            isSubBack=false;
        }
    }

    private void setListener() {
        // A top pull resets the window to 0..19 and reloads the first page. A bottom pull loads
        // the next window, or the first page if no adapter exists yet, because load-more appends
        // through that adapter.
        swiperefresh.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if(direction == SuperSwipeRefreshLayout.Direction.TOP){
                    from_size=0;
                    to_size=19;
                    getData(false);
                }
                else if(direction == SuperSwipeRefreshLayout.Direction.BOTTOM){
                   if (tradeUnionActivityMainListAdapter==null){
                       getData(false);
                       return;
                   }
                   // The load-more request runs on a new thread after a one-second pause. The
                   // offsets are computed from the current window when the pause ends, and the
                   // fields advance only later, in getLoadData's response.
                   new Thread(new Runnable() {
                       @Override
                       public void run() {
                           try {
                               Thread.sleep(1000);
                           } catch (InterruptedException e) {
                               e.printStackTrace();
                           }
                         String myfrom_size =  String.valueOf((from_size+20)) ;
                             String myto_size =  String.valueOf((to_size+20));
                        getLoadData(myfrom_size,myto_size);

                       }
                   }).start();

                }
            }
        });
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  =new Intent(context,AddTUActivity.class);
                startActivity(intent);
            }
        });
    }
    private void showList(){
        // A new adapter is created over the current list on each full load; its delete callback
        // turns a row position into that item's id and passes it to delete.
        tradeUnionActivityMainListAdapter=new TradeUnionActivityMainListAdapter(context,tradeUnionActivities,new TradeUnionActivityMainListAdapter.DeleteCallBack() {
            @Override
            public void onDeleteCallBack(int position) {
                ActIdBean actIdBean=new ActIdBean();
                actIdBean.setAct_id(tradeUnionActivities.get(position).getId());
                delete(actIdBean);
            }
        });
        trade_union_main_list.setAdapter(tradeUnionActivityMainListAdapter);
    }
    /**
     * Posts the id as JSON to the remove endpoint with the access token and device headers. A code
     * in 1000..1999 counts as success and reloads the first page. Any other code opens the bug
     * dialog with the server message, including 0, which remains when the body is not the expected
     * JSON.
     */
    private void delete(ActIdBean actIdBean){
        OkHttpClient okHttpClient= new OkHttpClient();
        final Request request=new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context))
                .header("EA-DEVICE","app")
                .url("http://203.0.113.10:3000/activity/remove")
                .post(RequestBody.create(MediaType.parse("application/json"),new Gson().toJson(actIdBean, ActIdBean.class)))
                .build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
               Utils.stopProgressDialog();
                Utils.showToastOnUI(context,"删除失败，请检查网络");
                Log.e("============删除失败1","========"+call+"e"+e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    Utils.stopProgressDialog();
                    String bodyString= response.body().string();
                    Log.e("========删除返回数据","===="+bodyString);
                    int code=0;
                    String msg="";
                    String data="";
                    try {
                        JSONObject bodyJson=new JSONObject(bodyString);
                        code=Integer.valueOf(bodyJson.getString("code"));
                        msg=bodyJson.getString("message");
                        data=bodyJson.getString("data");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000<=code&&code<2000){
                        Log.e("========删除返回数据","===="+data);
                        Utils.showToastOnUI(context,"删除成功");
                        // OkHttp calls back on a background thread and getData touches the swipe
                        // layout, so the reload is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                              getData(true);
                            }
                        });

                    }else {
                        Log.e("======删除失败2","========"+response.toString());
                        Utils.startBugDialog(context,msg,code);
                    }
                }else {
                    Log.e("============删除失败3","========"+response.toString());
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context,"删除失败，请检查网络");
                }

            }
        });
    }
    /**
     * Always fetches the first page (offset 0, limit 19), whatever the window fields hold, with
     * 30-second connect, read and write timeouts. On a success code it replaces the list, resets
     * the window to 0..19 and rebuilds the adapter on the UI thread. The spinner stops on network
     * failure, on a non-2xx status, and before parsing any 2xx body.
     */
    private void getData(boolean isCreat){
        swiperefresh.setRefreshing(true);
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/activity/list").newBuilder();
        urlBuilder.addQueryParameter("offset", String.valueOf(0));
        urlBuilder.addQueryParameter("limit", String.valueOf(19));
        urlBuilder.addQueryParameter("kind",Type);
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        Call call=okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context,"获取活动列表失败");
                closeSwiperefresh();
                Log.e("============获取活动列表失败1","========"+call+"e"+e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()){
                    closeSwiperefresh();
                    String bodyString= response.body().string();
                    int code=0;
                    String msg="";
                    String list="";
                    try {
                        JSONObject bodyJson=new JSONObject(bodyString);
                        code=Integer.valueOf(bodyJson.getString("code"));
                        msg=bodyJson.getString("message");
                        String content=bodyJson.getString("data");
                        // The rows sit in data.list, a JSON string nested inside data. If any key
                        // is missing, code stays 0 and the body is treated as an error.
                        list=new JSONObject(content).getString("list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000<=code&&code<2000){
                        Log.e("======活动列表","===="+list);
                        tradeUnionActivities=Utils.changeGsonToList(list,TradeUnionActivity.class);
                        from_size=0;
                        to_size=19;

                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                   showList();
                            }
                        });


                    }else {
                        Utils.startBugDialog(context,msg,code);
                        Log.e("============获取活动列表失败2","========"+msg+code);
                    }
                }else {
                    Log.e("============获取活动列表失败3","========"+response.toString());
                    Utils.showToastOnUI(context,"获取活动列表失败");
                    closeSwiperefresh();
                }

            }
        });
    }
    /**
     * Runs on the thread started by a bottom pull, so the spinner change is posted to the UI
     * thread. It uses a default client rather than the 30-second one.
     */
    private void getLoadData(final String myfrom_size, final String myto_size){

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        swiperefresh.setRefreshing(true);
                                    }
                                });
                                OkHttpClient okHttpClient=new OkHttpClient();
                                Request.Builder reqBuild = new Request.Builder();
                                HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/activity/list").newBuilder();
                                urlBuilder.addQueryParameter("offset", String.valueOf(myfrom_size));
                                urlBuilder.addQueryParameter("limit", String.valueOf(myto_size));
                                urlBuilder.addQueryParameter("kind", Type);
                                reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
                                reqBuild.header("EA-DEVICE","app");
                                reqBuild.url(urlBuilder.build());
                                Call call=okHttpClient.newCall(reqBuild.build());
                                call.enqueue(new okhttp3.Callback(){
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        Utils.showToastOnUI(context,"获取活动列表失败");
                                        closeSwiperefresh();
                                        Log.e("============获取活动列表失败1","========"+call+"e"+e);
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        Utils.stopProgressDialog();
                                        if (response.isSuccessful()){
                                            closeSwiperefresh();
                                            String bodyString= response.body().string();
                                            int code=0;
                                            String msg="";
                                            String list="";
                                            try {
                                                JSONObject bodyJson=new JSONObject(bodyString);
                                                code=Integer.valueOf(bodyJson.getString("code"));
                                                msg=bodyJson.getString("message");
                                                String content=bodyJson.getString("data");
                                                list=new JSONObject(content).getString("list");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            if (1000<=code&&code<2000){
                                                Log.e("======活动列表","===="+list);
                                                final List<TradeUnionActivity> addlist=Utils.changeGsonToList(list,TradeUnionActivity.class);
                                                // An empty or null page shows 没有更多了 and leaves the
                                                // window unchanged, so a later pull asks for the
                                                // same offsets again.
                                                if (addlist==null ||addlist.size()==0){
                                                    Snackbar.make(swiperefresh,"没有更多了",Snackbar.LENGTH_SHORT).show();
                                                }else {
                                                    // The window advances here, on the callback thread,
                                                    // before the rows are appended on the UI thread.
                                                    from_size=from_size+20;
                                                    to_size=to_size+20;

                                                    ((Activity)context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Rows are appended to the list the adapter already
                                                            // holds, then the adapter is notified, so the rows
                                                            // already shown remain.
                                                            for (TradeUnionActivity c : addlist) {
                                                                tradeUnionActivities.add(c);
                                                            }
                                                            tradeUnionActivityMainListAdapter.notifyDataSetChanged();
                                                            closeSwiperefresh();
                                                        }
                                                    });
                                                }


                                            }else {
                                                Utils.startBugDialog(context,msg,code);
                                                Log.e("============获取活动列表失败2","========"+response.toString());
                                            }
                                        }else {
                                            Log.e("============获取活动列表失败3","========"+response.toString());
                                            Utils.showToastOnUI(context,"获取活动列表失败");
                                            closeSwiperefresh();
                                        }

                                    }
                                });



    }

    private void setView() {
        // The list and back button are looked up by hand because they carry no @Bind annotation.
        trade_union_main_list=(ListView)findViewById(R.id.trade_union_main_list);

        relatveBack=(RelativeLayout)findViewById(R.id.relatve_back);


    }
    /**
     * Callable from any thread: the refresh indicator is always stopped on the UI thread.
     */
    private void closeSwiperefresh(){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swiperefresh.setRefreshing(false);
            }
        });
    }
}
