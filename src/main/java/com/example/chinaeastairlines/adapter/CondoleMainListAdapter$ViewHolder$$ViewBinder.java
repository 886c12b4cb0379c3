/*
 * Wires the eight view fields of CondoleMainListAdapter.ViewHolder to a sympathy row. bind
 * resolves each id in the source view with findRequiredView, which fails with the quoted field
 * name when the id is missing, then casts the view to the field's type and assigns it. unbind sets
 * the same eight fields back to null. ButterKnife reaches this class by the holder's name followed
 * by $$ViewBinder, so both names must stay in step.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CondoleMainListAdapter$ViewHolder$$ViewBinder<T extends CondoleMainListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup order carries no meaning; each field depends only on its own id.
    view = finder.findRequiredView(source, R.id.txt_reason, "field 'txtReason'");
    target.txtReason = finder.castView(view, R.id.txt_reason, "field 'txtReason'");
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
    view = finder.findRequiredView(source, R.id.sympathy_type, "field 'sympathyType'");
    target.sympathyType = finder.castView(view, R.id.sympathy_type, "field 'sympathyType'");
    view = finder.findRequiredView(source, R.id.accessory_icon, "field 'accessoryIcon'");
    target.accessoryIcon = finder.castView(view, R.id.accessory_icon, "field 'accessoryIcon'");
    view = finder.findRequiredView(source, R.id.accessory_name, "field 'accessoryName'");
    target.accessoryName = finder.castView(view, R.id.accessory_name, "field 'accessoryName'");
    view = finder.findRequiredView(source, R.id.txt_people_num, "field 'txtPeopleNum'");
    target.txtPeopleNum = finder.castView(view, R.id.txt_people_num, "field 'txtPeopleNum'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
  }

  /**
   * Clears every field that bind set, so a holder kept after unbinding no longer holds the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.txtReason = null;
    target.txtStatus = null;
    target.txtMoney = null;
    target.sympathyType = null;
    target.accessoryIcon = null;
    target.accessoryName = null;
    target.txtPeopleNum = null;
    target.txtTime = null;
  }
}
