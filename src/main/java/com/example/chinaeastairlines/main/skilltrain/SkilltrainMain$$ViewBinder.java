/*
 * Connects SkilltrainMain's three view fields to views in its layout when ButterKnife binds it,
 * and clears them on unbind. bind finds each id with findRequiredView, which fails with the quoted
 * field description if the view is absent, then casts the view to the field's type.
 */
package com.example.chinaeastairlines.main.skilltrain;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.example.chinaeastairlines.R;

public class SkilltrainMain$$ViewBinder<T extends SkilltrainMain> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.xTablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.xTablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer refers to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
