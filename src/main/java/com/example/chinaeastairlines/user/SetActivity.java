/*
 * Settings screen offering four actions: going back, opening the password-change screen, opening
 * the about screen, and signing out. initView looks up the views and registers the activity itself
 * as their click listener, and onClick dispatches on the clicked view's id.
 */
package com.example.chinaeastairlines.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.chinaeastairlines.MainActivity;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.login.Login;
import com.example.chinaeastairlines.login.ModifyPassword;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

/**
 * 设置页
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back;
    private RelativeLayout password;
    private RelativeLayout about_app;
    private Button quit_out;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setlayout);
        context = this;
        initView();
    }

    public void initView() {
        back = (RelativeLayout) findViewById(R.id.relatve_back);
        password = (RelativeLayout) findViewById(R.id.password);
        about_app = (RelativeLayout) findViewById(R.id.about_app);
        quit_out = (Button) findViewById(R.id.quit_out);
        // All four views share this activity as their listener, so each one needs a case in
        // onClick.
        back.setOnClickListener(this);
        password.setOnClickListener(this);
        about_app.setOnClickListener(this);
        quit_out.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relatve_back:
                finish();
                break;
            case R.id.password:
                Intent intent = new Intent(context, ModifyPassword.class);
                startActivity(intent);
                break;
            case R.id.about_app:
                Intent aboutIntent = new Intent(SetActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.quit_out:
                 // Sign-out first clears the stored isLogin flag and the in-memory user.
                 Utils.putCookieString("isLogin", "0", SetActivity.this);//退出
                GlobalData.user = null;
                ((Activity) MainActivity.mainContext).finish();
                Intent loginIntent = new Intent(SetActivity.this, Login.class);
                loginIntent.putExtra("from", "out");
                startActivity(loginIntent);
                finish();
                break;
        }
    }
}
