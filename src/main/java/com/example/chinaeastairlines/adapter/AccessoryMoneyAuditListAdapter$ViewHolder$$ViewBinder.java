/*
 * Wires the five view fields of the money-audit attachment row holder to views found in the
 * inflated row, and empties them on unbind. The holder's constructor call to ButterKnife.bind
 * reaches bind, which does a find and then a typed cast for each field.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class AccessoryMoneyAuditListAdapter$ViewHolder$$ViewBinder<T extends AccessoryMoneyAuditListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes the finder fail, with the quoted field
   * description in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.accessory_icon, "field 'accessoryIcon'");
    target.accessoryIcon = finder.castView(view, R.id.accessory_icon, "field 'accessoryIcon'");
    view = finder.findRequiredView(source, R.id.accessory_name, "field 'accessoryName'");
    target.accessoryName = finder.castView(view, R.id.accessory_name, "field 'accessoryName'");
    view = finder.findRequiredView(source, R.id.accessory_size, "field 'accessorySize'");
    target.accessorySize = finder.castView(view, R.id.accessory_size, "field 'accessorySize'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.rl_file, "field 'rlFile'");
    target.rlFile = finder.castView(view, R.id.rl_file, "field 'rlFile'");
  }

  /**
   * Nulls the same five fields that bind filled, so the holder stops pointing at the row's views.
   */
  @Override public void unbind(T target) {
    target.accessoryIcon = null;
    target.accessoryName = null;
    target.accessorySize = null;
    target.delete = null;
    target.rlFile = null;
  }
}
