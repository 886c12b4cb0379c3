/*
 * Screen with two tabs backed by a ViewPager, plus a back control that closes the activity.
 * onCreate fills the tab titles, builds the pager adapter from them, links the tab layout to the
 * pager and wires the back button.
 */
package com.example.chinaeastairlines.main.satisfaction;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.SatisfactionFragmentAdapter;
import com.example.chinaeastairlines.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SatisfactionMain extends BaseActivity {

    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.xTablayout)
    XTabLayout xTablayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private Context context;
    private List<String> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satisfaction_main);
        ButterKnife.bind(this);
        context = this;
        // Must run before setView, because the adapter is built from the tabs list.
        getData();
        setView();
        setListener();
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setView() {
        SatisfactionFragmentAdapter adatper = new SatisfactionFragmentAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(adatper);
        // Keeps one page on each side alive, so with only two tabs both fragments stay in memory.
        viewPager.setOffscreenPageLimit(1);
        xTablayout.setupWithViewPager(viewPager);
    }


    /**
     * The adapter receives these two titles in this order, which sets the tab order.
     */
    private void getData() {
        tabs.add("窗口单位");
        tabs.add("人员");
    }
}
