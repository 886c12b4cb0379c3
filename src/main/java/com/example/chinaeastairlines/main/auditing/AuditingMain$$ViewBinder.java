/*
 * Copies the views of AuditingMain's layout into its back button, tab strip, pager, search box and
 * hint fields, and clears them again. bind looks up each id with findRequiredView, which fails
 * with the quoted field name if the id is absent from the inflated layout. castView then converts
 * the view to the field's declared type. unbind nulls the same five fields so the activity stops
 * referencing its views.
 */
package com.example.chinaeastairlines.main.auditing;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.example.chinaeastairlines.R;

public class AuditingMain$$ViewBinder<T extends AuditingMain> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.xTablayout, "field 'xTablayout'");
    target.xTablayout = finder.castView(view, R.id.xTablayout, "field 'xTablayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
  }

  /**
   * Must null exactly the fields that bind sets; a field added to bind but left out here would
   * keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.xTablayout = null;
    target.viewPager = null;
    target.search = null;
    target.tvHint = null;
  }
}
