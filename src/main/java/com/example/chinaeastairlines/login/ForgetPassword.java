/*
 * Runs the phone-number verification step of password recovery: the user requests an SMS code,
 * enters it, and is sent on to ModifyPassword with a reset token. The getcode button checks the
 * number and calls getMsgCode, which posts it and, on a response code from 1000 to 1999, disables
 * the button and starts a 60-second getMobileCodeTimer that relabels it each second. The confirm
 * button posts the number and code and forwards the returned reset_token. Both requests go through
 * OkHttp enqueue, so their callbacks run off the main thread and reach the UI through
 * runOnUiThread or Utils helpers.
 */
package com.example.chinaeastairlines.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPassword extends BaseActivity {
    /**
     * Holds this activity so the anonymous listeners and network callbacks can pass it to Toast
     * and the Utils helpers.
     */
    private Context context;
    private EditText phone, code;
    /**
     * sure is looked up by R.id.login1, the same view ButterKnife binds to login1, so both fields
     * point at one confirm button.
     */
    private RelativeLayout sure;

    @Bind(R.id.modify_pass_error)
    TextView modifyPassError;
    @Bind(R.id.top_icon)
    RelativeLayout topIcon;
    @Bind(R.id.getcode)
    TextView getcode;
    @Bind(R.id.registerLogin)
    LinearLayout registerLogin;
    @Bind(R.id.login1)
    RelativeLayout login1;

    private getMobileCodeTimer getMobileCode;//用户输入手机号获取验证码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speedlogin);
        // ButterKnife.bind must run after setContentView so the @Bind fields resolve against the
        // inflated layout; dealView relies on getcode and modifyPassError being set.
        ButterKnife.bind(this);
        context = this;
        initView();
        dealView();
  }

    public void initView() {
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        sure = (RelativeLayout) findViewById(R.id.login1);
    }

    public void dealView(){
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = phone.getText().toString().trim();
                // Empty input gets its own message; a non-empty number that fails
                // Utils.isMobileLegal falls through to the format error below.
                if (phoneStr.length() <= 0) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();

                } else if (Utils.isMobileLegal(phoneStr)) {
                    // 网络获取验证码
                    getMsgCode();
                } else {
                    Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
                }

            }
        });







        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取手机号和验证码
                String name = phone.getText().toString().trim();
                String phonecode = code.getText().toString().trim();

                // modifyPassError is hidden before sending and shown again in the else branch when
                // the number fails the check.
                if (Utils.isMobileLegal(name)) {
                    modifyPassError.setVisibility(View.INVISIBLE);

                    Utils.startProgressDialog(context);

                    final OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody formBody = new FormBody.Builder()
                            .add("mobile", name)
                            .add("code", phonecode)
                            .build();
                    Request request = new Request.Builder()
                            .url("http://203.0.113.1:3000/auth/forget_password")
                            .post(formBody)
                            .header("EA-DEVICE", "app")
                            .build();

                    Call call = okHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Utils.showToastOnUI(context, "获取验证码失败，请检查网络");
                            Utils.stopProgressDialog();
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            if(response.isSuccessful()){
                                Utils.stopProgressDialog();

                                // The body can be read only once; the local int code declared next
                                // shadows the EditText field code inside this callback.
                                String string = response.body().string();
                                int code = 0;
                                String reset_token =  null;
                                try {

                                    // The body is parsed in two steps: data is read as a string
                                    // and parsed again to reach reset_token. If parsing fails,
                                    // code stays 0 and the wrong-code toast is shown.
                                    JSONObject jsonObjData = new JSONObject(string);
                                    code = Integer.valueOf(jsonObjData.getString("code"));
                                    String data = jsonObjData.getString("data");
                                    JSONObject  reset = new JSONObject(data);
                                    reset_token = reset.getString("reset_token");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Any code from 1000 to 1999 counts as success, e.g. 1000 or 1205;
                                // 2001 or the default 0 shows the wrong-code toast.
                                if (code >= 1000 && code < 2000) {
                                    Intent intent  =new Intent(ForgetPassword.this,ModifyPassword.class);
                                    // The token goes to ModifyPassword as the "reset_token" extra,
                                    // and finish removes this screen from the back stack.
                                    intent.putExtra("reset_token",reset_token);
                                    startActivity(intent);
                                    finish();

                                }else {
                                    Utils.showToastOnUI(context, "验证码输入错误");
                                }

                            }else {
                                Utils.stopProgressDialog();
                                Log.e("=======忘记密码验证验证码失败信息",  "========" + response.toString());
                                Utils.showToastOnUI(context, "获取验证码失败，请检查网络");
                            }

                        }
                    });







                } else {
                    modifyPassError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Reads the phone field again instead of taking the checked string, so the request uses
     * whatever the field holds at this moment.
     */
    private void getMsgCode() {

        final OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("mobile", phone.getText().toString().trim())
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.1:3000/sms/send")
                .post(formBody)
                .header("EA-DEVICE", "app")
                .build();

        Call call = okHttpClient.newCall(request);

        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取验证码失败，请检查网络");
                Utils.stopProgressDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if(response.isSuccessful()){
                    Utils.stopProgressDialog();
                    String result = response.body().string();

                    Log.e("验证码", result);
                    int code = 0;
                    String message="";
                    try {

                        JSONObject jsonObjData = new JSONObject(result);
                        code = Integer.valueOf(jsonObjData.getString("code"));
                        // message is kept so that a code outside the success range can show the
                        // server's own text.
                        message =(jsonObjData.getString("message"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (code >= 1000 && code < 2000) {
                        //成功了，开始倒计时
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getcode.setClickable(false);
                                getMobileCode = new getMobileCodeTimer(60000, 1000);
                                getMobileCode.start();
                            }
                        });

                    }else{
                        Utils.showToastOnUI(context, ""+message);

                    }

                }else{
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "获取验证码失败，请检查网络");

                }



            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens Login explicitly, because Login finished itself when it opened this screen;
        // the event is still passed to super afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(ForgetPassword.this, Login.class);
            ForgetPassword.this.startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }



     /**
      * Inner class so its callbacks can reach getcode and getMobileCode; CountDownTimer calls them
      * on the thread that created it, here the main thread via runOnUiThread.
      */
     class getMobileCodeTimer extends CountDownTimer {

        public getMobileCodeTimer(long millisInFuture, long  countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button so another code can be requested.
            getcode.setText("获取验证码");

            getcode.setClickable(true);
            getMobileCode.cancel();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left: with 45300 ms remaining, 45300 / 1000 gives 45 and the
            // text reads "45秒重新获取".
            getcode.setText(millisUntilFinished / 1000 + "秒重新获取");
        }

    }
}
