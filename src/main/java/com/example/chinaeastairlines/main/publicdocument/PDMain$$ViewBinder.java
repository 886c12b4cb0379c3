/*
 * Connects the four views that PDMain declares with @Bind. bind finds each one by resource ID with
 * findRequiredView, failing when an ID is missing from the layout, and casts it into the field;
 * unbind nulls all four so the activity releases them.
 */
package com.example.chinaeastairlines.main.publicdocument;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class PDMain$$ViewBinder<T extends PDMain> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.ll_top_1, "field 'llTop1'");
    target.llTop1 = finder.castView(view, R.id.ll_top_1, "field 'llTop1'");
    view = finder.findRequiredView(source, R.id.ll_top_2, "field 'llTop2'");
    target.llTop2 = finder.castView(view, R.id.ll_top_2, "field 'llTop2'");
    view = finder.findRequiredView(source, R.id.unread_num, "field 'unreadNum'");
    target.unreadNum = finder.castView(view, R.id.unread_num, "field 'unreadNum'");
  }

  /**
   * Runs when the binding is released and leaves the fields null until the next bind.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.llTop1 = null;
    target.llTop2 = null;
    target.unreadNum = null;
  }
}
