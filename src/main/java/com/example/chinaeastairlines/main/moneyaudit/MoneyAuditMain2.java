/*
 * Shows the expense-application menu: four category rows, a back row and an add button whose
 * visibility depends on the user's grant permissions. Every tap reaches onViewClicked. It either
 * closes the screen, opens MoneyAuditMain with the chosen category label in the "name" extra, or
 * opens AddMoneyAudit.
 */
package com.example.chinaeastairlines.main.moneyaudit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;

/**
 * 费用申请
 */
public class MoneyAuditMain2 extends AppCompatActivity {
    @Bind(R.id.rl_img_add)
    RelativeLayout rlImgAdd;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_audit_main2);
        // Binding must come before the permission check below, because rlImgAdd is null until
        // then.
        ButterKnife.bind(this);
        context = this;
        Log.e("权限", "=" + GlobalData.permissions.toString());
        // The add button shows only when the grant_application permission list contains "create";
        // GONE also removes the space it would take in the layout.
        if (GlobalData.permissions.getGrant_application().contains("create")) {
            rlImgAdd.setVisibility(View.VISIBLE);
        } else {
            rlImgAdd.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.relatve_back, R.id.rl_my_application_1, R.id.rl_my_application_2, R.id.rl_my_application_3, R.id.rl_img_add,
            R.id.rl_my_application_4})
    public void onViewClicked(View view) {
        Intent intent;
        // The category cases differ only in the label sent as "name". rl_img_add instead opens the
        // creation screen with no extras, and the back row just finishes this activity.
        switch (view.getId()) {

            case R.id.relatve_back:
                finish();
                break;
            case R.id.rl_my_application_1://疗休养
                intent = new Intent(context, MoneyAuditMain.class);
                intent.putExtra("name", "疗休养");
                startActivity(intent);
                break;
            case R.id.rl_my_application_2://小额物品采购
                intent = new Intent(context, MoneyAuditMain.class);
                intent.putExtra("name", "小额物品采购");
                startActivity(intent);
                break;
            case R.id.rl_my_application_3://固定资产
                intent = new Intent(context, MoneyAuditMain.class);
                intent.putExtra("name", "固定资产");
                startActivity(intent);
                break;
            case R.id.rl_img_add:
                intent = new Intent(context, AddMoneyAudit.class);
                startActivity(intent);
                break;
            case R.id.rl_my_application_4://其他
                intent = new Intent(context, MoneyAuditMain.class);
                intent.putExtra("name", "其他");
                startActivity(intent);
                break;
        }
    }
}
