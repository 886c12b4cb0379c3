/*
 * Connects three views from the inflated layout to the fields of a TUActivityMain: bind looks up
 * each id, fails if it is absent, and casts the view to the field's type. unbind clears the same
 * three fields.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

public class TUActivityMain$$ViewBinder<T extends TUActivityMain> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = (SuperSwipeRefreshLayout) finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
    view = finder.findRequiredView(source, R.id.rl_img_add, "field 'rlImgAdd'");
    target.rlImgAdd = (RelativeLayout) finder.castView(view, R.id.rl_img_add, "field 'rlImgAdd'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Clearing the fields drops the activity's references to its views; they read null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.swiperefresh = null;
    target.rlImgAdd = null;
    target.title = null;
  }
}
