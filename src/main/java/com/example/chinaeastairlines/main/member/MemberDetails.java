/*
 * Shows one member's profile: it reads a SimpleMember from the launching Intent, asks the server
 * for that member's full record and fills a column of text fields from the reply. onCreate
 * inflates the layout, binds the views, then getData queues an OkHttp request whose callback runs
 * off the main thread. On a success code the callback turns the JSON user object into the member
 * field and posts showView to the UI thread, where numeric codes for gender, degree, work state
 * and employment type become fixed labels. Tapping the back row closes the screen.
 */
package com.example.chinaeastairlines.main.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.Member;
import com.example.chinaeastairlines.bean.SimpleMember;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberDetails extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.txt_sex)
    TextView txtSex;
    @Bind(R.id.rl_sex)
    RelativeLayout rlSex;
    @Bind(R.id.txt_education)
    TextView txtEducation;
    @Bind(R.id.rl_education)
    RelativeLayout rlEducation;
    @Bind(R.id.txt_section)
    TextView txtSection;
    @Bind(R.id.rl_section)
    RelativeLayout rlSection;
    @Bind(R.id.txt_employee_num)
    TextView txtEmployeeNum;
    @Bind(R.id.rl_employee_num)
    RelativeLayout rlEmployeeNum;
    @Bind(R.id.txt_station)
    TextView txtStation;
    @Bind(R.id.rl_station)
    RelativeLayout rlStation;
    @Bind(R.id.txt_real_station)
    TextView txtRealStation;
    @Bind(R.id.rl_real_station)
    RelativeLayout rlRealStation;
    @Bind(R.id.txt_station_level)
    TextView txtStationLevel;
    @Bind(R.id.rl_station_level)
    RelativeLayout rlStationLevel;
    @Bind(R.id.txt_start_work_time)
    TextView txtStartWorkTime;
    @Bind(R.id.rl_start_work_time)
    RelativeLayout rlStartWorkTime;
    @Bind(R.id.txt_join_time)
    TextView txtJoinTime;
    @Bind(R.id.rl_join_time)
    RelativeLayout rlJoinTime;
    @Bind(R.id.txt_work_status)
    TextView txtWorkStatus;
    @Bind(R.id.rl_work_status)
    RelativeLayout rlWorkStatus;
    @Bind(R.id.txt_role)
    TextView txtRole;
    @Bind(R.id.rl_role)
    RelativeLayout rlRole;
    @Bind(R.id.txt_property)
    TextView txtProperty;
    @Bind(R.id.rl_property)
    RelativeLayout rlProperty;
    /**
     * Set only when the Intent carries a SimpleMember; its id picks the member the server returns.
     */
    private SimpleMember simpleMember;
    /**
     * The activity itself, kept so the network callback can reach the progress dialog, the toasts
     * and runOnUiThread.
     */
    private Context context;
    /**
     * Written on the OkHttp thread just before showView is posted, and read only by showView.
     */
    private Member member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details);
        ButterKnife.bind(this);
        // context has to be set before getData, which hands it to the progress dialog and the
        // token lookup.
        context = this;
        getData();
        // getData returns as soon as the request is queued, and showView is posted to the main
        // thread that is still running onCreate, so this listener is attached before any data is
        // shown.
        setListener();
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * With no SimpleMember extra this does nothing and every field keeps its layout text;
     * otherwise it shows the progress dialog and queues a GET for the member, returning before any
     * reply arrives.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent.getSerializableExtra("SimpleMember") != null) {
            simpleMember = (SimpleMember) getIntent().getSerializableExtra("SimpleMember");
            Utils.startProgressDialog(context);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder reqBuild = new Request.Builder();
            HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/member/details").newBuilder();
            // The user query parameter carries the SimpleMember id, and the token saved under
            // access_token travels in the X-ACCESS-TOKEN header.
            urlBuilder.addQueryParameter("user", simpleMember.getId());
            reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
            reqBuild.url(urlBuilder.build());
            Call call = okHttpClient.newCall(reqBuild.build());
            call.enqueue(new okhttp3.Callback() {
                // Defaults that survive a failed parse: if the body cannot be read as JSON, code
                // stays 0, which is outside the success range, so the bug dialog opens with an
                // empty message.
                String msg = "";
                int code = 0;
                String user = "";

                @Override
                public void onFailure(Call call, IOException e) {
                    Utils.showToastOnUI(context, "获取会员详情失败，请检查网络");
                    Utils.stopProgressDialog();
                    Log.e("============获取会员列表失败1", "========" + call + "e" + e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // isSuccessful covers only HTTP statuses 200 to 299; whether the request
                    // really worked is then judged from the code field in the body.
                    if (response.isSuccessful()) {
                        Utils.stopProgressDialog();
                        // The response body can be read only once, so it is kept in result for all
                        // of the parsing below.
                        String result = response.body().string();
                        Log.e("========会员详情1", "" + result);
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            code = Integer.valueOf(resultJson.getString("code"));
                            Log.e("========code", "" + code);
                            msg = resultJson.getString("message");
                            String data = resultJson.getString("data");
                            Log.e("========data", "" + data);
                            JSONObject dataJson = new JSONObject(data);
                            user = dataJson.getString("user");
                            Log.e("========user", "" + user);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Codes from 1000 to 1999 count as success: 1001 converts user into a
                        // Member, while 2003 or the default 0 shows the bug dialog with the
                        // server's message.
                        if (1000 <= code && code < 2000) {
                            Log.e("========会员详情2", "====" + user);
                            member = Utils.changeGsonToBean(user, Member.class);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showView();
                                }
                            });
                        } else {
                            Log.e("============获取会员详情失败2", "========" + response.toString());
                            Utils.startBugDialog(context, msg, code);
                        }
                    } else {
                        Utils.stopProgressDialog();
                        Log.e("============获取会员详情失败3", "========" + response.toString());
                        Utils.showToastOnUI(context, "获取会员详情失败，请检查网络");
                    }
                }
            });
        }
    }

    /**
     * Needs member to be set; a coded field with no matching case keeps its TextView text as it
     * was.
     */
    private void showView() {
        txtName.setText(member.getName());
        int sex = member.getGender();
        // Gender 1 shows the female label and 2 the male label; any other number leaves the text
        // unchanged.
        if (sex == 1) {
            txtSex.setText("女");
        } else if (sex == 2) {
            txtSex.setText("男");
        }
        String dgree = member.getDegree();
        // Degree codes are compared as strings, so only the exact values "1" to "4" set a label.
        switch (dgree) {
            case "1":
                txtEducation.setText("专科");
                break;
            case "2":
                txtEducation.setText("本科");
                break;
            case "3":
                txtEducation.setText("硕士");
                break;
            case "4":
                txtEducation.setText("博士");
                break;
        }
        txtSection.setText(member.getDepartment().getDept_name());
        txtEmployeeNum.setText(member.getEhr());
        txtStation.setText(member.getJobs());
        txtRealStation.setText(member.getExist_job_level());
        txtStationLevel.setText(member.getNow_job_level());
        // Empty and null dates are skipped, so getStrTime only receives non-empty values.
        if (!"".equals(member.getStart_work_time()) && member.getStart_work_time() != null) {
            txtStartWorkTime.setText(Utils.getStrTime(member.getStart_work_time()));
        }
        if (!"".equals(member.getJoin_time()) && member.getJoin_time() != null) {
            txtJoinTime.setText(Utils.getStrTime(member.getJoin_time()));
        }
        String status = member.getState();
        // map the server's state code to the label index below
        int statusIndex = -1;
        // Example: state "2" gives index 1 and the 离职 label, while "0" becomes index 3 and shows
        // 其它; an unknown state keeps -1 and matches no case below.
        switch (status) {
            case "1":
                statusIndex = 0;
                break;
            case "2":
                statusIndex = 1;
                break;
            case "3":
                statusIndex = 2;
                break;
            case "0":
                statusIndex = 3;
                break;
        }
        switch (statusIndex) {
            case 0:
                txtWorkStatus.setText("在职");
                break;
            case 1:
                txtWorkStatus.setText("离职");
                break;
            case 2:
                txtWorkStatus.setText("退休");
                break;
            case 3:
                txtWorkStatus.setText("其它");
                break;
        }
        // The type is read as an integer: 0 shows 合同制 and every other number shows 劳务制.
        if (Integer.valueOf(member.getType()) == 0) {
            txtProperty.setText("合同制");
        } else {
            txtProperty.setText("劳务制");
        }
        // The role name, like the department name, is read from a nested object returned with the
        // member.
        txtRole.setText(member.getUser_role().getRole_name());
    }
}
