/*
 * ButterKnife binder that looks up the back button, tab layout and view pager of a
 * SatisfactionMain and assigns them to its fields, then clears them on unbind.
 */
package com.example.chinaeastairlines.main.satisfaction;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class SatisfactionMain$$ViewBinder<T extends com.example.chinaeastairlines.main.satisfaction.SatisfactionMain> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.xTablayout, "field 'xTablayout'");
    target.xTablayout = finder.castView(view, R.id.xTablayout, "field 'xTablayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.relatveBack = null;
    target.xTablayout = null;
    target.viewPager = null;
  }
}
