/*
 * Binds the title, time and pinned-label views of the text-only news row into
 * AllNewsFragmentListAdapter.ViewHolder3, and clears them on unbind.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class AllNewsFragmentListAdapter$ViewHolder3$$ViewBinder<T extends AllNewsFragmentListAdapter.ViewHolder3> implements ButterKnife.ViewBinder<T> {
  /**
   * These required lookups fail with the quoted field description when the row view lacks an id or
   * holds a different view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_3, "field 'title_3'");
    target.title_3 = finder.castView(view, R.id.title_3, "field 'title_3'");
    view = finder.findRequiredView(source, R.id.time_3, "field 'time_3'");
    target.time_3 = finder.castView(view, R.id.time_3, "field 'time_3'");
    view = finder.findRequiredView(source, R.id.txt_stick_3, "field 'txt_stick_3'");
    target.txt_stick_3 = finder.castView(view, R.id.txt_stick_3, "field 'txt_stick_3'");
  }

  @Override public void unbind(T target) {
    target.title_3 = null;
    target.time_3 = null;
    target.txt_stick_3 = null;
  }
}
