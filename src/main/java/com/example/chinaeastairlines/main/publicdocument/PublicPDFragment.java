/*
 * Shows a paged list of documents of one type, chosen by the id given to newInstance, in a
 * pull-to-refresh ListView. onCreateView loads the first page through getData, but only when the
 * user's document permissions include "view". A pull from the top reloads that page, while a pull
 * from the bottom waits a second on a worker thread and then calls getLoadData to append the next
 * page. Both requests answer on OkHttp worker threads, so every view change is posted through the
 * attached Activity's runOnUiThread. from_size and to_size hold the paging window and move forward
 * only after a non-empty page arrives.
 */
package com.example.chinaeastairlines.main.publicdocument;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.AllPDFragmentListAdapter;
import com.example.chinaeastairlines.bean.PublicDocListBean;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.util.BaseFragment;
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

public class PublicPDFragment extends BaseFragment {
    /**
     * Bundle stored by initData; getData and getLoadData read the doc_type value from its
     * HOME_COLID entry, so it must be set before either request is built.
     */
    private Bundle arguments;
    ListView lvPublicPd;
    SuperSwipeRefreshLayout swiperefresh;
    /**
     * getData replaces this reference with each freshly parsed first page, and setView hands that
     * same object to a new adapter; getLoadData then appends to it in place.
     */
    private List<PublicDocListBean> publicDocuments = new ArrayList<>();
    private AllPDFragmentListAdapter allPDFragmentListAdapter;
    /**
     * Captured in onAttach and cast to Activity wherever work must reach the UI thread, so the
     * fragment must be attached to an Activity while requests are in flight.
     */
    private Context context;
    /**
     * Paging window, starting at 0 and 19 to match the first request and advanced by 20 for each
     * page that is appended.
     */
    private int from_size = 0;
    private int to_size = 19;

    /**
     * Puts the type id under HOME_COLID, the key the requests read back from the stored arguments
     * and send as doc_type.
     */
    public static Fragment newInstance(String id) {
        PublicPDFragment fragment = new PublicPDFragment();
        Bundle args = new Bundle();
        args.putString("HOME_COLID",id);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, the token lookup and the runOnUiThread calls made from network
        // callbacks.
        this.context = context;
    }

    @Override
    protected void initData(Bundle arguments) {
        this.arguments = arguments;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.public_pdfragment,null);
        lvPublicPd = (ListView)view.findViewById(R.id.lv_public_pd);
        swiperefresh = (SuperSwipeRefreshLayout)view.findViewById(R.id.swiperefresh);
        // Without the "view" permission no request is sent and the refresh layout is hidden,
        // leaving the list empty; the refresh listener is still attached below.
        if(GlobalData.permissions.getDocument_manage().contains("view")){
            getData();
        }else{
            swiperefresh.setVisibility(View.GONE);
        }
        setListener();
        return view;
    }
    private void getData() {
        // The spinner shown here is cleared through closeSwiperefresh on failure and on both
        // response branches.
        swiperefresh.setRefreshing(true);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/doc/list").newBuilder();
        // The first page is always requested as offset 0 and limit 19, whatever from_size and
        // to_size hold.
        urlBuilder.addQueryParameter("offset",String.valueOf(0));
        urlBuilder.addQueryParameter("limit",String.valueOf(19));
        urlBuilder.addQueryParameter("doc_type",arguments.getString("HOME_COLID"));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not the main
        // thread.
        call.enqueue(new Callback() {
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
                    // If the body is not JSON or a field is missing, the catch leaves code at 0,
                    // so the error branch below shows whatever message was parsed before the
                    // failure, which may be empty.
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
                    // Codes from 1000 to 1999 count as success: 1000 shows the list, while 2001 or
                    // a failed parse (code 0) shows the message instead.
                    if (1000<=code&&code<2000) {
                        Log.e("======公文列表列表","===="+list);
                        // Replaces the field with the parsed first page; setView then builds a
                        // fresh adapter over it, so any pages appended earlier are dropped.
                        publicDocuments = Utils.changeGsonToList(list,PublicDocListBean.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setView();
                            }
                        });
                    }else {
                        Utils.showToastOnUI(context," "+message);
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
                // The window is reset before reloading so that the next bottom pull starts again
                // at offset 20.
                if (direction == SuperSwipeRefreshLayout.Direction.TOP) {
                    from_size = 0;
                    to_size =19;
                    getData();
                } else if (direction == SuperSwipeRefreshLayout.Direction.BOTTOM) {
                    // A null adapter means no first page has been shown yet, so a bottom pull
                    // loads that page instead of paging.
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
                            // The next window is computed without changing the fields; for
                            // example, 0/19 gives offset 20 and limit 39. The fields move only
                            // after that page arrives, so a failed or empty load retries the same
                            // window.
                            int myfrom_size = from_size+20;
                            int myto_size = to_size + 20;
                            getLoadData(String.valueOf(myfrom_size),String.valueOf(myto_size));
                        }
                    });
                    thread.start();
                }
            }
        });
    }
    private void getLoadData(String myfrom_size,String myto_size) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getLoadData is called from the delay thread started in setListener, so the
                // progress dialog has to be posted to the UI thread.
                Utils.startProgressDialog(context);
            }
        });
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/doc/list").newBuilder();
        // offset and limit come straight from the caller's strings, for example "20" and "39" on
        // the first load-more.
        urlBuilder.addQueryParameter("offset",String.valueOf(myfrom_size));
        urlBuilder.addQueryParameter("limit",String.valueOf(myto_size));
        urlBuilder.addQueryParameter("doc_type",arguments.getString("HOME_COLID"));
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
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
                        data = bodyJson.getString("data");
                        dataJS = new JSONObject(data);
                        list = dataJS.getString("list");
                        // message is read last here, so when data or list fails to parse, the
                        // error branch gets an empty message.
                        message = bodyJson.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000<=code&&code<2000) {
                        Log.e("======公文列表列表","===="+list);
                        final List<PublicDocListBean> addlist = Utils.changeGsonToList(list,PublicDocListBean.class);
                        // A null or empty page means there is nothing more to load; the window
                        // stays where it is, and the spinner was already closed above.
                        if (addlist==null||addlist.size()==0){
                            Snackbar.make(swiperefresh, "没有更多了", Snackbar.LENGTH_SHORT).show();

                        }else {
                            // Advanced on the callback thread before the rows are appended; for
                            // example, 0/19 becomes 20/39 after the first extra page.
                            from_size +=20;
                            to_size +=20;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Appends to the same list object setView gave the adapter,
                                    // then notifies the adapter so the new rows are drawn.
                                    for (PublicDocListBean document:addlist){
                                        publicDocuments.add(document);
                                    }
                                    allPDFragmentListAdapter.notifyDataSetChanged();
                                    closeSwiperefresh();
                                }
                            });
                        }
                    }else {
                        Utils.showToastOnUI(context," "+message);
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
                // Posted to the UI thread because this is called from OkHttp callbacks as well as
                // from UI code.
                swiperefresh.setRefreshing(false);
            }
        });
    }
    private void setView() {
        // Runs only from getData's success path, so the notify call in getLoadData depends on this
        // having run first, which the bottom-pull null check ensures.
        allPDFragmentListAdapter = new AllPDFragmentListAdapter(context,publicDocuments);
        lvPublicPd.setAdapter(allPDFragmentListAdapter);
    }
}
