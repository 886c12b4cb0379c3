/*
 * Binds and releases the eight view fields of MainFragment. bind looks up each view by resource id
 * in source with findRequiredView, which fails with the given description if that view is absent.
 * It then casts the view to the field's type and assigns it. unbind sets the same eight fields
 * back to null. The ids and fields here have to match MainFragment's @Bind fields exactly. Those
 * fields have no access modifier, so this class, in the same package, can write them directly.
 */
package com.example.chinaeastairlines.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.GridViewForScrollView;

// Generated code from Butter Knife. Do not modify!
public class MainFragment$$ViewBinder<T extends com.example.chinaeastairlines.fragment.MainFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id stops bind at that view, so the fields assigned after it stay unset.
    view = finder.findRequiredView(source, R.id.scan, "field 'scan'");
    target.scan = finder.castView(view, R.id.scan, "field 'scan'");
    view = finder.findRequiredView(source, R.id.txt_say_hello, "field 'txtSayHello'");
    target.txtSayHello = finder.castView(view, R.id.txt_say_hello, "field 'txtSayHello'");
    view = finder.findRequiredView(source, R.id.ll_top_1, "field 'llTop1'");
    target.llTop1 = finder.castView(view, R.id.ll_top_1, "field 'llTop1'");
    view = finder.findRequiredView(source, R.id.line_top_1, "field 'lineTop1'");
    target.lineTop1 = finder.castView(view, R.id.line_top_1, "field 'lineTop1'");
    view = finder.findRequiredView(source, R.id.ll_top_2, "field 'llTop2'");
    target.llTop2 = finder.castView(view, R.id.ll_top_2, "field 'llTop2'");
    view = finder.findRequiredView(source, R.id.line_top_2, "field 'lineTop2'");
    target.lineTop2 = finder.castView(view, R.id.line_top_2, "field 'lineTop2'");
    view = finder.findRequiredView(source, R.id.ll_top_3, "field 'llTop3'");
    target.llTop3 = finder.castView(view, R.id.ll_top_3, "field 'llTop3'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
  }

  @Override public void unbind(T target) {
    // Dropping every reference lets the old view hierarchy be collected while the fragment
    // instance lives on.
    target.scan = null;
    target.txtSayHello = null;
    target.llTop1 = null;
    target.lineTop1 = null;
    target.llTop2 = null;
    target.lineTop2 = null;
    target.llTop3 = null;
    target.gridview = null;
  }
}
