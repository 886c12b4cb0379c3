/*
 * Fills the title and cbSelectTree fields of a SimpleTreeAdapter.ViewHolder2 from a row view, each
 * found as a required view by id and cast to its field type. unbind clears both fields again.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class SimpleTreeAdapter$ViewHolder2$$ViewBinder<T extends SimpleTreeAdapter.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cb_select_tree, "field 'cbSelectTree'");
    target.cbSelectTree = finder.castView(view, R.id.cb_select_tree, "field 'cbSelectTree'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.cbSelectTree = null;
  }
}
