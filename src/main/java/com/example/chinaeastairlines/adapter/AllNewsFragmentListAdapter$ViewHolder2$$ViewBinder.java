/*
 * Binds the six views of the three-cover news row into AllNewsFragmentListAdapter.ViewHolder2,
 * including the three image views the adapter fills from the first three covers. bind runs when
 * the holder is constructed, and unbind clears the fields.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class AllNewsFragmentListAdapter$ViewHolder2$$ViewBinder<T extends AllNewsFragmentListAdapter.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: a missing view, or one of the wrong class, stops binding with the field
   * description given.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_2, "field 'title_2'");
    target.title_2 = finder.castView(view, R.id.title_2, "field 'title_2'");
    view = finder.findRequiredView(source, R.id.time_2, "field 'time_2'");
    target.time_2 = finder.castView(view, R.id.time_2, "field 'time_2'");
    view = finder.findRequiredView(source, R.id.img_2_1, "field 'img_2_1'");
    target.img_2_1 = finder.castView(view, R.id.img_2_1, "field 'img_2_1'");
    view = finder.findRequiredView(source, R.id.img_2_2, "field 'img_2_2'");
    target.img_2_2 = finder.castView(view, R.id.img_2_2, "field 'img_2_2'");
    view = finder.findRequiredView(source, R.id.img_2_3, "field 'img_2_3'");
    target.img_2_3 = finder.castView(view, R.id.img_2_3, "field 'img_2_3'");
    view = finder.findRequiredView(source, R.id.txt_stick_2, "field 'txt_stick_2'");
    target.txt_stick_2 = finder.castView(view, R.id.txt_stick_2, "field 'txt_stick_2'");
  }

  /**
   * Leaves every field null, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.title_2 = null;
    target.time_2 = null;
    target.img_2_1 = null;
    target.img_2_2 = null;
    target.img_2_3 = null;
    target.txt_stick_2 = null;
  }
}
