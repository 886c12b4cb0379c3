/*
 * Shows the sign-in screen, or skips straight to MainActivity when a stored isLogin value of "1"
 * marks the user as signed in. On a start without a "from" extra it overlays a splash image for
 * three seconds. The login button checks phone and password and hands them to the static goLogin.
 * goLogin posts the hashed password, stores the returned user, modules and permissions in
 * GlobalData and several values through Utils.putCookieString, then opens MainActivity. The back
 * key needs two presses within two seconds to exit.
 */
package com.example.chinaeastairlines.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chinaeastairlines.MainActivity;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.Permissions;
import com.example.chinaeastairlines.bean.User;
import com.example.chinaeastairlines.data.GlobalData;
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
 * 登录
 *
 */

public class Login extends BaseActivity {
    private EditText username, userPass;
    private RelativeLayout login1;
    private TextView nameError, passError;
    private TextView forgetPass;
    /**
     * Time of the last back press; starting at 0 means the first press always shows the reminder.
     */
    private long exitTime;
    private ImageView startPage;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        context = this;
        // The constant sits on the left so the check stays false even if getCookieString returns
        // null; this path passes from = "login2", a fresh sign-in passes "login1".
        if ("1".equals(Utils.getCookieString("isLogin", Login.this))) {
            Intent intent = new Intent(Login.this, MainActivity.class);
            intent.putExtra("from", "login2");
            startActivity(intent);
            finish();

        } else {
            initView();
            initDeal();

            // The splash is shown only when the launching intent carries no "from" extra.
            if (getIntent().getStringExtra("from") == null) {
                startPage.setVisibility(View.VISIBLE);

                // The three-second wait runs on a worker thread so the main thread stays
                // responsive; hiding the image must then be posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startPage.setVisibility(View.GONE);
                            }
                        });


                    }
                }).start();
            }
        }
    }

    /**
     * 初始化控件
     */
    public void initView() {
        login1 = (RelativeLayout) findViewById(R.id.login1);
        username = (EditText) findViewById(R.id.username);
        userPass = (EditText) findViewById(R.id.userPass);
        forgetPass = (TextView) findViewById(R.id.forgetPass);
        nameError = (TextView) findViewById(R.id.nameerror);
        passError = (TextView) findViewById(R.id.passerror);
        startPage = (ImageView) findViewById(R.id.start_page);

    }

    /**
     * 处理事件
     */
    public void initDeal() {
        forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, ForgetPassword.class);
                startActivity(intent);
                // Finishing removes Login from the back stack, which is why ForgetPassword's back
                // key starts a new Login.
                finish();
            }
        });

        login1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //获取用户名和密码
                String name = username.getText().toString().trim();
                String password = userPass.getText().toString().trim();
                //判断用户名和密码是否合法
                boolean is_matcher = password.matches("^[a-zA-Z0-9]{6,16}$");
                //只提示一条错误消息
                if (!Utils.isMobileLegal(name)) {
                    nameError.setVisibility(View.VISIBLE);
                } else {
                    nameError.setVisibility(View.INVISIBLE);
                    // Empty is tested before the pattern so an empty field gets the enter-password
                    // text rather than the format hint.
                    if ("".equals(password)) {
                        passError.setVisibility(View.VISIBLE);
                        passError.setText("请输入密码");
                    } else if (!is_matcher) {
                        passError.setVisibility(View.VISIBLE);
                        passError.setText("请输入6~16位数字或英文");
                    } else {
                        passError.setVisibility(View.INVISIBLE);
                        // "login1" travels through goLogin to MainActivity as the "from" extra.
                        goLogin(context, name, password, "login1");
                    }
                }
            }
        });


        /**
         * 点击右侧按钮时清空密码
         */
        userPass.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 得到EditText右部的按钮
                final int DRAWABLE_RIGHT = 2;
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the right drawable; it is null when none is set.
                final Drawable rightDrawable = userPass.getCompoundDrawables()[DRAWABLE_RIGHT];
                // 抬起手指的位置在右边按钮的宽度内，就判断点击了右边按钮
                if (rightDrawable != null && event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() > (userPass.getWidth() - userPass.getPaddingRight() - rightDrawable.getIntrinsicWidth())) {
                    userPass.setText("");
                }
                // Returning false leaves the event to the EditText, so focus and cursor placement
                // still work.
                return false;
            }
        });

        userPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default IME action handling proceed.
                return false;
            }
        });
    }

    /**
     * Static so other screens can call it with their own Context; that context must be an
     * Activity, since the success path casts it to Activity to finish it. Every callback path
     * closes the progress dialog opened here.
     */
    public static void goLogin(final Context context, final String name, final String password, final String from) {

        Utils.startProgressDialog(context);

        final OkHttpClient okHttpClient = new OkHttpClient();
        // The hashed value from Utils.stringToSha1 is both sent and stored as PASSWORD, so the
        // typed password itself is not kept.
        final String passwordSha1 = Utils.stringToSha1(password);
        RequestBody formBody = new FormBody.Builder()
                .add("mobile", name)
                .add("password", passwordSha1)
                .build();

        Request request = new Request.Builder()
                .url("http://203.0.113.1:3000/auth/login")
                .header("EA-DEVICE", "app")
                .post(formBody)
                .build();

        Call call = okHttpClient.newCall(request);
        // Callbacks run on an OkHttp worker thread, so messages go through Utils.showToastOnUI.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "登陆失败");
                Log.e("============登陆失败信息1", "========" + call + "e" + e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){

                    Utils.stopProgressDialog();
                    String string = response.body().string();
                    int code = 0;
                    String user = "";
                    String access_token = "";
                    String modules = "";
                    String permissionsStr = "";
                    try {

                        // JSON is nested inside strings: data is parsed again, and scope again, to
                        // reach modules and permissions. A failure partway keeps what was read,
                        // e.g. a body without data leaves code set but user, token, modules and
                        // permissions empty.
                        JSONObject jsoBody = new JSONObject(string);

                        code = Integer.valueOf(jsoBody.getString("code"));
                        String data = jsoBody.getString("data");
                        JSONObject jsoData = new JSONObject(data);
                        user = jsoData.getString("user"); //用户
                        access_token = jsoData.getString("access_token");
                        String scope = jsoData.getString("scope");
                        JSONObject jsonScope = new JSONObject(scope);
                        modules = jsonScope.getString("modules");
                        permissionsStr = jsonScope.getString("permissions");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success is any code from 1000 to 1999; an unreadable body leaves code at 0
                    // and reports wrong credentials.
                    if (code >= 1000 && code < 2000) {

                        //将数据并放到全局数据
                        GlobalData.user = Utils.changeGsonToBean(user, User.class);
                        Log.e("========modules", "====" + modules);
                        GlobalData.modules = Utils.changeGsonToList(modules, String.class);
                        GlobalData.permissions = Utils.changeGsonToBean(permissionsStr, Permissions.class);
                        // isLogin "1" is what onCreate checks to skip this screen on the next
                        // launch.
                        Utils.putCookieString("isLogin", "1", context);
                        Utils.putCookieString("USERACCOUNT", name, context);
                        Utils.putCookieString("PASSWORD", passwordSha1, context);
                        Utils.putCookieString("USERNAME", GlobalData.user.getName(), context);
                        Utils.putCookieString("GRADE", "true", context);
                        Utils.putCookieString("access_token", access_token, context);

                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("from", from);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        Log.e("============用户实体类", "========" + GlobalData.user.toString());

                    } else {
                        Utils.showToastOnUI(context, "用户名或密码错误");
                    }

                }else{
                    Log.e("============登陆失败信息2", "========" + response.toString());
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "登陆失败");
                }

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean resultRet = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With exitTime at 0 the first press always shows the toast; presses at t and t+1500
            // exit, while t and t+2500 only show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            // Back presses are consumed by returning true, so super never handles them; other keys
            // go to super.
            resultRet = true;

        } else {
            resultRet = super.onKeyDown(keyCode, event);
        }

        return resultRet;
    }

}
