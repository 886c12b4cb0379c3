/*
 * Loads one sympathy record by the id passed in the intent and shows its fields, attachments and
 * approval flow. onCreate binds the views, starts getData only when an "id" extra exists, then
 * installs the listeners. getData sends a GET request with the stored access token. The callback
 * parses an envelope of code, message and data, where data holds details and flows. A code from
 * 1000 to 1999 counts as success: details becomes condoleDetailsBean, flows becomes approval_flow,
 * and initDatas fills the screen on the UI thread.
 */
package com.example.chinaeastairlines.main.condole;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.ActivityDetilsAuditAdapterA;
import com.example.chinaeastairlines.adapter.ActivityDetilsFileAdapter;
import com.example.chinaeastairlines.bean.ActivityDetatisBean;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.example.chinaeastairlines.view.ShowPDFActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 慰问详情
 */

public class CondoleDetails extends BaseActivity {


    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.txt_activity_name)
    TextView txtActivityName;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.txt_section)
    TextView txtSection;
    @Bind(R.id.txt_activity_to)
    TextView txtActivityTo;
    @Bind(R.id.txt_type)
    TextView txtType;
    @Bind(R.id.txt_money)
    TextView txtMoney;
    @Bind(R.id.lv_auditlist)
    ListView lvAuditlist;
    @Bind(R.id.state)
    TextView state;
    @Bind(R.id.txt_people_ci)
    TextView txtPeopleCi;
    @Bind(R.id.txt_money_things)
    TextView txtMoneyThings;
    @Bind(R.id.lv_fujian)
    ListView lvFujian;
    @Bind(R.id.txt_note)
    TextView txtNote;

    private Context context;
    /**
     * Record id taken from the launching intent; it stays null when the extra is missing, and then
     * no request is made.
     */
    private String id;

    /**
     * Null until a successful response is parsed; initDatas and the attachment click handler both
     * read it.
     */
    private CondoleDetailsBean condoleDetailsBean;

    /**
     * Starts empty and is replaced by the parsed flows list before initDatas hands it to the audit
     * list adapter.
     */
    private List<ActivityDetatisBean.approval_flow> approval_flow = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condole_details);
        ButterKnife.bind(this);
        context = this;
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            getData();
        }
        setListener();
    }

    private void getData() {
        // The dialog is shown before the request starts; the failure path and the response path
        // each stop it.
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        // The id travels as a query parameter, so a value such as 12 yields
        // …/sympathy/details?id=12.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/sympathy/details").newBuilder();
        //参数，也可以用来传递id
        urlBuilder.addQueryParameter("id", id);
        // The token is the stored cookie value under access_token; EA-DEVICE marks the call as
        // coming from the app.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        // enqueue runs the call off the main thread and delivers both callbacks on an OkHttp
        // worker thread, so view updates go through showToastOnUI or runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取慰问详情失败");
                Utils.stopProgressDialog();
                Log.e("============获取慰问详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    // A response body can be read only once, so it is kept as a string for all
                    // later parsing.
                    String responseStr = response.body().string();
                    // code starts at 0, so if the body cannot be read as JSON the range check
                    // below fails and the error branch runs with whatever message was read.
                    int code = 0;
                    String message = "", data = "", details = "", flow = "";
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        code = Integer.valueOf(jsonObject.getString("code"));
                        message = jsonObject.getString("message");
                        data = jsonObject.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        details = dataJson.getString("details");
                        flow = dataJson.getString("flows");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success is the half-open range [1000, 2000). Codes 1000 and 1999 pass, while
                    // 999 and 2000 go to the bug dialog.
                    if (1000 <= code && code < 2000) {
                        Log.e("======慰问详情", "====" + data);
                        condoleDetailsBean = Utils.changeGsonToBean(details, CondoleDetailsBean.class);
                        approval_flow = Utils.changeGsonToList(flow, ActivityDetatisBean.approval_flow.class);

                        // initDatas touches views, so it is posted to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initDatas();
                            }
                        });

                    } else {
                        Utils.startBugDialog(context, message, code);
                        Log.e("============获取慰问详情失败2", "========" + response.toString());
                    }

                } else {
                    Log.e("============获取慰问详情失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取慰问详情失败");
                    Utils.stopProgressDialog();
                }
            }
        });
    }

    private void initDatas() {
        // Only state 1 has a label, shown as pending approval; any other value leaves the state
        // text as the layout set it.
        switch (Integer.valueOf(condoleDetailsBean.getState())) {
            case 1:
                state.setText("待审批");
                break;
        }
        txtActivityName.setText(condoleDetailsBean.getReason());
        txtTime.setText(Utils.getStrTime(condoleDetailsBean.getSympathy_date()));
        txtActivityTo.setText(condoleDetailsBean.getPerson());
        txtSection.setText(condoleDetailsBean.getDepartment().getDept_name());
        // Costs are shown as stored with the yuan sign in front, so "200" appears as ￥200.
        txtMoney.setText("￥" + condoleDetailsBean.getSympathy_cost());
        txtPeopleCi.setText(condoleDetailsBean.getPerson_num());
        txtMoneyThings.setText("￥" + condoleDetailsBean.getSympathy_good_cost());
        txtNote.setText(condoleDetailsBean.getNote());

        // Types 0 to 3 map to unknown, hardship, sick and front-line staff; any other number
        // leaves txtType unchanged.
        switch (Integer.valueOf(condoleDetailsBean.getSympathy_type())) {
            case 0:
                txtType.setText("未知");
                break;
            case 1:
                txtType.setText("困难员工");
                break;
            case 2:
                txtType.setText("生病员工");
                break;
            case 3:
                txtType.setText("一线员工");
                break;
        }
        // Attachments are optional. When the list is null no adapter is set, so the attachment
        // list has no rows to click.
        if (condoleDetailsBean.getAttach() != null) {
            ActivityDetilsFileAdapter activityDetilsFileAdapter = new ActivityDetilsFileAdapter(context, condoleDetailsBean.getAttach());
            lvFujian.setAdapter(activityDetilsFileAdapter);
            Utils.setListViewHeightBasedOnChildren(lvFujian, context);
        }

        // The audit list is filled unconditionally, even if approval_flow is still the empty
        // starting list.
        ActivityDetilsAuditAdapterA activityDetilsAuditAdapter = new ActivityDetilsAuditAdapterA(context, approval_flow);
        lvAuditlist.setAdapter(activityDetilsAuditAdapter);
        Utils.setListViewHeightBasedOnChildren(lvAuditlist);


    }


    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lvFujian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ShowPDFActivity.class);
                // position indexes the same attach list the adapter shows. The file path is
                // appended to the same host used for the details request.
                intent.putExtra("PDFFILEURL", "http://203.0.113.10:3000" + condoleDetailsBean.getAttach().get(position).getFile_path());
                ((Activity) context).startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears CondoleMain's static isCondoleSubback flag whenever this screen is destroyed.
        CondoleMain.isCondoleSubback = false;
    }
}
