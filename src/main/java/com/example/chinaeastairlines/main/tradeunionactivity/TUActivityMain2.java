/*
 * Shows a menu of five activity categories, an add button and a back button. Every click, wired by
 * ButterKnife, goes to one handler, which opens the list screen for the chosen category, opens the
 * add screen, or closes this screen. The add button is visible only when the global permissions
 * include create.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.view.BaseActivity;

public class TUActivityMain2 extends BaseActivity {

    private Context context;
    @Bind(R.id.rl_img_add)
    RelativeLayout rlImgAdd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tumain2);
        ButterKnife.bind(this);
        context=this;
        Log.e("权限","="+ GlobalData.permissions.toString());
        // The permission is read once, in onCreate; a later change does not update the button
        // until the screen is created again.
        if (GlobalData.permissions.getActivity().contains("create")){
            rlImgAdd.setVisibility(View.VISIBLE);
        }else {
            rlImgAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Each category tile passes a name extra that TUActivityMain shows as its title and maps to
     * its kind. For example, rl_my_application_4 sends 送清凉, which becomes SongQingLiang.
     * rl_img_add opens AddTUActivity directly.
     */
    @OnClick({R.id.relatve_back, R.id.rl_my_application_1, R.id.rl_my_application_2, R.id.rl_my_application_3, R.id.rl_img_add,R.id.rl_my_application_4,R.id.rl_my_application_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relatve_back:
                finish();
                break;
            case R.id.rl_my_application_1:
                Intent intent  =new Intent(context,TUActivityMain.class);
                intent.putExtra("name","培训");
                startActivity(intent);
                break;
            case R.id.rl_my_application_2:
                Intent intent2  =new Intent(context,TUActivityMain.class);
                intent2.putExtra("name","会议");
                startActivity(intent2);
                break;
            case R.id.rl_my_application_3:
                Intent intent3  =new Intent(context,TUActivityMain.class);
                intent3.putExtra("name","送温暖");
                startActivity(intent3);
                break;
            case R.id.rl_img_add:
                Intent intent4  =new Intent(context,AddTUActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_my_application_4:
                Intent intent5  =new Intent(context,TUActivityMain.class);
                intent5.putExtra("name","送清凉");
                startActivity(intent5);
                break;
            case R.id.rl_my_application_5:
                Intent intent6  =new Intent(context,TUActivityMain.class);
                intent6.putExtra("name","各类活动");
                startActivity(intent6);
                break;
        }
    }
}
