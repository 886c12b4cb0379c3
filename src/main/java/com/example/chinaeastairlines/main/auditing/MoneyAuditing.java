/*
 * Shows one funding approval in detail and lets the reviewer agree or refuse it. onCreate binds
 * the views, uses the isTodoOrDone extra to hide the action bar for already-handled items, and
 * starts getData when an id extra is present. getData sends an OkHttp request to
 * /approval/details. When the business code is in the 1000–1999 range, the "approval" object
 * becomes moneyDetailsBean, and initDatas, run on the UI thread, fills the text and lists and
 * picks the flow1/flow0 names. The agree and refuse listeners send those names and the approval id
 * on to AuditingSuggestion. Both back paths clear MoneyAuditMain.isMoneySubback before leaving.
 */
package com.example.chinaeastairlines.main.auditing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.ActivityDetilsAuditAdapter;
import com.example.chinaeastairlines.adapter.ActivityDetilsFileAdapter;
import com.example.chinaeastairlines.main.moneyaudit.MoneyAuditMain;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.example.chinaeastairlines.view.ShowPDFActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyAuditing extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.between_line)
    TextView betweenLine;
    @Bind(R.id.state)
    TextView state;
    @Bind(R.id.txt_activity_name)
    TextView txtActivityName;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.txt_section)
    TextView txtSection;
    @Bind(R.id.txt_target)
    TextView txtTarget;
    @Bind(R.id.txt_people_num)
    TextView txtPeopleNum;
    @Bind(R.id.txt_money)
    TextView txtMoney;
    @Bind(R.id.txt_other)
    TextView txtOther;
    @Bind(R.id.lv_fujian)
    ListView lvFujian;
    @Bind(R.id.lv_auditlist)
    ListView lvAuditlist;
    @Bind(R.id.agree)
    TextView agree;
    @Bind(R.id.refuse)
    TextView refuse;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.sv_all)
    ScrollView svAll;

    /**
     * Starts as an empty bean and is replaced only when the details request succeeds. Until then
     * getId() returns null, and that null is what the buttons would pass on.
     */
    private MoneyApprovalBean moneyDetailsBean = new MoneyApprovalBean();
    /**
     * Static so the anonymous listeners and the network callbacks can reach the activity. It is
     * reassigned on every onCreate.
     */
    public static Context moneyAuditingcontext;
    /**
     * Stays "" when no id extra arrives. In that case getData is never called and the screen stays
     * unfilled.
     */
    private String id = "";

    /**
     * Supplies the next-auditor name sent with an agree. initDatas either sets its name to "无" or
     * replaces it with an entry from the flow list.
     */
    ActivityApprovalBean.flows flow1 = new ActivityApprovalBean.flows();
    /**
     * Supplies the name sent with a refusal. initDatas sets it to the last flow entry, or to "无"
     * when the list is empty.
     */
    ActivityApprovalBean.flows flow0 = new ActivityApprovalBean.flows();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_auditing);
        ButterKnife.bind(this);
        moneyAuditingcontext = this;

        // The isTodoOrDone extra must be present and numeric, because Integer.valueOf throws on
        // null or text. The value 2 hides the bar and drops the scroll view's bottom margin.
        // initDatas later overrides this choice from approval_state.
        if (Integer.valueOf(getIntent().getStringExtra("isTodoOrDone")) == 2) {
            llBottom.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) svAll.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            svAll.setLayoutParams(lp);
        }

        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            Log.e("======id", "========" + id);
            getData();
        }
        // Listeners are attached even when no id was given, so the buttons still work before or
        // without data.
        setListener();
    }

    private void setListener() {
        // Agree and refuse start the same screen with the same extras. They differ only in which
        // flow supplies nextAudier and in isAgree, which is passed as the text "true" or "false".
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(moneyAuditingcontext, AuditingSuggestion.class);
                intent.putExtra("activity", "MoneyAuditing");
                intent.putExtra("nextAudier", flow1.getName());
                intent.putExtra("approval_id", moneyDetailsBean.getId());
                intent.putExtra("isAgree", "true");
                startActivity(intent);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(moneyAuditingcontext, AuditingSuggestion.class);
                intent.putExtra("activity", "MoneyAuditing");
                intent.putExtra("nextAudier", flow0.getName());
                intent.putExtra("approval_id", moneyDetailsBean.getId());
                intent.putExtra("isAgree", "false");
                startActivity(intent);
            }
        });
        lvFujian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(moneyAuditingcontext, ShowPDFActivity.class);
                // The clicked row position indexes the project's attach list, and that file path
                // is appended to the fixed server address.
                intent.putExtra("PDFFILEURL", "http://203.0.113.10:3000" + moneyDetailsBean.getProject().getAttach().get(position).getFile_path());
                ((Activity) moneyAuditingcontext).startActivity(intent);
            }
        });
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before finish() so whatever reads the flag in MoneyAuditMain sees the
                // screen was left via back. onKeyDown does the same for the hardware key.
                MoneyAuditMain.isMoneySubback = false;
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key clears the flag. Returning super's result keeps the
        // normal back handling that closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MoneyAuditMain.isMoneySubback = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取经费申请详细列表
     */
    private void getData() {
        // The progress dialog opened here is stopped on every outcome: failure, non-success HTTP
        // status, and successful HTTP status.
        Utils.startProgressDialog(moneyAuditingcontext);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/approval/details").newBuilder();
        urlBuilder.addQueryParameter("approval_id", id);
        // The stored access token goes into a header along with the device marker, and the
        // approval id goes into the query string.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", moneyAuditingcontext));//X-ACCESS-TOKEN
        reqBuild.header("EA-DEVICE", "app");//请求头参数
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        // enqueue runs these callbacks off the main thread. That is why toasts go through
        // showToastOnUI and view work is posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(moneyAuditingcontext, "获取经费申请详情失败");
                Utils.stopProgressDialog();
                Log.e("============获取经费申请详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    // The response body can be read only once, so it is kept in bodyString for
                    // both logging and parsing.
                    String bodyString = response.body().string();//返回结果
                    Log.e("======经费申请详情", "====" + bodyString);
                    // Defaults used when parsing fails. If the JSON is malformed, code stays 0,
                    // the range check fails, and the bug dialog is shown with an empty message.
                    int code = 0;
                    String approval = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        approval = new JSONObject(data).getString("approval");
                        Log.e("======经费申请详情", "====" + data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Business success is any code from 1000 to 1999. For example, 1000 or 1999
                    // fill the screen, while 2000 or 0 go to the bug dialog.
                    if (1000 <= code && code < 2000) {
                        // Parsing happens on the callback thread; only initDatas, which touches
                        // views, is moved to the UI thread.
                        moneyDetailsBean = Utils.changeGsonToBean(approval, MoneyApprovalBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initDatas();
                            }
                        });
                    } else {
                        Utils.startBugDialog(moneyAuditingcontext, msg, code);
                        Log.e("============获取经费申请详情失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取经费申请详情失败3", "========" + response.toString());
                    Utils.showToastOnUI(moneyAuditingcontext, "获取经费申请详情失败");
                    Utils.stopProgressDialog();
                }
            }
        });
    }

    private void initDatas() {
        // State 0 shows the action bar and gives the scroll view a bottom margin of 100 pixels so
        // the bar does not cover content. Any other state hides the bar and sets the margin to
        // zero.
        if (moneyDetailsBean.getApproval_state() == 0) {
            llBottom.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) svAll.getLayoutParams();
            lp.setMargins(0, 0, 0, 100);
            svAll.setLayoutParams(lp);
        } else {
            llBottom.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) svAll.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            svAll.setLayoutParams(lp);
        }
        lvAuditlist.setFocusable(false);
        // States 0 to 3 map to draft, pending, approved and rejected labels. Any other number
        // leaves the state text unchanged.
        int stateInt = Integer.valueOf(moneyDetailsBean.getProject().getState());
        switch (stateInt) {
            case 0:
                state.setText("草稿");
                break;
            case 1:
                state.setText("待审核");
                break;
            case 2:
                state.setText("通过");
                break;
            case 3:
                state.setText("未通过");
                break;

        }
        txtActivityName.setText(moneyDetailsBean.getProject_subject());

        txtTime.setText(Utils.getStrTime(moneyDetailsBean.getPublish_date()));

        txtSection.setText(moneyDetailsBean.getProject().getDept().getDept_name());

        txtTarget.setText(moneyDetailsBean.getProject().getPurpose());

        txtPeopleNum.setText(moneyDetailsBean.getProject().getPeople_count());

        txtMoney.setText("￥" + moneyDetailsBean.getProject().getCost());

        txtOther.setText("备注：" + moneyDetailsBean.getProject().getOthers());

        ActivityDetilsFileAdapter activityDetilsFileAdapter = new ActivityDetilsFileAdapter(moneyAuditingcontext, moneyDetailsBean.getProject().getAttach());
        lvFujian.setAdapter(activityDetilsFileAdapter);
        // Both lists sit inside svAll. Each is handed to the Utils height helper right after its
        // adapter is set.
        Utils.setListViewHeightBasedOnChildren(lvFujian);
        List<ActivityApprovalBean.flows> flowsList = moneyDetailsBean.getFlows();
        ActivityDetilsAuditAdapter activityDetilsAuditAdapter = new ActivityDetilsAuditAdapter(moneyAuditingcontext, flowsList);
        lvAuditlist.setAdapter(activityDetilsAuditAdapter);
        Utils.setListViewHeightBasedOnChildren(lvAuditlist, this);
        // Looks for the first flow whose state is 1 and takes the entry two places earlier as the
        // next auditor. For example, with state 1 at index 3, flow1 becomes entry 1. At index 0 or
        // 1 there is none, so the name is "无". If no entry has state 1, flow1 keeps its default.
        for (int i = 0; i < flowsList.size(); i++) {
            if (Integer.valueOf(flowsList.get(i).getState()) == 1) {//获取到当前审核的下一个审核人
                if (i == 0 || i == 1)//如果是起始，没有下一个审核人了
                    flow1.setName("无");
                else
                    flow1 = flowsList.get(i - 2);
                break;
            }
        }
        // The refuse target is always the final flow entry. For example, with 4 entries flow0 is
        // index 3.
        int listcount = flowsList.size();
        if (listcount > 0)
            flow0 = flowsList.get(listcount - 1);
        else
            flow0.setName("无");
        Log.e("flow1", "flow1" + flow1.getUser_id());
    }

}
