/*
 * Hosts the three-tab home screen: a ViewPager over message, main and user fragments, with a
 * bottom bar whose icons and label colors follow the selected page. onCreate picks a path from the
 * "from" intent extra: for "login1" and "modifypassword" it builds the tabs and checks for an
 * upgrade at once, while for "login2" it shows a start image for three seconds and logs in again
 * with stored credentials, building the tabs only after the server accepts them. A failed re-login
 * stores isLogin as "0" and opens the Login screen instead. Each onStart asks the server whether
 * notifications are pending and toggles a red marker, and two back presses within two seconds
 * close the activity.
 */
package com.example.chinaeastairlines;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.adapter.MyFragmentPagerAdapter;
import com.example.chinaeastairlines.bean.Permissions;
import com.example.chinaeastairlines.bean.User;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.fragment.MainFragment;
import com.example.chinaeastairlines.fragment.MessageFragment;
import com.example.chinaeastairlines.fragment.UserFragment;
import com.example.chinaeastairlines.login.Login;
import com.example.chinaeastairlines.util.HttpUtils;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.example.chinaeastairlines.view.UpApkDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so the HTTP helpers and the update dialog can use it; onCreate sets it to the newest
     * instance of this activity.
     */
    public static Context mainContext;
    /**
     * Bottom bar containers, icons and labels, each trio in page order: message (0), union (1),
     * user (2).
     */
    private LinearLayout main_message, main_union, main_user;
    private ImageView img_message, img_union, img_user;
    private TextView txt_main_bottom_1, txt_main_bottom_2, txt_main_bottom_3;
    /**
     * Filled by ButterKnife.bind in onCreate; it is only made visible on the "login2" path.
     */
    @Bind(R.id.start_page)
    ImageView startPage;
    private ViewPager main_viewPager;
    /**
     * Fragments in page order; initView creates the list and initDate fills it, so initView must
     * run first.
     */
    private List<Fragment> list;
    /**
     * Static red marker found in onCreate and shown or hidden by getIsRemindMsg.
     */
    public static TextView remindRed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        remindRed = (TextView) findViewById(R.id.remind_red);
        // Must follow setContentView because the binder looks startPage up in the inflated layout,
        // and the "login2" branch uses startPage right after.
        ButterKnife.bind(this);
        mainContext = MainActivity.this;
        // A missing or unmatched value runs no branch, so no adapter is set and the tabs stay
        // empty.
        String from = getIntent().getStringExtra("from");
        if ("login1".equals(from)) {
            init();
            upApk();
        } else if ("login2".equals(from)) {
            startPage.setVisibility(View.VISIBLE);
            // The three-second wait runs on its own thread so the main thread is not blocked, and
            // the hide is posted back with runOnUiThread because views may only be changed on the
            // main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startPage.setVisibility(View.GONE);
                        }
                    });
                }
            }).start();
            // Tabs and the upgrade check wait for this login to succeed; see the runOnUiThread
            // block in goLogin.
            goLogin(mainContext, Utils.getCookieString("USERACCOUNT", mainContext), Utils.getCookieString("PASSWORD", mainContext));
        } else if ("modifypassword".equals(from)) {
            init();
            upApk();
        }
    }

    /**
     * Order matters: the list is created, then filled, and only then wrapped by the adapter.
     */
    public void init() {
        initView();
        initDate();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
        main_viewPager.setAdapter(adapter);
        setViewPagerListener();
        // Three pages need a limit of at least two to keep every page alive, so none is destroyed
        // when switching tabs.
        main_viewPager.setOffscreenPageLimit(3);
        // Opens on the middle (union) page.
        main_viewPager.setCurrentItem(1);
    }


    public void initView() {
        main_message = (LinearLayout) findViewById(R.id.main_message);
        main_union = (LinearLayout) findViewById(R.id.main_union);
        main_user = (LinearLayout) findViewById(R.id.main_user);

        img_message = (ImageView) findViewById(R.id.img_message);
        img_union = (ImageView) findViewById(R.id.img_union);
        img_user = (ImageView) findViewById(R.id.img_user);

        txt_main_bottom_1 = (TextView) findViewById(R.id.txt_main_bottom_1);
        txt_main_bottom_2 = (TextView) findViewById(R.id.txt_main_bottom_2);
        txt_main_bottom_3 = (TextView) findViewById(R.id.txt_main_bottom_3);
        main_viewPager = (ViewPager) findViewById(R.id.main_viewpage);

        main_message.setOnClickListener(this);
        main_union.setOnClickListener(this);
        main_user.setOnClickListener(this);

        list = new ArrayList<>();
    }

    public void initDate() {
        MessageFragment messageFragment = new MessageFragment();
        list.add(messageFragment);

        MainFragment main = new MainFragment();
        list.add(main);

        UserFragment user = new UserFragment();
        list.add(user);
    }

    public void setViewPagerListener() {
        main_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("sssss", position + "--->onPageSelected");
            }

            @Override
            public void onPageSelected(int position) {
                // Positions match the fragment order from initDate; each case marks one tab
                // selected and resets the other two, so the bar always shows exactly one
                // highlighted tab.
                switch (position) {
                    case 0:
                        img_message.setImageResource(R.mipmap.tab_message_select);
                        img_union.setImageResource(R.mipmap.tab_union_defult);
                        img_user.setImageResource(R.mipmap.tab_user_default);
                        txt_main_bottom_1.setText(setTextColorSelect("消息"));
                        txt_main_bottom_2.setText(setTextColorNomor("工会"));
                        txt_main_bottom_3.setText(setTextColorNomor("我的"));
                        break;
                    case 1:
                        img_union.setImageResource(R.mipmap.tab_union_select);
                        img_message.setImageResource(R.mipmap.tab_message_default);
                        img_user.setImageResource(R.mipmap.tab_user_default);
                        txt_main_bottom_1.setText(setTextColorNomor("消息"));
                        txt_main_bottom_2.setText(setTextColorSelect("工会"));
                        txt_main_bottom_3.setText(setTextColorNomor("我的"));
                        break;
                    case 2:
                        img_user.setImageResource(R.mipmap.tab_user_select);
                        img_union.setImageResource(R.mipmap.tab_union_defult);
                        img_message.setImageResource(R.mipmap.tab_message_default);
                        txt_main_bottom_1.setText(setTextColorNomor("消息"));
                        txt_main_bottom_2.setText(setTextColorNomor("工会"));
                        txt_main_bottom_3.setText(setTextColorSelect("我的"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("sssss", state + "--->onPageScrollStateChanged");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping a tab only moves the pager; the page change listener then redraws the bar.
        switch (v.getId()) {
            case R.id.main_message:
                main_viewPager.setCurrentItem(0);
                break;
            case R.id.main_union:
                main_viewPager.setCurrentItem(1);
                break;
            case R.id.main_user:
                main_viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Colors the whole string with the unselected color; SPAN_EXCLUSIVE_EXCLUSIVE keeps text later
     * inserted at either end uncolored, and an empty string gives a span of 0..0.
     */
    public SpannableStringBuilder setTextColorNomor(String str) {        // 设置文本颜色的集合
        SpannableStringBuilder sp = new SpannableStringBuilder(str);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Same as setTextColorNomor but with the selected color.
     */
    public SpannableStringBuilder setTextColorSelect(String str) {        // 设置文本颜色的集合
        SpannableStringBuilder sp = new SpannableStringBuilder(str);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#03A9F4")), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Time of the last back press that only showed the hint; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at t shows the toast and stores t; a press at t+1500 is within 2000
            // ms and finishes, while one at t+2500 shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            // Returns true for both outcomes so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*****
     * 登陆
     */
    private void goLogin(final Context context, final String userName, final String passwordSha1) {
        // Posts mobile and password as a form with the EA-DEVICE header; both callbacks run on an
        // OkHttp worker thread, not the main thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("mobile", userName)
                .add("password", passwordSha1)
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:3000/auth/login")
                .header("EA-DEVICE", "app")
                .post(formBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure takes the same path as a rejected login: clear isLogin and go
                // to the Login screen.
                Utils.showToastOnUI(context, "登录失败，请重新登录");
                Intent i = new Intent(context, Login.class);
                Utils.putCookieString("isLogin", "0", context);
                startActivity(i);
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body().string();
                    // the body carries the access token, so only its length is logged
                    Log.e("========登陆返回数据", "====" + responseData.length());
                    // Defaults left in place when parsing stops early: a body that is not JSON
                    // throws on the first line, code stays 0 and the failure branch runs.
                    int code = 0;
                    String user = "", access_token = "", modules = "", permissions = "";
                    try {
                        JSONObject jso_body = new JSONObject(responseData);
                        code = Integer.valueOf(jso_body.getString("code"));
                        String data = jso_body.getString("data");
                        JSONObject jso_data = new JSONObject(data);
                        user = jso_data.getString("user");
                        access_token = jso_data.getString("access_token");
                        String scope = jso_data.getString("scope");
                        JSONObject jso_scope = new JSONObject(scope);
                        modules = jso_scope.getString("modules");
                        permissions = jso_scope.getString("permissions");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // Any code from 1000 through 1999 counts as success; for example 1000 succeeds
                    // while 999 or 2000 fails.
                    if (1000 <= code && code < 2000) {
                        // The user, module list and permissions are kept in static GlobalData
                        // fields.
                        GlobalData.user = Utils.changeGsonToBean(user, User.class);
                        Log.e("========modules", "====" + modules);
                        GlobalData.modules = Utils.changeGsonToList(modules, String.class);
                        GlobalData.permissions = Utils.changeGsonToBean(permissions, Permissions.class);
                        // Stores the account, password and token, so a later "login2" start can
                        // read USERACCOUNT and PASSWORD and log in again.
                        Utils.putCookieString("isLogin", "1", context);
                        Utils.putCookieString("USERACCOUNT", userName, context);
                        Utils.putCookieString("PASSWORD", passwordSha1, context);
                        Utils.putCookieString("USERNAME", GlobalData.user.getName(), context);
                        Utils.putCookieString("GRADE", "true", context);
                        Utils.putCookieString("access_token", access_token, context);
                        // init touches views and this callback is on a worker thread, so setup is
                        // posted to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                init();
                                upApk();
                            }
                        });
                    } else {
                        Utils.showToastOnUI(context, "登陆失败，请重新登录");
                        Intent i = new Intent(context, Login.class);
                        Utils.putCookieString("isLogin", "0", context);
                        startActivity(i);
                        finish();
                    }
                } else {
                    // A non-successful HTTP status is logged and treated like a rejected login.
                    Log.e("============登陆失败信息", "========" + response.toString());
                    Utils.showToastOnUI(context, "登陆失败，请重新登录");
                    Intent i = new Intent(context, Login.class);
                    Utils.putCookieString("isLogin", "0", context);
                    startActivity(i);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other activities, so the marker is refreshed
        // each time.
        getIsRemindMsg();
    }

    private void getIsRemindMsg() {
        Map<String, String> stringMap = new HashMap<>();
        // Request with no parameters; only the "hasMessage" field of the reply is used.
        HttpUtils.baseHttpGetPush(mainContext, "/notification/checkit", stringMap, new HttpUtils.HttpUtilCallBck() {
            @Override
            public void onSucceed(String responseData) {
                Log.e("=信息", "========" + responseData);
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String hasMessage = jsonObject.getString("hasMessage");
                    // Boolean.valueOf is true only for "true" in any letter case, so values such
                    // as "1" or "yes" hide the marker.
                    if (Boolean.valueOf(hasMessage)) {
                        remindRed.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the marker's space in the layout.
                        remindRed.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFaild(int code, String msg) {
                Log.e("=失败信息", ":" + msg);
            }

            @Override
            public void onFaildByOther(String msg) {
                Log.e("=失败信息", ":" + msg);
            }
        });
    }

    /**
     * Fetches the newest android release and offers it when its version differs from the installed
     * one; failures are silently ignored.
     */
    private void upApk() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("kind", "android");
        HttpUtils.baseHttpGetPush(mainContext, "/upgrade/recent", stringMap, new HttpUtils.HttpUtilCallBck() {
            @Override
            public void onSucceed(String responseBody) {
                try {
                    JSONObject bodyJson = new JSONObject(responseBody);
                    String version = bodyJson.getString("version");
                    final String downloadAddr = bodyJson.getString("filename");
                    PackageManager pacMagernal = getPackageManager();
                    // Reads this package's own versionName for the comparison.
                    String versionLocation = pacMagernal.getPackageInfo("com.example.chinaeastairlines", 0).versionName;
                    // Any difference prompts, not only a newer one: installed "2.0" against server
                    // "1.9" still opens the dialog.
                    if (!versionLocation.equals(version)) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Built on the main thread with the filename from the reply;
                                // mainContext is this activity.
                                new UpApkDialog(mainContext, downloadAddr);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(int code, String msg) {

            }

            @Override
            public void onFaildByOther(String msg) {

            }
        });
    }
}
