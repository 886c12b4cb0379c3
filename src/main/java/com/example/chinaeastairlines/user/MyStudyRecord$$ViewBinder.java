/*
 * Copies the three views of the study-record screen into the activity's fields and clears them
 * again: bind runs when ButterKnife.bind is called on the activity, and unbind drops the
 * references.
 */
package com.example.chinaeastairlines.user;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class MyStudyRecord$$ViewBinder<T extends com.example.chinaeastairlines.user.MyStudyRecord> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks this id, so
    // all three ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.lv_record, "field 'lvRecord'");
    target.lvRecord = finder.castView(view, R.id.lv_record, "field 'lvRecord'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
  }

  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.lvRecord = null;
    target.swiperefresh = null;
  }
}
