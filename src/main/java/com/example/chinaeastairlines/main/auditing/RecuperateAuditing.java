/*
 * Shows a recuperation item awaiting approval and hands the decision to AuditingSuggestion.
 * onCreate inflates the layout, binds the views, records itself in a static context and then
 * attaches listeners. The listeners use bound fields, so they must be attached after binding.
 * Agree and refuse open the same screen with the caller's name and an isAgree flag of "true" or
 * "false", and the back row closes this screen.
 */
package com.example.chinaeastairlines.main.auditing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.BaseActivity;

/**
 * 修养待审批
 */

public class RecuperateAuditing extends BaseActivity {

    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.txt_activity_name)
    TextView txtActivityName;
    @Bind(R.id.txt_daynum)
    TextView txtDaynum;
    @Bind(R.id.txt_people_num)
    TextView txtPeopleNum;
    @Bind(R.id.txt_site)
    TextView txtSite;
    @Bind(R.id.txt_activity_target)
    TextView txtActivityTarget;
    @Bind(R.id.txt_money)
    TextView txtMoney;
    @Bind(R.id.lv_auditlist)
    ListView lvAuditlist;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.agree)
    TextView agree;
    @Bind(R.id.refuse)
    TextView refuse;

    /**
     * Set to the most recently created instance in onCreate; the click handlers use it as the
     * Context for their intents.
     */
    public static Context recuperateAuditingContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperate_auditing);
        // Must follow setContentView, because the binder searches the inflated layout; before this
        // call every bound field is null.
        ButterKnife.bind(this);
        recuperateAuditingContext = this;
        showView();
        // Runs last because it calls setOnClickListener on fields that stay null until
        // ButterKnife.bind fills them.
        setListener();
    }

    private void showView() {


    }

    private void setListener() {

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(recuperateAuditingContext, AuditingSuggestion.class);
                intent.putExtra("activity", "RecuperateAuditing");
                // The decision goes out as the string "true", not as a boolean extra; the refuse
                // handler sends "false" under the same key.
                intent.putExtra("isAgree", "true");
                startActivity(intent);
            }
        });

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(recuperateAuditingContext, AuditingSuggestion.class);
                intent.putExtra("activity", "RecuperateAuditing");
                intent.putExtra("isAgree", "false");
                startActivity(intent);
            }
        });

        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen and returns to whatever started it.
                finish();
            }
        });

    }

}
