/*
 * Loads one activity approval from the server by its id, shows its project details, and starts the
 * agree or refuse step. onCreate binds the views, hides the action bar for already-handled items,
 * calls getData, and attaches the listeners. getData requests the details asynchronously, parses
 * the JSON into actvityBean, and on success posts showDetails to the UI thread. showDetails fills
 * the views and picks the two flow entries, flow1 and flow0. The agree and refuse buttons later
 * pass these to AuditingSuggestion.
 */
package com.example.chinaeastairlines.main.auditing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.ActivityDetilsAuditAdapter;
import com.example.chinaeastairlines.adapter.ActivityDetilsBudgetAdapter;
import com.example.chinaeastairlines.adapter.ActivityDetilsFileAdapter;
import com.example.chinaeastairlines.adapter.ActivityDetilsImageAdapter;
import com.example.chinaeastairlines.adapter.ActivityDetilsZichanAdapter;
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

/**
 * 审批-活动审批详情
 */
public class ActivityAuditing extends BaseActivity {
    @Bind(R.id.lv_activity_budget)
    ListView lvActivityBudget;
    @Bind(R.id.horizontal_gridview)
    GridView horizontalGridview;
    @Bind(R.id.lv_auditlist)
    ListView lvAuditlist;
    @Bind(R.id.hs_add_image)
    HorizontalScrollView hsAddImage;
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.txt_activity_name)
    TextView txtActivityName;
    @Bind(R.id.txt_activity_time)
    TextView txtActivityTime;
    @Bind(R.id.txt_activity_site)
    TextView txtActivitySite;
    @Bind(R.id.txt_activity_to)
    TextView txtActivityTo;
    @Bind(R.id.txt_activity_target)
    TextView txtActivityTarget;
    @Bind(R.id.txt_activity_integral)
    TextView txtActivityIntegral;
    @Bind(R.id.txt_activity_content)
    TextView txtActivityContent;
    @Bind(R.id.txt_section)
    TextView txtSection;
    @Bind(R.id.txt_things)
    TextView txtThings;
    @Bind(R.id.txt_money)
    TextView txtMoney;
    @Bind(R.id.txt_objective)
    TextView txtObjective;
    @Bind(R.id.txt_people_num)
    TextView txtPeopleNum;
    @Bind(R.id.lv_fujian)
    ListView lvFujian;
    @Bind(R.id.lv_zican)
    ListView lvZican;
    @Bind(R.id.ll_people_num)
    LinearLayout llPeopleNum;
    @Bind(R.id.sv_all)
    ScrollView svAll;
    @Bind(R.id.agree)
    TextView agree;
    @Bind(R.id.refuse)
    TextView refuse;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.state)
    TextView txtState;
    /**
     * Static and set in onCreate. The listeners, the network callbacks and the adapters all use it
     * as their Context, so it refers to whichever instance was created most recently.
     */
    public static Context activityAuditingcontext;
    /**
     * Null until getData succeeds. The click listeners and showDetails all read from it.
     */
    private ActivityApprovalBean actvityBean;
    /**
     * The flow entry passed to AuditingSuggestion as the next auditor on agree. showDetails either
     * gives it the name "无" or replaces it with an entry from the flow list.
     */
    ActivityApprovalBean.flows flow1 = new ActivityApprovalBean.flows();
    /**
     * The flow entry passed on refuse: the last entry of the flow list, or a placeholder named "无"
     * when the list is empty.
     */
    ActivityApprovalBean.flows flow0 = new ActivityApprovalBean.flows();
    /**
     * The approval id taken from the intent. It is sent as the approval_id query parameter.
     */
    private String id;

    /**
     * The steps must run in this order. Views are bound first, the static context is set before
     * getData and the listeners use it, and only then are the listeners attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing);
        ButterKnife.bind(this);
        activityAuditingcontext = ActivityAuditing.this;
        // The extra is parsed as an integer. The value 2 hides the action bar and removes the
        // scroll view's bottom margin, but showDetails later decides the bar's visibility again
        // from approval_state.
        if(Integer.valueOf(getIntent().getStringExtra("isTodoOrDone"))==2){
            llBottom.setVisibility(View.GONE);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) svAll.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            svAll.setLayoutParams(p);
        }
        // Without an id, no request is made and the screen keeps its empty layout, though the
        // listeners are still attached.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            getData();
        }
        setListener();
    }

    private void setListener() {
        // The attachment list only has rows after showDetails sets its adapter, so position
        // indexes the same getAttach() list that the adapter shows.
        lvFujian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //item的点击事件
                Intent intent = new Intent(ActivityAuditing.activityAuditingcontext, ShowPDFActivity.class);
                // The path of the chosen attachment is appended to the server base URL and handed
                // to the PDF viewer.
                intent.putExtra("PDFFILEURL", "http://203.0.113.10:3000" + actvityBean.getProject().getAttach().get(position).getFile_path());
                ((Activity) ActivityAuditing.activityAuditingcontext).startActivity(intent);
            }
        });
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both buttons expect actvityBean to be loaded, because they send its id as approval_id.
        agree.setOnClickListener(new View.OnClickListener() {//同意
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityAuditing.activityAuditingcontext, AuditingSuggestion.class);
                intent.putExtra("activity", "ActivityAuditing");
                intent.putExtra("approval_id", actvityBean.getId());
                // flow1 is the entry showDetails picked two places before the current auditor.
                intent.putExtra("nextAudier", flow1.getName());
                intent.putExtra("isAgree", "true");
                startActivity(intent);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {//拒绝
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityAuditing.activityAuditingcontext, AuditingSuggestion.class);
                intent.putExtra("activity", "ActivityAuditing");
                intent.putExtra("approval_id", actvityBean.getId());
                // The refuse path names the last auditor in the flow list instead.
                intent.putExtra("nextAudier", flow0.getName());
                intent.putExtra("isAgree", "false");
                startActivity(intent);
            }
        });
    }
    /**
     * 动态设置gridview的属性
     */
    private void setHorizontalParameter(GridView gridview1) {
        // The width comes from the image count. For example, 3 images on a density-2.0 screen give
        // a grid 3 × 114 × 2 = 684 px wide.
        int size = actvityBean.getProject().getImages().size();
        int gridWidth = 110;
        // 获取手机屏幕的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        //GridView总宽度，每项多留4的间隔
        int gridviewWidth = (int) (size * (gridWidth + 4) * density);
        //每个item项的宽度的值
        int itemWidth = (int) (gridWidth * density);
        //设置GridView的宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridview1.setLayoutParams(params);
        //设置列宽
        gridview1.setColumnWidth(itemWidth);
        //设置item项的间隔
        gridview1.setHorizontalSpacing(15);
        //设置gridveiw拉伸模式
        gridview1.setStretchMode(GridView.NO_STRETCH);
        //设置列数
        gridview1.setNumColumns(size);
    }

    /**
     * Shows the progress dialog and sends an asynchronous GET for the approval details. Every
     * result path stops the dialog. Only a successful result reaches showDetails.
     */
    public void getData() {
        Utils.startProgressDialog(ActivityAuditing.activityAuditingcontext);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/approval/details")
                .newBuilder();
        urlBuilder.addQueryParameter("approval_id", id);
        // The access token is read from stored cookies and sent with the device marker in the
        // request headers.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", ActivityAuditing.activityAuditingcontext));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        final Call call = okHttpClient.newCall(reqBuild.build());
        // Both callbacks run on OkHttp's background thread, which is why the success path hands
        // its view work to runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(ActivityAuditing.activityAuditingcontext, "获取审批详情失败");
                Utils.stopProgressDialog();
                Log.e("============获取审批详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String bodyString = response.body().string();
                    Log.e("======审批详情bodyString", "====" + bodyString);
                    // The defaults remain if parsing fails. code 0 then falls outside the
                    // 1000–1999 range and takes the error branch.
                    int code = 0;
                    String data = "";
                    try {
                        JSONObject bodyJSONObject = new JSONObject(bodyString);
                        // code is sent as a string and parsed, and data is the "approval" object
                        // nested inside "data". A missing key throws JSONException and leaves the
                        // defaults in place.
                        code = Integer.valueOf(bodyJSONObject.getString("code"));
                        String dataString = bodyJSONObject.getString("data");
                        JSONObject dataObject = new JSONObject(dataString);
                        data = dataObject.getString("approval");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only codes from 1000 to 1999 count as success. For example, 1200 passes,
                    // while 2001 or an unparsed 0 goes to the error dialog.
                    if (1000 <= code && code < 2000) {
                        Log.e("======审批详情", "====" + data);
                        actvityBean = Utils.changeGsonToBean(data, ActivityApprovalBean.class);
                        // The views may only be touched on the UI thread, so showDetails is posted
                        // there rather than called directly.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDetails();
                            }
                        });
                    } else {
                        // The screen closes and the server's message, or an empty one if it can't
                        // be parsed, is shown in the bug dialog together with the code.
                        finish();
                        String message = "";
                        try {
                            JSONObject bodyJSONObject = new JSONObject(bodyString);
                            message = bodyJSONObject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Utils.startBugDialog(ActivityAuditing.activityAuditingcontext, message, code);
                        Log.e("============获取审批详情失败2", "========" + response.toString());
                    }

                } else {
                    Log.e("============获取审批详情失败3", "========" + response.toString());
                    Utils.showToastOnUI(ActivityAuditing.activityAuditingcontext, "获取审批详情失败");
                    Utils.stopProgressDialog();
                }
            }
        });
    }

    /**
     * Must run on the UI thread with actvityBean already set. It fills every detail view and then
     * derives flow1 and flow0 from the flow list.
     */
    private void showDetails() {
        // approval_state 0 shows the agree and refuse bar. The scroll view then gets a 100 px
        // bottom margin so its content is not hidden behind the bar; any other state hides the bar
        // and removes the margin.
        if (actvityBean.getApproval_state() == 0) {//等待我审批
            llBottom.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) svAll.getLayoutParams();
            p.setMargins(0, 0, 0, 100);
            svAll.setLayoutParams(p);
        } else {
            llBottom.setVisibility(View.GONE);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) svAll.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            svAll.setLayoutParams(p);
        }
        // Project states 0 to 3 map to draft, pending approval, approved and not approved. Any
        // other value leaves the label unchanged.
        int state = Integer.valueOf(actvityBean.getProject().getState());
        if (state == 0) {
            txtState.setText("草稿");
        } else if (state == 1) {
            txtState.setText("待审批");
        } else if (state == 2) {
            txtState.setText("已通过");
        } else if (state == 3) {
            txtState.setText("未通过");
        }
        txtActivityName.setText(actvityBean.getProject().getSubject());
        Log.e("txtActivityTime", "=" + actvityBean.getProject().getStart_date());
        // The start time is formatted only when it is present and is not the string "NaN".
        if (!"NaN".equals(actvityBean.getProject().getStart_date()) && actvityBean.getProject().getStart_date() != null) {
            txtActivityTime.setText(Utils.getStrTime(actvityBean.getProject().getStart_date()));
        }
        txtActivitySite.setText(actvityBean.getProject().getAddress());
        txtActivityTo.setText(actvityBean.getProject().getTarget());
        txtActivityTarget.setText(actvityBean.getProject().getPurpose());
        txtActivityIntegral.setText(actvityBean.getProject().getIntegration() + "分");
        txtActivityContent.setText(actvityBean.getProject().getProcess());
        List<ActivityApprovalBean.flows> flowslist = actvityBean.getFlows();
        ActivityDetilsAuditAdapter adapterA = new ActivityDetilsAuditAdapter(ActivityAuditing.activityAuditingcontext, flowslist);
        lvAuditlist.setAdapter(adapterA);
        // The flow list is sized to all its rows because it sits inside the outer ScrollView.
        Utils.setListViewHeightBasedOnChildren(lvAuditlist, ActivityAuditing.this);
        ActivityDetilsBudgetAdapter adapterB = new ActivityDetilsBudgetAdapter(ActivityAuditing.activityAuditingcontext, actvityBean.getProject().getBudgets());
        lvActivityBudget.setAdapter(adapterB);
        Utils.setListViewHeightBasedOnChildren(lvActivityBudget);//调节ListView高度的
        hsAddImage.setVisibility(View.VISIBLE);
        ActivityDetilsImageAdapter adapterC = new ActivityDetilsImageAdapter(ActivityAuditing.activityAuditingcontext, actvityBean.getProject().getImages());
        horizontalGridview.setAdapter(adapterC);
        // Sizing the grid requires the images list, so this call relies on actvityBean.
        setHorizontalParameter(horizontalGridview);
        ActivityDetilsFileAdapter adapterD = new ActivityDetilsFileAdapter(ActivityAuditing.activityAuditingcontext, actvityBean.getProject().getAttach());
        lvFujian.setAdapter(adapterD);
        Utils.setListViewHeightBasedOnChildren(lvFujian);//调节ListView的高度
        txtPeopleNum.setText(actvityBean.getProject().getGrant_apply().getPeople_count());
        int type = actvityBean.getProject().getGrant_apply().getType();
        // The grant type sets the purpose text. Only type 7 also hides the people-count row and
        // shows the asset list. Any type outside 1 to 7 leaves the text unchanged.
        switch (type) {
            case 1:
                txtThings.setText("慰问苦难，生病员工");
                break;
            case 2:
                txtThings.setText("慰问一线员工");
                break;
            case 3:
                txtThings.setText("文体活动");
                break;
            case 4:
                txtThings.setText("疗休养费");
                break;
            case 5:
                txtThings.setText("训练费");
                break;
            case 6:
                txtThings.setText("会务费");
                break;
            case 7:
                txtThings.setText("固定资产");
                llPeopleNum.setVisibility(View.GONE);
                lvZican.setVisibility(View.VISIBLE);
                ActivityDetilsZichanAdapter adapterZican = new ActivityDetilsZichanAdapter(ActivityAuditing.activityAuditingcontext, actvityBean.getProject().getGrant_apply().getItems());
                lvZican.setAdapter(adapterZican);
                Utils.setListViewHeightBasedOnChildren(lvZican);//调节ListView的高度
                break;
        }
        txtMoney.setText(actvityBean.getProject().getGrant_apply().getCost());
        txtObjective.setText(actvityBean.getProject().getGrant_apply().getPurpose());

        //上一级
        for (int i = 0; i < flowslist.size(); i++) {
            if (Integer.valueOf(flowslist.get(i).getState()) == 1) {//说明审批已经进行到这一个人
                if (i == 0 || i == 1) {
                    flow1.setName("无");
                } else {
                    flow1 = flowslist.get(i - 2);
                }
                // Setting i to the list size exits the loop after the first match, so later
                // entries with state 1 are ignored. With no match, flow1 keeps its earlier value.
                i = flowslist.size();
            }
        }
        int listcount = flowslist.size();
        // For example, with four flows, flow0 becomes the entry at index 3.
        if (listcount > 0) {
            flow0 = flowslist.get(listcount - 1);
        } else {
            flow0.setName("无");
        }
        Log.e("flow1", "flow1" + flow1.getUser_id());
    }
}
