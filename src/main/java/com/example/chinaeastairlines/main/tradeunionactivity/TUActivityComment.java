/*
 * Lets the user write a comment on an activity, mark it satisfied or not, and post both as JSON to
 * a server. onCreate binds the views, reads the activity id from the intent and wires three click
 * listeners. The sheet sets is_satisfaction. The submit button checks the text length and calls
 * submit, which serializes an ActivityCommentBean with Gson and enqueues an OkHttp POST. The
 * static TUActivityMain.isSubBack carries the outcome: it becomes true only when the server
 * answers with a code in [1000, 2000), and false when the user leaves by the back button or the
 * back key.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.ActionSheetDialog;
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

/******************************
 * 功能：对活动进行满意度评价
 ******************************/

public class TUActivityComment extends BaseActivity {

    /**
     * Filled by TUActivityComment$$ViewBinder during ButterKnife.bind, so these fields cannot be
     * private.
     */
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.txt_activity_name)
    TextView txtActivityName;
    @Bind(R.id.edt_comment)
    EditText edtComment;
    @Bind(R.id.txt_satisfaction)
    TextView txtSatisfaction;
    @Bind(R.id.rl_choose_satisfaction)
    RelativeLayout rlChooseSatisfaction;
    @Bind(R.id.txt_submit_comment)
    TextView txtSubmitComment;

    private Context context;
    /**
     * Starts true, so a submit without opening the sheet sends a satisfied result.
     */
    private boolean is_satisfaction = true;
    /**
     * Stays null when the intent has no "id" extra, and act_id is then sent as null.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tucomment);
        // Must follow setContentView so the lookups search the inflated layout, and must precede
        // setListener, which dereferences the bound views.
        ButterKnife.bind(this);

        context = this;

        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }

        setListener();
    }

    private void setListener() {

        rlChooseSatisfaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click. Each item sets both the label and the flag,
                // so the visible choice and the value sent stay in step.
                new ActionSheetDialog(context).builder()
                        .setTitle("选择满意度")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("满意", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        txtSatisfaction.setText("满意");
                                        is_satisfaction = true;
                                    }
                                })
                        .addSheetItem("不满意", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        txtSatisfaction.setText("不满意");
                                        is_satisfaction = false;
                                    }
                                }).show();
            }

        });

        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false tells the caller that this screen closed without a successful submission.
                TUActivityMain.isSubBack = false;
                TUActivityComment.this.finish();
            }
        });

        txtSubmitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // length counts UTF-16 chars: 500 passes, 501 shows the toast and sends no
                // request.
                if (edtComment.getText().toString().length() > 500) {
                    Toast.makeText(context,"评论文字不能超过500字",Toast.LENGTH_SHORT).show();
                }else {
                    submit();
                }
            }
        });

    }

    /**上传活动至服务器评论**/
    private void submit() {

        ActivityCommentBean activityCommentBean = new ActivityCommentBean();
        activityCommentBean.setAct_id(id);
        activityCommentBean.setContent(edtComment.getText().toString());
        activityCommentBean.setResult(is_satisfaction);

        Gson gson = new Gson();
        String actvityBeanJSON = gson.toJson(activityCommentBean, ActivityCommentBean.class);
        Log.e("ActvityBeanJSON", "=" + actvityBeanJSON);


        OkHttpClient okHttpClient = new OkHttpClient();
        // The token is read from the stored cookie on each submit.
        Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .header("EA-DEVICE", "app")
                .url("http://203.0.113.10:3000/activity/evaluation")
                .post(RequestBody.create(MediaType.parse("application/json"), actvityBeanJSON))
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once. The callbacks run on an OkHttp worker thread, not the UI
        // thread, so the toasts go through Utils.showToastOnUI.
        call.enqueue(new okhttp3.Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "上传评价失败，请检查网络");
                Log.e("============上传评价失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // isSuccessful only means HTTP 2xx. Whether the application succeeded is decided
                // by the "code" field below.
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String bodyString = response.body().string();
                    Log.e("========上传评价返回数据", "====" + bodyString);
                    // These defaults survive a JSONException. For example, unparseable text leaves
                    // code at 0, which falls outside [1000, 2000) and leads to the bug dialog with
                    // msg "".
                    int code = 0;
                    String data = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        // getString also accepts a JSON number and returns its text, so both
                        // "1001" and 1001 parse to 1001.
                        code = Integer.valueOf(bodyJson.getString("code"));

                        msg = bodyJson.getString("message");
                        // Read after message. If "message" is missing, the exception skips this
                        // line and data stays "".
                        data = bodyJson.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // For example, 1000 and 1999 count as success, while 999 and 2000 go to the
                    // bug dialog.
                    if (1000 <= code && code < 2000) {
                        Log.e("========上传活动评价数据", "====" + data);
                        TUActivityMain.isSubBack = true;
                        TUActivityComment.this.finish();

                    } else {
                        Log.e("============上传评价失败2", "========" + response.toString());
                        Utils.startBugDialog(context, msg, code);
                    }
                } else {
                    // Covers non-2xx statuses such as 500, which get the same toast as a network
                    // failure.
                    Log.e("============上传活动失败3", "========" + response.toString());
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "上传评价失败，请检查网络");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key clears the flag. super still runs, so the default back
        // handling proceeds.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            TUActivityMain.isSubBack = false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
