/*
 * Shows the full document list as four swipeable tabs. onCreate inflates the layout, binds the
 * views, fills the tab title list, and then hands that list to an AllPDFragmentAdapter set on the
 * ViewPager. The XTabLayout is then linked to the pager so tabs and pages follow each other. The
 * back control only finishes the activity.
 */
package com.example.chinaeastairlines.main.publicdocument;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.AllPDFragmentAdapter;
import com.example.chinaeastairlines.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AllPD extends BaseActivity {


    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.xTablayout)
    XTabLayout xTablayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private Context context;
    private List<String> allPDTabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pd);
        ButterKnife.bind(this);
        context = this;
        // getData runs before setView, so allPDTabs already holds its four titles when setView
        // builds the adapter from it.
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
        //创建并设置Adapter
        AllPDFragmentAdapter adatper = new AllPDFragmentAdapter(getSupportFragmentManager(), allPDTabs);
        viewPager.setAdapter(adatper);
        // A limit of 5 is more than the four tabs, so once a page is created the pager keeps it
        // rather than recreating it on each swipe.
        viewPager.setOffscreenPageLimit(5);
        //将ViewPager和TabLayout绑定
        xTablayout.setupWithViewPager(viewPager);
    }

    /**
     * Four fixed titles, added in the order the tabs appear.
     */
    private void getData() {
        allPDTabs.add("上级来文");
        allPDTabs.add("股份文件");
        allPDTabs.add("集团文件");
        allPDTabs.add("分公司文件");
    }
}
