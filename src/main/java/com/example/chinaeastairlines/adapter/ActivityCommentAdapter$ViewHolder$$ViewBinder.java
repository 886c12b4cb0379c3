/*
 * Binds the comment row holder's avatar, name, time and text fields to views in the inflated row,
 * and clears all four on unbind.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class ActivityCommentAdapter$ViewHolder$$ViewBinder<T extends ActivityCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if the id is missing from source or the view cannot be cast to the field's
   * type; the quoted string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.accessory_icon, "field 'accessoryIcon'");
    target.accessoryIcon = finder.castView(view, R.id.accessory_icon, "field 'accessoryIcon'");
    view = finder.findRequiredView(source, R.id.accessory_name, "field 'accessoryName'");
    target.accessoryName = finder.castView(view, R.id.accessory_name, "field 'accessoryName'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
  }

  /**
   * Releases the four view references set in bind.
   */
  @Override public void unbind(T target) {
    target.accessoryIcon = null;
    target.accessoryName = null;
    target.txtTime = null;
    target.txtName = null;
  }
}
