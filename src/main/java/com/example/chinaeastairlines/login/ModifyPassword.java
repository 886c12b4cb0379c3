/*
 * Lets the user set a new password and submits it to one of two reset endpoints, then sends the
 * user back to Login on success. onCreate reads the optional reset_token and account extras, binds
 * the views through initView, and attaches the click handler. The handler validates the two
 * entries and picks fromMy when reset_token is empty or fromForget otherwise. Both methods post
 * both entries run through Utils.stringToSha1 with OkHttp and handle the asynchronous reply in the
 * same way: a JSON code from 1000 to 1999 counts as success.
 */
package com.example.chinaeastairlines.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ModifyPassword extends BaseActivity {


    private  EditText modify_pass;
    private  EditText modify_agin_pass;
    private TextView modify_agin_text;
    private TextView modify_pass_error;
    private RelativeLayout modify_button;
    /**
     * Defaults to "" so that a launch without a reset_token extra routes submission to fromMy. A
     * non-empty value routes it to fromForget, which also sends this value in its form.
     */
    private String reset_token = "";
    private  String account;
    /**
     * Held so the anonymous click and OkHttp callbacks can reach the progress dialog, the cookie
     * store and the toasts.
     */
    private  Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_password);
        context = this;
        // Each extra is copied only when present, so a missing reset_token keeps the "" default
        // instead of becoming null.
        if(getIntent().getStringExtra("reset_token")!= null){
            reset_token = getIntent().getStringExtra("reset_token");
        }

        if(getIntent().getStringExtra("account")!= null){
            account = getIntent().getStringExtra("account");
        }

       // Must run before the listener is attached, because modify_button stays null until initView
       // looks it up.
       initView();
        //绑定点击事件
        modify_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
              String password = modify_pass.getText().toString().trim();
              String aginpass = modify_agin_pass.getText().toString().trim();
               // Matches only 6 to 16 ASCII letters or digits after trimming, so "abc123" passes
               // while "abc12" (too short) or "abc 123" (inner space) fails.
               boolean is_matcher = password.matches("^[a-zA-Z0-9]{6,16}$");
               // Checks run in order: empty first, then the pattern, and only then the match with
               // the second entry. Only one message shows at a time for the first field.
               if ("".equals(password)) {
                   modify_pass_error.setVisibility(View.VISIBLE);
                   modify_pass_error.setText("请输入密码");
               }else if(!is_matcher){
                   modify_pass_error.setVisibility(View.VISIBLE);
                   modify_pass_error.setText("请输入6~16位数字或英文");
               }else{
                   // The first-field error is hidden once it is valid. The second entry is
                   // compared only after that, so a mismatch message never appears alongside a
                   // format error.
                   modify_pass_error.setVisibility(View.INVISIBLE);
                   if(!password.equals(aginpass)){
                       modify_agin_text.setVisibility(View.VISIBLE);
                       modify_agin_text.setText("两次输入密码不一致，请重新输入");
                   }else{
                       modify_agin_text.setVisibility(View.INVISIBLE);
                       // The empty reset_token default selects the access-token request; any
                       // passed token selects the token-in-form request.
                       if("".equals(reset_token)){
                           fromMy(password,aginpass);
                       }else{
                           fromForget(password,aginpass);
                       }
                   }

               }
            }
        });

    }

    public  void initView(){
        modify_pass = (EditText)findViewById(R.id.modify_password); //输入密码
        modify_agin_pass = (EditText)findViewById(R.id.modify_userPass);//再次输入密码
        modify_pass_error = (TextView)findViewById(R.id.modify_pass_error);//密码错误提示
        modify_agin_text = (TextView)findViewById(R.id.modify_sure_pass);//两次输入密码不一致，请重新输入
        modify_button = (RelativeLayout)findViewById(R.id.login1);//确定
    }

    /**
     * Posts both entries through Utils.stringToSha1 and authenticates with the stored access_token
     * rather than a reset token. The progress dialog opened here is closed in each callback
     * branch.
     */
    public  void fromMy(String password,String aginpass){
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        // 创建一个Request
        RequestBody formBody = new FormBody.Builder()
                .add("password", Utils.stringToSha1(password))
                .add("re_password", Utils.stringToSha1(aginpass))
                .build();
        // The X-ACCESS-TOKEN header is read from the cookie store at call time, so it carries
        // whatever access_token is saved when the user taps confirm.
        final Request request = new Request.Builder()
                .url("http://203.0.113.10:3000/user/reset_password")
                .post(formBody)
                .header("EA-DEVICE", "app")
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context)).build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    // The body can be read only once, so it is kept in mMessage before parsing.
                    String mMessage = response.body().string();
                    // Starts at 0 so that an unparsable body leaves a value outside 1000..1999 and
                    // falls into the failure branch.
                    int code = 0;
                    try {
                        JSONObject object = new JSONObject(mMessage);
                        code = Integer.valueOf(object.getString("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only server codes 1000 through 1999 count as success; for example "1005"
                    // succeeds while "2001" or a parse failure (0) shows the failure toast.
                    if(1000<=code && code<2000){
                        Intent intent = new Intent(ModifyPassword.this,Login.class);
                        // isLogin is set to "0" before Login starts, so the user must sign in
                        // again with the new password.
                        Utils.putCookieString("isLogin","0",context);
                        Utils.showToastOnUI(context,"修改密码成功请重新登录");
                        startActivity(intent);
                        // Finishing removes this screen, so Back from Login does not return to the
                        // password form.
                        ModifyPassword.this.finish();
                    }else{
                        Utils.showToastOnUI(context,"修改密码失败请检查网络");
                        Log.e("=========修改密码失败" ,"========"+response.toString());
                    }
                }else{
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context,"修改密码失败请检查网络");
                }
            }
        });
    }


    /**
     * Works like fromMy, but it puts reset_token into the form and sends no X-ACCESS-TOKEN header.
     * This lets it work without a stored access token.
     */
    public  void fromForget(String password,String aginpass){
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        // 创建一个Request
        RequestBody formBody = new FormBody.Builder()
                .add("password", Utils.stringToSha1(password))
                .add("re_password",Utils.stringToSha1(aginpass))
                .add("reset_token",reset_token)
                .build();
        final Request request = new Request.Builder()
                .url("http://203.0.113.10:3000/auth/reset_password")
                .post(formBody)
                .header("EA-DEVICE", "app").build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String mMessage = response.body().string();
                    int code = 0;
                    try {
                        JSONObject object = new JSONObject(mMessage);
                        code = Integer.valueOf(object.getString("code"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Same success range and post-success steps as fromMy: clear isLogin, toast,
                    // open Login and finish.
                    if(1000<=code && code<2000){
                        Intent intent = new Intent(ModifyPassword.this,Login.class);
                        Utils.putCookieString("isLogin","0",context);
                        Utils.showToastOnUI(context,"修改密码成功请重新登录");
                        startActivity(intent);
                        ModifyPassword.this.finish();
                    }else{
                        Utils.showToastOnUI(context,"修改密码失败请检查网络");
                        Log.e("=========修改密码失败" ,"========"+response.toString());
                    }
                }else{
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context,"修改密码失败请检查网络");
                }
            }
        });
    }
}
