/*
 * Fills the childGroupTV and cbSelectTree fields of a SimpleTreeAdapter.ViewHolder3 from a row
 * view, each found as a required view by id and cast to the field's type. unbind sets both back to
 * null.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class SimpleTreeAdapter$ViewHolder3$$ViewBinder<T extends SimpleTreeAdapter.ViewHolder3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout used with this holder must contain both ids, or binding fails with the named
    // field.
    view = finder.findRequiredView(source, R.id.childGroupTV, "field 'childGroupTV'");
    target.childGroupTV = finder.castView(view, R.id.childGroupTV, "field 'childGroupTV'");
    view = finder.findRequiredView(source, R.id.cb_select_tree, "field 'cbSelectTree'");
    target.cbSelectTree = finder.castView(view, R.id.cb_select_tree, "field 'cbSelectTree'");
  }

  @Override public void unbind(T target) {
    target.childGroupTV = null;
    target.cbSelectTree = null;
  }
}
