/*
 * Pager adapter that always makes a fresh fragment through getItem when a page is instantiated,
 * and removes any fragment left under the same tag. Every add and remove from one update pass is
 * collected in a single lazily opened transaction. finishUpdate commits that transaction
 * immediately. setPrimaryItem moves the menu and user-visible flags to the current page.
 */
package com.example.chinaeastairlines.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment页面适配器：离开的页面被移除，回来或notifyDataSetChanged时用getItem重新创建，数据变化能刷新
 */
public abstract class FragmentPagerFlushAdapter extends PagerAdapter {
    private final FragmentManager fm;
    private FragmentTransaction transaction = null;
    private Fragment primary = null;

    public FragmentPagerFlushAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The transaction opens on first need and is shared by instantiateItem and destroyItem
        // until finishUpdate commits it.
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        // The tag combines the container id and the position, for example "flush:<id>:2" for page
        // 2. A stale fragment at that slot is therefore found and replaced.
        String tag = "flush:" + container.getId() + ":" + position;
        Fragment old = fm.findFragmentByTag(tag);
        if (old != null) {
            transaction.remove(old);
        }
        Fragment fragment = getItem(position);
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        transaction.add(container.getId(), fragment, tag);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        transaction.remove((Fragment) object);
        if (object == primary) {
            primary = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the page changes: the old primary is hidden, then the new one is marked
        // visible.
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Commits at once, even after state is saved, then clears the field so the next pass
            // opens a new transaction.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
