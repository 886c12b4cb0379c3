/*
 * Shows a department list in an expandable list, loaded from the server only when the user's
 * satisfaction-survey permissions contain "vote". onCreateView inflates the layout and, if
 * permitted, starts initData, which sends an asynchronous OkHttp request carrying the stored
 * access token. The response is parsed by getDeptses on OkHttp's worker thread into mDatas, and
 * initView is then run on the UI thread to attach the adapter and listeners. Expanding one group
 * collapses all the others, so at most one group is open at a time.
 */
package com.example.chinaeastairlines.main.satisfaction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.OFDepts;
import com.example.chinaeastairlines.bean.TradeUnion;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.main.member.MainAdapter;
import com.example.chinaeastairlines.util.GlobalVariable;
import com.example.chinaeastairlines.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleFragment extends Fragment implements ExpandableListView.OnGroupExpandListener, MainAdapter.OnExpandClickListener {

    /**
     * Saved in onAttach; the response handling later casts it to Activity to reach the UI thread.
     */
    private Context context;
    private ExpandableListView mList;
    /**
     * Replaced wholesale by the parsed response; onGroupExpand uses its size as the group count.
     */
    private List<TradeUnion> mDatas = new ArrayList<>();
    private MainAdapter mAdapter;
    /**
     * Filled only by getChildren, which appends to it across recursive calls instead of resetting
     * it.
     */
    private List<OFDepts> ofDeptses = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from XML are not applied
        // against the container.
        view = inflater.inflate(R.layout.people_comment_fragment, null);
        ButterKnife.bind(this, view);

        mList = (ExpandableListView) view.findViewById(R.id.expand_list);
        try {
            // Without the "vote" permission no request is sent and the list stays without an
            // adapter.
            if (GlobalData.permissions.getSatisfaction_degree_investigation().contains("vote")){
                initData();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initData() throws IOException {
        // A new client is built on every call, each with 30-second read, write and connect
        // timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30000, TimeUnit.MILLISECONDS)//设置读取超时时间
                .writeTimeout(30000, TimeUnit.MILLISECONDS)//设置写的超时时间
                .connectTimeout(30000, TimeUnit.MILLISECONDS)//设置连接超时时间
                .build();

        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.1:3000/member/dept/list").newBuilder();
        urlBuilder.addQueryParameter("flag", "more");
        // The token is read from stored cookies using the context saved in onAttach, so this must
        // run after attachment.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToast(context, GlobalVariable.NETWORKREQUESTFAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are only logged, and the list stays empty.
                if (response.isSuccessful()) {
                    // The body can be read only once, so the string is kept and passed on instead
                    // of reading it again.
                    String string = response.body().string();
                    Log.e("body", string);
                    getDeptses(string);
                } else {
                    Log.e("---", "不成功");
                }

            }
        });
    }

    /**
     * Expects a body like {"data":{"depts":[...]}}; getString on the nested object returns its
     * JSON text, which is parsed again to reach "depts".
     */
    private void getDeptses(String string) {
        try {
            JSONObject ob = new JSONObject(string);
            String data = ob.getString("data");
            Log.e("data ", "=="+data);
            JSONObject jsonObject = new JSONObject(data);
            String depts = jsonObject.getString("depts");

            // The "depts" JSON text is turned into TradeUnion objects, replacing the earlier list.
            mDatas = Utils.changeGsonToList(depts, TradeUnion.class);
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initView();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Flattens a department tree into ofDeptses depth-first, copying dept_name, id, tree_level and
     * parent into each OFDepts.
     */
    private void getChildren(JSONArray children) {
        List<OFDepts> datas = new ArrayList<>();
        if (children != null){
            try {
                if (children.length() > 0){
                    for (int i = 0; i < children.length();i++){
                        OFDepts ofDepts = new OFDepts();
                        List<OFDepts> listChildren = new ArrayList<>();
                        String string = children.get(i).toString();
                        JSONObject jsonObject = new JSONObject(string);
                        if (jsonObject.getString("dept_name") != null){
                            Log.e("dept_name ",  jsonObject.getString("dept_name"));
                            ofDepts.setDept_name(jsonObject.getString("dept_name"));
                        }
                        if (jsonObject.getString("id") != null){
                            ofDepts.setId(jsonObject.getString("id"));
                        }
                        if (jsonObject.getString("tree_level") != null){
                            ofDepts.setTree_level(jsonObject.getString("tree_level"));
                        }
                        if (jsonObject.getString("parent") != null){
                            ofDepts.setParent(jsonObject.getString("parent"));
                        }

                        // A missing "children" key throws JSONException, which ends the loop for
                        // the remaining siblings at this level.
                        JSONArray childrens = jsonObject.getJSONArray("children");
                        if (childrens != null && childrens.length() > 0){
                            // The recursion runs before the current node is added, so descendants
                            // land in ofDeptses ahead of their parent.
                            getChildren(childrens);
                        }
                        ofDeptses.add(ofDepts);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        // The adapter is built over mDatas; the third argument selects a mode inside MainAdapter.
        mAdapter = new MainAdapter(context, mDatas, 2);
        mList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mList.setOnGroupExpandListener(this);
        mAdapter.setOnChildListener(this);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        Log.e("xxx", "onGroupExpand>>" + groupPosition);
        // For example, with three groups and group 1 expanded, groups 0 and 2 are collapsed.
        for (int i = 0; i < mDatas.size(); i++) {
            if (i != groupPosition) {
                mList.collapseGroup(i);//收缩其它层级
            }
        }
    }

    @Override
    public void onclick(int parentPosition, int childPosition, int childIndex) {
        Log.e("xxx", "点了parentPosition>>childPosition>>"+ childPosition+ "childIndex>>" + childIndex);
    }
}
