/*
 * Binds MemberMain's four views by resource id. bind finds each required view in the source, casts
 * it to the field's type and assigns the field, and unbind clears all four. The quoted field name
 * appears only in the error raised when a view is missing or has the wrong type.
 */
package com.example.chinaeastairlines.main.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class MemberMain$$ViewBinder<T extends MemberMain> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = (RelativeLayout) finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.ll_top_1, "field 'llTop1'");
    target.llTop1 = (LinearLayout) finder.castView(view, R.id.ll_top_1, "field 'llTop1'");
    view = finder.findRequiredView(source, R.id.ll_top_2, "field 'llTop2'");
    target.llTop2 = (LinearLayout) finder.castView(view, R.id.ll_top_2, "field 'llTop2'");
    view = finder.findRequiredView(source, R.id.line_top_2, "field 'lineTop2'");
    target.lineTop2 = (TextView) finder.castView(view, R.id.line_top_2, "field 'lineTop2'");
  }

  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.llTop1 = null;
    target.llTop2 = null;
    target.lineTop2 = null;
  }
}
