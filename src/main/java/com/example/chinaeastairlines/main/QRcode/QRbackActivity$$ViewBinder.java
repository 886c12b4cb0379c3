/*
 * Connects the three view fields of QRbackActivity to views looked up by id in the source, and
 * clears them on unbind.
 */
package com.example.chinaeastairlines.main.QRcode;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class QRbackActivity$$ViewBinder<T extends QRbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the layout;
    // castView then gives the view the field's declared type.
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.jifen, "field 'jifen'");
    target.jifen = finder.castView(view, R.id.jifen, "field 'jifen'");
  }

  /**
   * Nulling the fields drops the target's references to the views.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.name = null;
    target.jifen = null;
  }
}
