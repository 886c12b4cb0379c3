/*
 * Connects MemberList's list view, swipe-refresh layout and loading indicator to their resource
 * ids. bind finds each required view in the source, casts it to the field's type and stores it.
 * unbind sets the three fields back to null.
 */
package com.example.chinaeastairlines.main.member;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;
import com.tuyenmonkey.mkloader.MKLoader;

public class MemberList$$ViewBinder<T extends MemberList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_member_list, "field 'lvMemberList'");
    target.lvMemberList = (ListView) finder.castView(view, R.id.lv_member_list, "field 'lvMemberList'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = (SuperSwipeRefreshLayout) finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (MKLoader) finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override public void unbind(T target) {
    target.lvMemberList = null;
    target.swiperefresh = null;
    target.loading = null;
  }
}
