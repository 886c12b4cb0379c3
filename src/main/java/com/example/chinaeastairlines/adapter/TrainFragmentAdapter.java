/*
 * Supplies one training fragment per category string to a view pager and uses the same strings as
 * page titles. getItemPosition returns POSITION_NONE for every page, which tells the pager that no
 * page keeps its place. As a result, a data-set change makes the pager remove its current pages
 * and ask for them again.
 */
package com.example.chinaeastairlines.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.example.chinaeastairlines.main.skilltrain.TrainBaseFragment;
import com.example.chinaeastairlines.view.FragmentPagerFlushAdapter;

import java.util.List;

public class TrainFragmentAdapter extends FragmentPagerFlushAdapter{
    private FragmentManager fm;
    private List<String> articleCategories;

    public TrainFragmentAdapter(FragmentManager fm, List<String> articleCategories) {
        super(fm);
        this.fm = fm;
        this.articleCategories = articleCategories;
    }

    @Override
    public int getCount() {
        return articleCategories.size();
    }

    @Override
    public Fragment getItem(int position) {

        final String categoryBean = articleCategories.get(position);
        // The page is keyed by its index, not by the category text, so position 2 yields
        // newInstance("2").
        return TrainBaseFragment.newInstance(position+"");
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return articleCategories.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
