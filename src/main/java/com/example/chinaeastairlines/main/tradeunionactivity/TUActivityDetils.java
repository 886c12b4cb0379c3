/*
 * Shows one activity's details, fetched from the server by the id passed in the launching Intent.
 * onCreate binds the views, starts getData when an "id" extra is present and wires the click
 * listeners; getData sends a GET on an OkHttp worker thread, parses the JSON envelope into the
 * bean fields and posts showDetails to the UI thread, which fills the texts and list adapters.
 * actvityBean, approval_flow, evaluations and evaluation_statisticsBean are shared between that
 * callback and the UI code, so showDetails only runs after a response with a success code has set
 * them. Leaving by the back row or the back key clears the static TUActivityMain.isSubBack flag.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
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
import com.example.chinaeastairlines.adapter.ActivityCommentAdapter;
import com.example.chinaeastairlines.adapter.ActivityDetilsAuditAdapterA;
import com.example.chinaeastairlines.adapter.ActivityDetilsBudgetAdapter;
import com.example.chinaeastairlines.adapter.ActivityDetilsFileAdapter;
import com.example.chinaeastairlines.adapter.ActivityDetilsImageAdapter;
import com.example.chinaeastairlines.adapter.ActivityDetilsZichanAdapter;
import com.example.chinaeastairlines.bean.ActivityDetatisBean;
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

public class TUActivityDetils extends BaseActivity {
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
    @Bind(R.id.state)
    TextView txtState;
    @Bind(R.id.canyu_one)
    TextView canyuOne;
    @Bind(R.id.canyu_two)
    TextView canyuTwo;
    @Bind(R.id.lv_comment)
    ListView lvComment;
    @Bind(R.id.canyudu)
    LinearLayout canyudu;
    /**
     * Holds this activity so the anonymous listeners and the network callback can pass it to
     * adapters, Utils and Intents.
     */
    private Context context;
    /**
     * Activity id read from the "id" extra and sent as act_id; stays null when the extra is
     * missing.
     */
    private String id;
    /**
     * Set from the "act" object only when the server code is in the success range; read by
     * showDetails, the image grid sizing and the attachment click handler.
     */
    private ActivityDetatisBean actvityBean;

    /**
     * Approval steps parsed from approval_flow and handed to the audit list adapter.
     */
    private List<ActivityDetatisBean.approval_flow> approval_flow;

    /**
     * Participation counts, shown only when the activity state is 2.
     */
    private ActivityDetatisBean.evaluation_statistics evaluation_statisticsBean;

    //评价
    private List<ActivityDetatisBean.evaluations> evaluations;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tudetils);
        ButterKnife.bind(this);
        context = this;
        // The request only starts when an id was supplied; without one the views keep their layout
        // contents, while the listeners are still set below.
        if(getIntent().getStringExtra("id")!=null){
            id = getIntent().getStringExtra("id");
            getData();
        }
        setListener();
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both exit paths, this one and onKeyDown, reset the shared flag before the screen
                // closes.
                TUActivityMain.isSubBack = false;
                finish();
            }
        });
        lvFujian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                Intent intent = new Intent(context, ShowPDFActivity.class);
                // The row position indexes straight into the bean's attach list, the same list
                // given to the file adapter in showDetails, so row n opens attachment n; the
                // server host is prepended to the stored file_path.
                intent.putExtra("PDFFILEURL", "http://203.0.113.10:3000" + actvityBean.getAttach().get(position).getFile_path());
                ((Activity) context).startActivity(intent);
            }
        });
    }

    /**
     * Lays the image grid out as one row: the column count equals the image count and stretching
     * is off, so cells keep their computed width. Each cell is 110 dp plus 4 dp reserved per
     * image, converted to pixels with the display density: with 3 images at density 2.0 the grid
     * is 3*(110+4)*2 = 684 px wide and each column 220 px. With no images the width and column
     * count are both 0.
     */
    private void setHorizontalParameter(GridView horizontalGridView) {
        int size = actvityBean.getImages().size();
        int length = 110;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        float gridviewWidth = size * (length + 4) * density;
        int totalWidth = (int) gridviewWidth;
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        horizontalGridView.setLayoutParams(params);
        horizontalGridView.setColumnWidth(itemWidth);
        // This spacing is given in raw pixels, not scaled by density like the widths above.
        horizontalGridView.setHorizontalSpacing(15);
        horizontalGridView.setStretchMode(GridView.NO_STRETCH);
        horizontalGridView.setNumColumns(size);
    }



    /**
     * Starts the progress dialog on the calling thread, then queues the request; both callbacks
     * run on an OkHttp worker thread, which is why UI work goes through Utils.showToastOnUI or
     * runOnUiThread. The value stored under access_token is sent in X-ACCESS-TOKEN together with
     * the EA-DEVICE header.
     */
    public void getData() {
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/activity/details")
                .newBuilder();
        // addQueryParameter encodes the id, which travels as act_id on the details URL.
        urlBuilder.addQueryParameter("act_id", id);
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
                         @Override
                         public void onFailure(Call call, IOException e) {
                             // 网络请求失败
                             // 只能运行在子线程中
                             Utils.showToastOnUI(context, "获取活动详情失败");
                             Utils.stopProgressDialog();
                             Log.e("============获取活动详情失败1", "========" + call + "e" + e);
                         }

                         @Override
                         public void onResponse(Call call, Response response) throws IOException {
                             // The dialog is dismissed as soon as any response arrives, before its
                             // status is checked.
                             Utils.stopProgressDialog();
                             if (response.isSuccessful()) {
                                 Utils.stopProgressDialog();
                                 // The body can be read only once, so it is kept in bodyString for
                                 // both logging and parsing.
                                 String bodyString = response.body().string();
                                 Log.e("============bodyString", "========" + bodyString);
                                 // Defaults for a failed parse: if the body is not JSON or lacks
                                 // "code", code stays 0, outside the success range, so the flow
                                 // ends in the error dialog instead of showDetails.
                                 int code = 0;
                                 String message = "";
                                 String data = "";
                                 String act = "";
                                 String approval_flox_str = "";
                                 String evaluations_str = "";
                                 String evaluation_statistics_str = "";
                                 try {
                                     JSONObject bodyJson = new JSONObject(bodyString);
                                     code = Integer.valueOf(bodyJson.getString("code"));
                                     message = bodyJson.getString("message");
                                     data =  bodyJson.getString("data");
                                     // "data" holds a nested JSON object whose act, approval_flow,
                                     // evaluations and evaluation_statistics parts are kept as raw
                                     // JSON text for the Gson conversions below.
                                     final JSONObject jsonObject = new JSONObject(data);
                                     act = jsonObject.getString("act");
                                     approval_flox_str = jsonObject.getString("approval_flow");
                                     //评价
                                     evaluations_str = jsonObject.getString("evaluations");
                                     evaluation_statistics_str = jsonObject.getString("evaluation_statistics");
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                                 // Any code from 1000 to 1999 counts as success: 1000 leads to
                                 // showDetails, while 2001 shows the error dialog with the server
                                 // message and code.
                                 if(1000 <= code && code < 2000){
                                     // Converted on the worker thread and stored in fields before
                                     // the Runnable is posted, so showDetails reads finished
                                     // objects.
                                     actvityBean = Utils.changeGsonToBean(act,ActivityDetatisBean.class);
                                     approval_flow = Utils.changeGsonToList(approval_flox_str, ActivityDetatisBean.approval_flow.class);
                                     evaluations = Utils.changeGsonToList(evaluations_str,ActivityDetatisBean.evaluations.class);

                                     evaluation_statisticsBean = Utils.changeGsonToBean(evaluation_statistics_str,ActivityDetatisBean.evaluation_statistics.class);

                                     runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             showDetails();
                                         }
                                     });
                                 }else{
                                     Utils.startBugDialog(context, message, code);
                                     Log.e("============获取活动详情失败2", "========" + response.toString());
                                 }
                             } else {
                                 // A non-2xx HTTP status skips parsing entirely; the user only
                                 // sees a toast.
                                 Log.e("============获取活动详情失败3", "========" + response.toString());
                                 Utils.showToastOnUI(context, "获取活动详情失败");
                                 Utils.stopProgressDialog();
                             }
                         }
                     }

        );
    }

    /**
     * Runs on the UI thread after a successful fetch and copies the bean into the views. The state
     * string must hold an integer: 0 to 3 each pick a status label, and any other value leaves
     * txtState as the layout set it. Only state 2 reveals the canyudu row, filled from the
     * evaluation statistics.
     */
    private void showDetails() {
        int state = Integer.valueOf(actvityBean.getState());
        if(state == 0){
            txtState.setText("草稿");
        }else if(state == 1){
            txtState.setText("待审批");
        }else if(state == 2){
            canyudu.setVisibility(View.VISIBLE);
            canyuOne.setText(evaluation_statisticsBean.getTotal_actor());
            canyuTwo.setText( evaluation_statisticsBean.getTotal_people());
            txtState.setText("已通过");
        }else if(state == 3){
            txtState.setText("未通过");
        }


        txtActivityName.setText(actvityBean.getSubject());
        // A start date of "NaN" leaves the time text untouched; otherwise start and end are
        // formatted by Utils.getStrTime and joined with " ~ ".
        if(!"NaN".equals(actvityBean.getStart_date())){
            txtActivityTime.setText(Utils.getStrTime(actvityBean.getStart_date()) + " ~ " + Utils.getStrTime(actvityBean.getEnd_date()));
        }

        txtActivitySite.setText(actvityBean.getAddress());
        txtActivityTo.setText(actvityBean.getTarget());
        txtActivityTarget.setText(actvityBean.getPurpose());
        txtActivityIntegral.setText(actvityBean.getIntegration() + "分");
        txtActivityContent.setText(actvityBean.getProcess());
        // Each list gets its adapter first and then has its height set by the Utils helper; the
        // audit and file lists use the one-argument form, while the budget, comment and asset
        // lists also pass the context.
        ActivityDetilsAuditAdapterA activityDetilsAuditAdapter = new ActivityDetilsAuditAdapterA(context, approval_flow);
        lvAuditlist.setAdapter(activityDetilsAuditAdapter);
        Utils.setListViewHeightBasedOnChildren(lvAuditlist);
        ActivityDetilsBudgetAdapter activityDetilsBudgetAdapter = new ActivityDetilsBudgetAdapter(context, actvityBean.getBudgets());
        lvActivityBudget.setAdapter(activityDetilsBudgetAdapter);
        Utils.setListViewHeightBasedOnChildren(lvActivityBudget, context);

        // The image row is made visible on every call, and the grid is sized only after its
        // adapter is set, from the same images list.
        hsAddImage.setVisibility(View.VISIBLE);
        ActivityDetilsImageAdapter activityDetilsImageAdapter = new ActivityDetilsImageAdapter(context, actvityBean.getImages());
        horizontalGridview.setAdapter(activityDetilsImageAdapter);
        setHorizontalParameter(horizontalGridview);

        ActivityDetilsFileAdapter activityDetilsFileAdapter = new ActivityDetilsFileAdapter(context, actvityBean.getAttach());
        lvFujian.setAdapter(activityDetilsFileAdapter);
        Utils.setListViewHeightBasedOnChildren(lvFujian);

        //活动评论
        Log.e("evaluations","evaluations" + evaluations);
        ActivityCommentAdapter activityCommentAdapter = new ActivityCommentAdapter(context,evaluations);
        lvComment.setAdapter(activityCommentAdapter);
        Utils.setListViewHeightBasedOnChildren(lvComment,context);





        // Without a grant_apply object, the department, people count, expense type and amount
        // views keep their layout contents.
        if (actvityBean.getGrant_apply() != null) {
            txtSection.setText(actvityBean.getGrant_apply().getDept().getDept_name());
            txtPeopleNum.setText(actvityBean.getGrant_apply().getPeople_count());
            int type = actvityBean.getGrant_apply().getType();
            // Types 1 to 8 each pick an expense-type label; any other value leaves txtThings
            // unchanged, while the amount is still filled below.
            switch (type) {
                case 1:
                    txtThings.setText("慰问困难、生病员工");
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
                    txtThings.setText("培训费");
                    break;
                case 6:
                    txtThings.setText("会务费");
                    break;
                // Type 7 alone swaps the people-count row for the asset list, which is filled from
                // the grant_apply items.
                case 7:
                    txtThings.setText("固定资产");
                    llPeopleNum.setVisibility(View.GONE);
                    lvZican.setVisibility(View.VISIBLE);
                    ActivityDetilsZichanAdapter activityDetilsZichanAdapter = new ActivityDetilsZichanAdapter(context, actvityBean.getGrant_apply().getItems());
                    lvZican.setAdapter(activityDetilsZichanAdapter);
                    Utils.setListViewHeightBasedOnChildren(lvZican, context);
                    break;
                case 8:
                    txtThings.setText("其他");
                    break;
            }
            txtMoney.setText(actvityBean.getGrant_apply().getCost());
        }
    }

    /**
     * Only the back key's down event resets TUActivityMain.isSubBack; calling super afterwards
     * keeps the default key handling for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            TUActivityMain.isSubBack = false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
