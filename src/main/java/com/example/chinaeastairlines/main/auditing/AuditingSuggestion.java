/*
 * Lets the user write an approval opinion and submit an approve or reject decision for one item.
 * onCreate reads the calling screen's name, the approve flag, the approval id and the next
 * approver's name from the Intent. The submit button checks the length and then posts JSON built
 * from SubAuditingBean. On a success code it finishes the detail screen named by the activity
 * extra, sets AuditingMain.isBack so the home screen refetches in onStart, and closes itself.
 */
package com.example.chinaeastairlines.main.auditing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批
 */
public class AuditingSuggestion extends BaseActivity {

    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.edt_suggestion)
    EditText edtSuggestion;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.next)
    TextView next;
    private String activityStr;
    private String isAgree;
    private String id;
    private String name;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing_suggestion);
        ButterKnife.bind(this);
        context = this;
        // Must name one of the four detail screens for the success switch and must not be null,
        // since switching on a null String throws.
        activityStr = getIntent().getStringExtra("activity");
        // Kept as a string; only "true", in any letter case, counts as approve, and any other
        // value, including null, submits a reject.
        isAgree = getIntent().getStringExtra("isAgree");
        id = getIntent().getStringExtra("approval_id");
        name = getIntent().getStringExtra("nextAudier");
        next.setText(name);
        setListener();
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the untrimmed text's chars: 50 passes, 51 shows the limit toast and sends
                // nothing, and empty text is submitted.
                if (edtSuggestion.getText().toString().length()>50){
                    Toast.makeText(context,"审批意见最多50个字",Toast.LENGTH_SHORT).show();
                }else {
                    submitAuditing();
                }
            }
        });
    }

    private void submitAuditing() {
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        SubAuditingBean subAuditingBean = new SubAuditingBean();
        subAuditingBean.setContent(edtSuggestion.getText().toString());
        subAuditingBean.setApproval_id(id);
        // Result 1 means approve and 2 means reject in the request body.
        if (Boolean.valueOf(isAgree)) {
            subAuditingBean.setResult(1);
        } else {
            subAuditingBean.setResult(2);
        }
        Gson gson = new Gson();
        String subJson = gson.toJson(subAuditingBean, SubAuditingBean.class);
        Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .header("EA-DEVICE", "app")
                .url("http://203.0.113.10:3000/approval/execute")
                .post(RequestBody.create(MediaType.parse("application/json"), subJson))
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "提交审批失败，请检查网络");
                Log.e("============提交审批失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String bodyString = response.body().string();
                    Log.e("========提交审批返回数据", "====" + bodyString);
                    int code = 0;
                    String data = "";
                    String msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        code = Integer.valueOf(jsonObject.getString("code"));
                        msg = jsonObject.getString("message");
                        data = jsonObject.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        Log.e("========提交审批返回数据", "====" + data);

                        // The detail screen is reached through its static context field and
                        // finished, so leaving this screen lands on AuditingMain with isBack set;
                        // a name matching no case skips both steps.
                        switch (activityStr) {
                            case "ActivityAuditing":
                                ((Activity) ActivityAuditing.activityAuditingcontext).finish();
                                AuditingMain.isBack = true;
                                break;
                            case "MoneyAuditing":
                                ((Activity) MoneyAuditing.moneyAuditingcontext).finish();
                                AuditingMain.isBack = true;
                                break;
                            case "RecuperateAuditing":
                                ((Activity) RecuperateAuditing.recuperateAuditingContext).finish();
                                AuditingMain.isBack = true;
                                break;
                            case "CondoleAuditing":
                                ((Activity) CondoleAuditing.condoleAuditingContext).finish();
                                AuditingMain.isBack = true;
                                break;
                        }
                        Utils.showToastOnUI(context, "提交审批成功");
                        // Runs after the switch whatever case matched, so this screen closes on
                        // any success code.
                        AuditingSuggestion.this.finish();
                    } else {
                        Log.e("============提交审批失败2", "========" + response.toString());
                        Utils.startBugDialog(context,msg,code);
                    }
                } else {
                    Log.e("============提交审批失败3", "========" + response.toString());
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "提交审批失败，请检查网络");
                }
            }
        });
    }
}
