/*
 * Connects the six annotated fields of AddIS to their views when ButterKnife.bind(this) runs in
 * AddIS, and clears them again in unbind. bind looks up each view by id through the Finder and
 * casts it to the field's type. The description string names the field in the error if a view is
 * absent or of the wrong type.
 */
package com.example.chinaeastairlines.main.Intentionsolicitation;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class AddIS$$ViewBinder<T extends com.example.chinaeastairlines.main.Intentionsolicitation.AddIS> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when the layout lacks an id, so every field
   * is non-null after bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = (RelativeLayout) finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.txt_theme, "field 'txtTheme'");
    target.txtTheme = (EditText) finder.castView(view, R.id.txt_theme, "field 'txtTheme'");
    view = finder.findRequiredView(source, R.id.rl_theme, "field 'rlTheme'");
    target.rlTheme = (RelativeLayout) finder.castView(view, R.id.rl_theme, "field 'rlTheme'");
    view = finder.findRequiredView(source, R.id.txt_target, "field 'txtTarget'");
    target.txtTarget = (EditText) finder.castView(view, R.id.txt_target, "field 'txtTarget'");
    view = finder.findRequiredView(source, R.id.rl_target, "field 'rlTarget'");
    target.rlTarget = (RelativeLayout) finder.castView(view, R.id.rl_target, "field 'rlTarget'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = (TextView) finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
  }

  /**
   * Drops every view reference set by bind, leaving the activity with null fields until it is
   * bound again.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.txtTheme = null;
    target.rlTheme = null;
    target.txtTarget = null;
    target.rlTarget = null;
    target.txtSubmit = null;
  }
}
