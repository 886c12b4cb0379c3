/*
 * Builds one public-document list page per tab title, passing each page its tab's one-based index
 * as the document type string.
 */
package com.example.chinaeastairlines.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.chinaeastairlines.main.publicdocument.PublicPDFragment;

import java.util.List;

/**
 * 全部公文的分类页：第 i 个标签对应 doc_type i+1（上级来文、股份文件、集团文件、分公司文件）
 */
public class AllPDFragmentAdapter extends FragmentPagerAdapter {

    private List<String> tabs;

    public AllPDFragmentAdapter(FragmentManager fm, List<String> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives "1" and position 3 gives "4", so the tab titles must be listed in the
        // same order as the types.
        return PublicPDFragment.newInstance(String.valueOf(position + 1));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }
}
