/*
 * Member hub screen. After the layout is set and its views are bound, the back area closes the
 * activity, the first top entry opens MemberList and the second opens OrganizationFramework.
 */
package com.example.chinaeastairlines.main.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.BaseActivity;

public class MemberMain extends BaseActivity {
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.ll_top_1)
    LinearLayout llTop1;
    @Bind(R.id.ll_top_2)
    LinearLayout llTop2;
    private Context context;

    @Bind(R.id.line_top_2)
    TextView lineTop2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_main);
        context=this;
        // Must run after setContentView because the views are looked up in the inflated layout;
        // setListener then relies on the bound fields being set.
        ButterKnife.bind(this);
        setListener();
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llTop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MemberList.class);
                startActivity(intent);
            }
        });
        llTop2.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick (View view){
                Intent intent = new Intent(context, OrganizationFramework.class);
                startActivity(intent);
            }
        });
    }
}
