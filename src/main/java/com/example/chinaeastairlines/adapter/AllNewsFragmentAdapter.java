/*
 * Supplies one PublicNewsFragment page per news group to a ViewPager. Each page is titled by its
 * group's name and built from the group's id plus the groupid given to the constructor.
 */
package com.example.chinaeastairlines.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.example.chinaeastairlines.bean.NewsGroupBean;
import com.example.chinaeastairlines.main.dynamic.PublicNewsFragment;

import java.util.List;

public class AllNewsFragmentAdapter extends FragmentPagerAdapter {

    private List<NewsGroupBean> titles;
    private FragmentManager fm;
    private String groupid = "";

    public AllNewsFragmentAdapter(FragmentManager fm, List<NewsGroupBean> titles, String groupid) {
        super(fm);
        this.fm = fm;
        this.titles = titles;
        this.groupid = groupid;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the FragmentManager has no fragment cached for this position. The new
        // fragment gets the group's id and the shared groupid.
        return PublicNewsFragment.newInstance(titles.get(position).getId(), groupid);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-instantiate every page after
        // notifyDataSetChanged, so the page count and titles follow a changed titles list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }


}
