/*
 * Pages through a fragment list built by the caller, in list order. It returns those same
 * instances instead of creating new ones.
 */
package com.example.chinaeastairlines.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面三个页面的适配器
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page needs its own fragment instance in the list, because a fragment can be added
        // to the fragment manager only once.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
