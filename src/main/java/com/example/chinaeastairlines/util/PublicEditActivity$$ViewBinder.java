/*
 * Generated ButterKnife binder that fills PublicEditActivity's three view fields from the layout
 * and clears them again; bind must run before the fields are read, and unbind comes afterwards.
 */
package com.example.chinaeastairlines.util;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class PublicEditActivity$$ViewBinder<T extends com.example.chinaeastairlines.util.PublicEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a missing id makes the finder fail with the quoted
   * field name; the view is then cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.edt_edit, "field 'edtEdit'");
    target.edtEdit = finder.castView(view, R.id.edt_edit, "field 'edtEdit'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
  }

  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.edtEdit = null;
    target.txtSubmit = null;
  }
}
