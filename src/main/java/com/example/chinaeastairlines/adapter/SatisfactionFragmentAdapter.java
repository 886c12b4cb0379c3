/*
 * Backs the satisfaction pager. Position 0 is the window-unit page and any other position is the
 * people page, and the titles come from the tab list as given.
 */
package com.example.chinaeastairlines.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.chinaeastairlines.main.satisfaction.PeopleFragment;
import com.example.chinaeastairlines.main.satisfaction.SiteFragment;

import java.util.List;

/**
 * 满意度：窗口单位和人员两页
 */
public class SatisfactionFragmentAdapter extends FragmentPagerAdapter {
    private List<String> tabs;

    public SatisfactionFragmentAdapter(FragmentManager fm, List<String> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. FragmentPagerAdapter keeps the first one per
        // position in its fragment manager and asks again only when none is held.
        return position == 0 ? new SiteFragment() : new PeopleFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }
}
