/*
 * Wires the seven views of one audit-flow row into an ActivityDetilsAuditAdapterA.ViewHolder and
 * clears them again. ButterKnife.bind, called from the holder's constructor, reaches bind here,
 * which looks up each id in the row view and casts it to the field's type; unbind drops the same
 * fields.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityDetilsAuditAdapterA$ViewHolder$$ViewBinder<T extends ActivityDetilsAuditAdapterA.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a row layout that lacks one of these ids fails
   * at once with the quoted field description instead of leaving a null field. castView then fails
   * the same way if the view's class does not match the field's type.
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
   * Nulls every field that bind set, so the holder no longer references the row's views after
   * unbinding.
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
