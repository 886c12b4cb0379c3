/*
 * Shows the details of one sympathy request under approval and lets the reviewer go on to agree or
 * refuse it. onCreate binds views, installs click handlers and, when an "id" extra is present,
 * calls getData, which fetches the approval over HTTP on OkHttp's background thread. A successful
 * reply becomes a CondoleAuditingBean and is handed back to the UI thread, where initDatas fills
 * the text fields and audit-flow list and picks the flow entries flow1 and flow0. The agree and
 * refuse handlers read those fields and the bean's id at click time, so they carry data only after
 * initDatas has run.
 */
package com.example.chinaeastairlines.main.auditing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.ActivityDetilsAuditAdapter;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CondoleAuditing extends BaseActivity {

    /**
     * Static so the anonymous callbacks and Utils helpers can use this activity as their Context;
     * onCreate sets it, so it refers to the most recently created instance.
     */
    public static Context condoleAuditingContext;
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.txt_activity_name)
    TextView txtActivityName;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.txt_section)
    TextView txtSection;
    @Bind(R.id.txt_hwo)
    TextView txtHwo;
    @Bind(R.id.txt_class)
    TextView txtClass;
    @Bind(R.id.txt_money)
    TextView txtMoney;
    @Bind(R.id.lv_auditlist)
    ListView lvAuditlist;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.agree)
    TextView agree;
    @Bind(R.id.refuse)
    TextView refuse;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.sv_all)
    ScrollView svAll;
    @Bind(R.id.textView4)
    TextView txtState;
    /**
     * Starts as an empty bean and is replaced by the parsed reply in getData; until then getId
     * returns null for the click handlers.
     */
    private CondoleAuditingBean condoleAuditingBean = new CondoleAuditingBean();
    private String id = "";

    /**
     * flow1 supplies the next-auditor name sent on agree and flow0 the one sent on refuse; both
     * stay empty objects until initDatas assigns them.
     */
    ActivityApprovalBean.flows flow1 = new ActivityApprovalBean.flows();
    ActivityApprovalBean.flows flow0 = new ActivityApprovalBean.flows();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condole_auditing);
        ButterKnife.bind(this);
        condoleAuditingContext = this;
        setListener();
        // The "isTodoOrDone" extra must be a numeric string; 2 hides the action bar and removes
        // the scroll view's bottom margin before any data arrives, but initDatas later sets both
        // again from the approval state.
        if (Integer.valueOf(getIntent().getStringExtra("isTodoOrDone")) == 2) {
            llBottom.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) svAll.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
            svAll.setLayoutParams(lp);
        }

        // Without an id extra no request is made and the screen keeps its layout defaults.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            Log.e("======id", "========" + id);
            getData();
        }
    }

    private void getData() {
        // The dialog opened here is closed on failure and at the start of onResponse, whether or
        // not the reply succeeds.
        Utils.startProgressDialog(condoleAuditingContext);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/approval/details").newBuilder();
        urlBuilder.addQueryParameter("approval_id", id);
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", condoleAuditingContext));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        // enqueue returns at once and runs the callbacks off the UI thread, which is why views are
        // touched only inside runOnUiThread below.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(condoleAuditingContext, "获取慰问详情失败");
                Utils.stopProgressDialog();
                Log.e("============获取慰问详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String bodyString = response.body().string();
                    Log.e("======慰问详情", "====" + bodyString);
                    JSONObject jsonObject = null;
                    int code = 0;
                    String approval = "";
                    String msg = "";
                    // data is read as a string and parsed again, and its approval member is kept
                    // as raw JSON text for Gson. If a step throws, values read before it remain,
                    // so code stays 0 only when reading code itself failed.
                    try {
                        jsonObject = new JSONObject(bodyString);
                        code = Integer.valueOf(jsonObject.getString("code"));
                        msg = jsonObject.getString("message");
                        String dataString = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(dataString);
                        approval = dataObject.getString("approval");
                        Log.e("======慰问详情", "====" + dataString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes 1000 through 1999 count as success; 1000 loads the screen, while 0
                    // left by a parse failure or any code outside the range opens the error dialog
                    // with the server message.
                    if (1000 <= code && code < 2000) {
                        condoleAuditingBean = Utils.changeGsonToBean(approval, CondoleAuditingBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //加载数据
                                initDatas();
                            }
                        });
                    } else {
                        Utils.startBugDialog(condoleAuditingContext, msg, code);
                        Log.e("============获取慰问详情失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取慰问详情失败3", "========" + response.toString());
                    Utils.showToastOnUI(condoleAuditingContext, "获取慰问详情失败");
                    Utils.stopProgressDialog();
                }
            }
        });

    }

    /**
     * Expects the bean's project, its department and the flows list to be present, since each is
     * dereferenced without a check.
     */
    private void initDatas() {
        // Only approval_state 0 shows the agree/refuse bar, with a 100-pixel bottom margin on the
        // scroll view beside it; any other state hides the bar and removes the margin.
        if (condoleAuditingBean.getApproval_state() == 0) {
            llBottom.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) svAll.getLayoutParams();
            lp.setMargins(0, 0, 0, 100);//4个参数按顺序分别是左上右下
            svAll.setLayoutParams(lp);
        } else {
            llBottom.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) svAll.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
            svAll.setLayoutParams(lp);
        }
        lvAuditlist.setFocusable(false);
        //审批状态0：草稿，1：待审核，2：通过，3：未通过
        int stateInt = Integer.valueOf(condoleAuditingBean.getProject().getState());
        switch (stateInt) {
            case 0: {
                txtState.setText("草稿");
                break;
            }
            case 1: {
                txtState.setText("待审核");
                break;
            }
            case 2: {
                txtState.setText("通过");
                break;
            }
            case 3: {
                txtState.setText("未通过");
                break;
            }
        }
        txtActivityName.setText(condoleAuditingBean.getProject().getReason());
        txtTime.setText(condoleAuditingBean.getProject().getApply_time());
        //类型对应（1：困难员工，2：生病员工，3：一线员工）
        int type = Integer.valueOf(condoleAuditingBean.getProject().getSympathy_type());
        switch (type) {
            case 1: {
                txtClass.setText("困难员工");
                break;
            }
            case 2: {
                txtClass.setText("生病员工");
                break;
            }
            case 3: {
                txtClass.setText("一线员工");
                break;
            }
        }
        txtSection.setText(condoleAuditingBean.getProject().getDepartment().getDept_name());
        txtHwo.setText(condoleAuditingBean.getProject().getPerson());
        txtMoney.setText("￥" + condoleAuditingBean.getProject().getSympathy_cost());

        List<ActivityApprovalBean.flows> flowsList = condoleAuditingBean.getFlows();
        ActivityDetilsAuditAdapter activityDetilsAuditAdapter = new ActivityDetilsAuditAdapter(condoleAuditingContext, flowsList);
        lvAuditlist.setAdapter(activityDetilsAuditAdapter);
        Utils.setListViewHeightBasedOnChildren(lvAuditlist, this);
        // Finds the first flow whose state is 1 and takes the entry two places before it as flow1;
        // setting i to the size ends the loop after that match. With the first match at index 3,
        // flow1 becomes index 1; at index 0 or 1 flow1 keeps its own object, renamed 无. With no
        // match flow1 stays at its default.
        for (int i = 0; i < flowsList.size(); i++) {
            if (Integer.valueOf(flowsList.get(i).getState()) == 1) {
                if (i == 0 || i == 1) {
                    flow1.setName("无");
                } else {
                    flow1 = flowsList.get(i - 2);
                }
                i = flowsList.size();
            }
        }
        // flow0 is the last flow, or the default object named 无 when the list is empty.
        int listcount = flowsList.size();

        if (listcount > 0) {
            flow0 = flowsList.get(listcount - 1);
        } else {
            flow0.setName("无");
        }
        Log.e("flow1", "flow1" + flow1.getUser_id());
    }

    private void setListener() {
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AuditingSuggestion receives the source screen name, the next auditor's name, the
                // approval id and isAgree as the string "true"; refuse sends the same keys with
                // flow0's name and "false".
                Intent intent = new Intent(condoleAuditingContext, AuditingSuggestion.class);
                intent.putExtra("activity", "CondoleAuditing");
                intent.putExtra("nextAudier", flow1.getName());
                intent.putExtra("approval_id", condoleAuditingBean.getId());
                intent.putExtra("isAgree", "true");

                startActivity(intent);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(condoleAuditingContext, AuditingSuggestion.class);
                intent.putExtra("activity", "CondoleAuditing");
                intent.putExtra("nextAudier", flow0.getName());
                intent.putExtra("approval_id", condoleAuditingBean.getId());
                intent.putExtra("isAgree", "false");
                startActivity(intent);
            }
        });
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
