/*
 * Shows the organization's departments as an expandable list. onCreate checks the member "view"
 * permission and, if it is granted, initData requests the department list asynchronously.
 * getDeptses pulls data.depts out of the JSON into TradeUnion objects and posts initView to the UI
 * thread. initView attaches a MainAdapter and registers this activity as its group-expand and
 * child-click listener. onGroupExpand keeps at most one group open at a time.
 */
package com.example.chinaeastairlines.main.member;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.OFDepts;
import com.example.chinaeastairlines.bean.TradeUnion;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.util.GlobalVariable;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationFramework extends BaseActivity implements ExpandableListView.OnGroupExpandListener, MainAdapter.OnExpandClickListener {
    private ExpandableListView mList;
    private MainAdapter mAdapter;
    private Context context;
    /**
     * Replaced wholesale by getDeptses. initView hands it to the adapter, and onGroupExpand loops
     * over its size when collapsing groups.
     */
    private List<TradeUnion> mDatas=new ArrayList<>();
    private List<OFDepts> ofDeptses =new ArrayList<>();
    private RelativeLayout relatveBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_framework);
        context=this;
        mList = (ExpandableListView) findViewById(R.id.expand_list);
        relatveBack = (RelativeLayout) findViewById(R.id.relatve_back);
        // initData is declared to throw IOException, hence this catch; the enqueued request itself
        // reports network failures through its callback.
        try {
            if (GlobalData.permissions.getMember().contains("view")) {
                initData();
            } else {
                Toast.makeText(context,"您没有查看列表权限",Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        setListener();
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() throws IOException {
        // Each call builds its own client with 30-second read, write and connect timeouts.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(30000, TimeUnit.MILLISECONDS).writeTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS).build();
        // Sends the access-token cookie as X-ACCESS-TOKEN and sets EA-DEVICE to app.
        Request request = new Request.Builder().header("EA-DEVICE", "app").header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .get()
                .url("http://203.0.113.1:3000/member/dept/list")
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows the shared request-failed message. An unsuccessful HTTP
                // response is only logged below, so the screen stays empty.
                Utils.showToast(OrganizationFramework.this, GlobalVariable.NETWORKREQUESTFAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    Log.e("body",string);
                    getDeptses(string);
                } else Log.e("---", "response" + response);
            }
        });

    }

    /**
     * Expects a body shaped like {data: {depts: [...]}}; data and depts are each read as strings
     * and parsed again. Any JSONException is printed and initView never runs, which leaves the
     * list without an adapter.
     */
    private void getDeptses(String string) {
        try {
            String data = new JSONObject(string).getString("data");
            Log.e("data ","=="+data);

            String depts = new JSONObject(data).getString("depts");
            // Assigned before initView is posted, so the UI-thread code sees the new list.
            mDatas= Utils.changeGsonToList(depts,TradeUnion.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initView();
                }
            });

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private void getChildren(JSONArray jsonArray) {
        List<OFDepts> children=new ArrayList<>();
        if (jsonArray!=null){
            try {
                if (jsonArray.length()>0){
                    for (int i = 0; i <jsonArray.length() ; i++) {
                        OFDepts depts=new OFDepts();
                        List<TradeUnion> children1=new ArrayList<>();
                        String obj=jsonArray.get(i).toString();

                        JSONObject json= new JSONObject(obj);
                        if (json.getString("dept_name")!=null){
                            Log.e("dept_name ",json.getString("dept_name"));
                            depts.setDept_name(json.getString("dept_name"));
                        }
                        if (json.getString("id")!=null){
                            depts.setId(json.getString("id"));
                        }
                        if (json.getString("tree_level")!=null){
                            depts.setTree_level(json.getString("tree_level"));
                        }
                        if (json.getString("parent")!=null){
                            depts.setParent(json.getString("parent"));
                        }
                        JSONArray jsonArray1=json.getJSONArray("children");
                        if (jsonArray1!=null){
                            if (jsonArray1.length()>0){
                                getChildren(jsonArray1);
                            }
                        }
                        ofDeptses.add(depts);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the adapter over mDatas with a third argument of 1. The listeners are registered only
     * once the data exists, so this activity's handlers are not called before then.
     */
    private void initView(){
        mAdapter=new MainAdapter(this,mDatas,1);
        mList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mList.setOnGroupExpandListener(this);
        mAdapter.setOnChildListener(this);
    }

    /**
     * Collapses every other group whenever one opens, so at most one stays expanded. For example,
     * with four groups, opening group 2 collapses groups 0, 1 and 3.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        Log.e("xxx", "onGroupExpand>>" + groupPosition);
        for (int i=0;i<mDatas.size();i++){//判断展开的是否为指定的位置
            if (i!=groupPosition){
                mList.collapseGroup(i);
            }
        }
    }

    /**
     * Child clicks reported by MainAdapter are only logged here, with the child position and child
     * index.
     */
    @Override
    public void onclick(int parentPosition, int childPosition, int childIndex) {
        Log.e("xxx", "点了parentPosition>>childPosition>>"+childPosition+"childIndex>>"+childIndex );
    }
}
