/*
 * Binds the four views of the one-cover news row into AllNewsFragmentListAdapter.ViewHolder1. bind
 * finds and casts each id when the holder is constructed, and unbind nulls the fields again.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class AllNewsFragmentListAdapter$ViewHolder1$$ViewBinder<T extends AllNewsFragmentListAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name if the row view lacks an id. castView fails
   * if the view's class differs from the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_1, "field 'title_1'");
    target.title_1 = finder.castView(view, R.id.title_1, "field 'title_1'");
    view = finder.findRequiredView(source, R.id.time_1, "field 'time_1'");
    target.time_1 = finder.castView(view, R.id.time_1, "field 'time_1'");
    view = finder.findRequiredView(source, R.id.txt_stick_1, "field 'txt_stick_1'");
    target.txt_stick_1 = finder.castView(view, R.id.txt_stick_1, "field 'txt_stick_1'");
    view = finder.findRequiredView(source, R.id.img_1, "field 'img_1'");
    target.img_1 = finder.castView(view, R.id.img_1, "field 'img_1'");
  }

  @Override public void unbind(T target) {
    target.title_1 = null;
    target.time_1 = null;
    target.txt_stick_1 = null;
    target.img_1 = null;
  }
}
