/*
 * Attaches the seven fields of the approval-flow row holder, two connector lines, avatar, name,
 * time, status text and status icon, to their views in the row, and nulls them on unbind.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class ActivityDetilsAuditAdapter$ViewHolder$$ViewBinder<T extends ActivityDetilsAuditAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Any id missing from source, or a view that does not match its field's type, stops binding with
   * an error that names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = finder.castView(view, R.id.line1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = finder.castView(view, R.id.line2, "field 'line2'");
    view = finder.findRequiredView(source, R.id.headimage, "field 'headimage'");
    target.headimage = finder.castView(view, R.id.headimage, "field 'headimage'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txxt_time, "field 'txxtTime'");
    target.txxtTime = finder.castView(view, R.id.txxt_time, "field 'txxtTime'");
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.img_status, "field 'imgStatus'");
    target.imgStatus = finder.castView(view, R.id.img_status, "field 'imgStatus'");
  }

  /**
   * Clears the seven references bind assigned.
   */
  @Override public void unbind(T target) {
    target.line1 = null;
    target.line2 = null;
    target.headimage = null;
    target.txtName = null;
    target.txxtTime = null;
    target.txtStatus = null;
    target.imgStatus = null;
  }
}
