/*
 * Binds ForgetPassword's five annotated view fields. bind looks up each id in source, casts the
 * view to the field's type and stores it on target. unbind sets the same fields back to null.
 */
package com.example.chinaeastairlines.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class ForgetPassword$$ViewBinder<T extends ForgetPassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView is given the field name so a missing id can be reported by field, and
    // castView names the field if the view has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.modify_pass_error, "field 'modifyPassError'");
    target.modifyPassError = (TextView) finder.castView(view, R.id.modify_pass_error, "field 'modifyPassError'");
    view = finder.findRequiredView(source, R.id.top_icon, "field 'topIcon'");
    target.topIcon = (RelativeLayout) finder.castView(view, R.id.top_icon, "field 'topIcon'");
    view = finder.findRequiredView(source, R.id.getcode, "field 'getcode'");
    target.getcode = (TextView) finder.castView(view, R.id.getcode, "field 'getcode'");
    view = finder.findRequiredView(source, R.id.registerLogin, "field 'registerLogin'");
    target.registerLogin = (LinearLayout) finder.castView(view, R.id.registerLogin, "field 'registerLogin'");
    view = finder.findRequiredView(source, R.id.login1, "field 'login1'");
    target.login1 = (RelativeLayout) finder.castView(view, R.id.login1, "field 'login1'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the five fields that bind set.
    target.modifyPassError = null;
    target.topIcon = null;
    target.getcode = null;
    target.registerLogin = null;
    target.login1 = null;
  }
}
