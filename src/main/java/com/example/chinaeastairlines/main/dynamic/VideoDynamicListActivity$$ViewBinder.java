/*
 * Binds the activity's views once its layout is set. bind looks up each required view by resource
 * ID and casts it into the matching activity field. It also attaches a debounced click on the back
 * layout that calls onViewClicked. unbind clears the same five fields.
 */
package com.example.chinaeastairlines.main.dynamic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.chinaeastairlines.R;

public class VideoDynamicListActivity$$ViewBinder<T extends VideoDynamicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the ID is missing from the layout;
    // the description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack' and method 'onViewClicked'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tishi, "field 'tishi'");
    target.tishi = finder.castView(view, R.id.tishi, "field 'tishi'");
    view = finder.findRequiredView(source, R.id.lv_auditmain_list, "field 'lvAuditmainList'");
    target.lvAuditmainList = finder.castView(view, R.id.lv_auditmain_list, "field 'lvAuditmainList'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views after unbinding.
    target.relatveBack = null;
    target.title = null;
    target.tishi = null;
    target.lvAuditmainList = null;
    target.swiperefresh = null;
  }
}
