/*
 * Lets the user pick departments from a two-level tree and returns the choices to the caller.
 * onCreate takes earlier choices from the sectionId extra, then initData fetches the department
 * list. getDeptses parses the reply and, on the UI thread, getShowList turns it into Node entries
 * before initView places them in a SimpleTreeAdapter. The select-all row rebuilds the adapter over
 * the same nodes, and submit walks the adapter's nodes to collect the checked names and ids into
 * the result intent. mDatas and mAdapter are the state these steps share.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.SimpleTreeAdapter;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.util.GlobalVariable;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeListViewAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseSectionActivity extends BaseActivity{
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.lv_tree)
    ListView lvTree;
    @Bind(R.id.choose_all)
    RelativeLayout chooseAll;
    @Bind(R.id.submit)
    TextView submit;
    private Context context;
    /**
     * Passed to the adapter on the next select-all click and then flipped, so the first click
     * passes true and the second passes false.
     */
    boolean isChooseAll = true;//false  为取消全选  true 为全选
    List<SectionListBeanFromJson> sectionListBeanFromJsons = new ArrayList<>();
    private List<Node> mDatas = new ArrayList<>();
    private TreeListViewAdapter mAdapter;
    /**
     * Ids chosen earlier, taken from the sectionId extra; the list is empty when that extra is
     * absent. getShowList pre-checks the departments that match.
     */
    private ArrayList<String> sectionIds = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_section);
        ButterKnife.bind(this);
        context = this;
        if(getIntent().getStringArrayListExtra("sectionId") != null){
            sectionIds = getIntent().getStringArrayListExtra("sectionId");
        }
        try {
            initData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Listeners are set before the list arrives; until then mAdapter is null and submit
        // returns without doing anything.
        setListener();
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 点击全选按钮
                // Both branches build the same adapter with the current flag; they differ only in
                // the value written back afterwards.
                if(isChooseAll){
                    mAdapter = new SimpleTreeAdapter(lvTree, ChooseSectionActivity.this, mDatas, 1, R.mipmap.tree_ex, R.mipmap.tree_ec,isChooseAll,1);
                    lvTree.setAdapter(mAdapter);
                    isChooseAll = false;
                }else {
                    mAdapter = new SimpleTreeAdapter(lvTree, ChooseSectionActivity.this, mDatas, 1, R.mipmap.tree_ex, R.mipmap.tree_ec,isChooseAll,1);
                    lvTree.setAdapter(mAdapter);
                    isChooseAll = true;
                }

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter == null) {
                    return;
                }
                ArrayList<String> sectionNames = new ArrayList<>();
                ArrayList<String> sectionId = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                final List<Node> allNodes = mAdapter.getAllNodes();
                // A node with a parent is a level-two department, so both its name and its
                // Section2 id are returned. A checked top-level node adds only its Section1 id, so
                // sectionId can be longer than sectionName.
                for(int i=0;i<allNodes.size();i++){
                    if(allNodes.get(i).isChecked()){
                        if(allNodes.get(i).getParent() != null){
                            sectionNames.add(allNodes.get(i).getName());
                            sectionId.add(((SectionListBeanFromJson.Section2) (allNodes.get(i)).getBean()).getId());
                        }else{
                            sectionId.add(((SectionListBeanFromJson.Section1) (allNodes.get(i)).getBean()).getId());
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("sectionName",sectionNames);
                intent.putStringArrayListExtra("sectionId",sectionId);
                // The result code is GlobalVariable.CHOOSESECTION, so the caller has to compare
                // against that constant.
                setResult(GlobalVariable.CHOOSESECTION,intent);
                finish();
            }
        });
    }

    private void initData() throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = null;
        request = new Request.Builder()
                .header("EA-DEVICE", "pc")
                .header("X-ACCESS-TOKEN",Utils.getCookieString("access_token", context))
                .get().url("http://203.0.113.10:3000/member/dept/list").build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToast(ChooseSectionActivity.this, GlobalVariable.NETWORKREQUESTFAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply is only logged, so the tree stays empty and submit keeps doing
                // nothing.
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    Log.e("body", string);
                    getDeptses(string);

                } else {
                    //请求不成功
                    Log.e("---","不成功");
                }
            }
        });
    }

    private void getDeptses(String string) {
        String data;
        try {
            // The depts array sits inside the data object and is converted from its JSON text into
            // SectionListBeanFromJson items. A JSONException at any step skips the UI update.
            data = new JSONObject(string).getString("data");
            Log.e("data ","=="+data);
            String depts = new JSONObject(data).getString("depts");
            sectionListBeanFromJsons = Utils.changeGsonToList(depts,SectionListBeanFromJson.class);
            // getShowList must fill mDatas before initView hands the list to the adapter. Both
            // steps touch views and the state read by the click listeners, so they run on the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getShowList();
                    initView();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        Log.e("mDatas","mDatas"+mDatas);
        // The first adapter passes false and 2 in the positions where the select-all adapters pass
        // the toggle flag and 1.
        mAdapter = new SimpleTreeAdapter(lvTree, ChooseSectionActivity.this, mDatas, 1, R.mipmap.tree_ex, R.mipmap.tree_ec,false,2);
        lvTree.setAdapter(mAdapter);
    }

    private void getShowList() {
        // Only the first root department is used; an empty root list throws here. Its children
        // become level-one nodes and their children become level-two nodes, added in list order so
        // that each parent is followed by its own children.
        for(int i=0;i<sectionListBeanFromJsons.get(0).getChildren().size();i++){
            if(sectionIds.contains(sectionListBeanFromJsons.get(0).getChildren().get(i).getId())){
                // Level-one ids are "222" plus the index, with "-1" as their parent id. A
                // level-two node's parent id repeats its level-one id, e.g. the children of i=1
                // all name "2221". Each node keeps its Section1 or Section2 bean, which submit
                // casts back.
                mDatas.add(new Node("222"+i,"-1",sectionListBeanFromJsons.get(0).getChildren().get(i).getDept_name(),
                        sectionListBeanFromJsons.get(0).getChildren().get(i),true));
            }else {
                mDatas.add(new Node("222"+i,"-1",sectionListBeanFromJsons.get(0).getChildren().get(i).getDept_name(),
                        sectionListBeanFromJsons.get(0).getChildren().get(i),false));
            }
            // A level-two department starts checked if it was chosen before or if it is the
            // department of the logged-in user in GlobalData.user.
            for(int j=0;j<sectionListBeanFromJsons.get(0).getChildren().get(i).getChildren().size();j++){
                // 已选中的部门和用户所在部门默认勾选
                if(sectionIds.contains(sectionListBeanFromJsons.get(0).getChildren().get(i).getChildren().get(j).getId()) ||
                        GlobalData.user.getDepartment().getId().equals(sectionListBeanFromJsons.get(0).getChildren().get(i).getChildren().get(j).getId())){
                    mDatas.add(new Node("333"+j,"222"+i,sectionListBeanFromJsons.get(0).getChildren().get(i).getChildren().get(j).getDept_name(),
                            sectionListBeanFromJsons.get(0).getChildren().get(i).getChildren().get(j),true));
                }else{
                    mDatas.add(new Node("333"+j,"222"+i,sectionListBeanFromJsons.get(0).getChildren().get(i).getChildren().get(j).getDept_name(),
                            sectionListBeanFromJsons.get(0).getChildren().get(i).getChildren().get(j),false));
                }
            }
        }
    }

}
