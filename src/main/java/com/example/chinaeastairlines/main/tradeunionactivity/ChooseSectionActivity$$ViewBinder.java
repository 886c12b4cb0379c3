/*
 * Connects the back area, the department tree list, the select-all row and the submit text of the
 * department picker to its fields. bind finds each required view by id in the source and casts it
 * to the field's type, failing with the field description if the view is missing or of another
 * type. unbind sets all four fields to null so the activity no longer holds the views.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class ChooseSectionActivity$$ViewBinder<T extends ChooseSectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = (RelativeLayout) finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.lv_tree, "field 'lvTree'");
    target.lvTree = (ListView) finder.castView(view, R.id.lv_tree, "field 'lvTree'");
    view = finder.findRequiredView(source, R.id.choose_all, "field 'chooseAll'");
    target.chooseAll = (RelativeLayout) finder.castView(view, R.id.choose_all, "field 'chooseAll'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) finder.castView(view, R.id.submit, "field 'submit'");
  }

  @Override
  public void unbind(T target) {
    target.relatveBack = null;
    target.lvTree = null;
    target.chooseAll = null;
    target.submit = null;
  }
}
