/*
 * Backs the approval home pager. Position 0 is the pending list and every other position is the
 * finished list, and the titles come from a private copy of the given tab list.
 */
package com.example.chinaeastairlines.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.chinaeastairlines.main.auditing.AuditingDone;
import com.example.chinaeastairlines.main.auditing.AuditingTodo;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批首页的两页：待我审批的、我已审批的
 */
public class AuditingFragmentAdapter extends FragmentPagerAdapter {

    private List<String> tabs;

    public AuditingFragmentAdapter(FragmentManager fm, List<String> tabs) {
        super(fm);
        // AuditingMain clears and refills its static list while this adapter is attached, so keep a copy
        this.tabs = new ArrayList<>(tabs);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields AuditingDone, so a tab list with more than two titles
        // would show that page again. The pager asks only for positions below getCount.
        return position == 0 ? new AuditingTodo() : new AuditingDone();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }
}
