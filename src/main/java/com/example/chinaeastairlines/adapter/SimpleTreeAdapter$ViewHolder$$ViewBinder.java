/*
 * Binds the six views of a SimpleTreeAdapter.ViewHolder from an inflated row. bind looks up each
 * id through the finder as a required view and casts it to the field's type. unbind nulls the same
 * six fields so the holder no longer references the row's views.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class SimpleTreeAdapter$ViewHolder$$ViewBinder<T extends SimpleTreeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the target field, so a missing id fails with that name. The
    // row layout must therefore hold all six ids: both the parent-row views and the child-row
    // views.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cb_select_tree, "field 'cbSelectTree'");
    target.cbSelectTree = finder.castView(view, R.id.cb_select_tree, "field 'cbSelectTree'");
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
    target.rlParent = finder.castView(view, R.id.rl_parent, "field 'rlParent'");
    view = finder.findRequiredView(source, R.id.childGroupTV, "field 'childGroupTV'");
    target.childGroupTV = finder.castView(view, R.id.childGroupTV, "field 'childGroupTV'");
    view = finder.findRequiredView(source, R.id.cb_select_tree_2, "field 'cbSelectTree2'");
    target.cbSelectTree2 = finder.castView(view, R.id.cb_select_tree_2, "field 'cbSelectTree2'");
    view = finder.findRequiredView(source, R.id.ll_child, "field 'llChild'");
    target.llChild = finder.castView(view, R.id.ll_child, "field 'llChild'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.cbSelectTree = null;
    target.rlParent = null;
    target.childGroupTV = null;
    target.cbSelectTree2 = null;
    target.llChild = null;
  }
}
