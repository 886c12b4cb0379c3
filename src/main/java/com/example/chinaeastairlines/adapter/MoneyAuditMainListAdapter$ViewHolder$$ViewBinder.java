/*
 * Binds the five TextView fields of MoneyAuditMainListAdapter.ViewHolder to their views by id, and
 * clears them again. bind looks up each id under source and casts the view to the field's type.
 * unbind sets every field back to null so the holder keeps no view references.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class MoneyAuditMainListAdapter$ViewHolder$$ViewBinder<T extends MoneyAuditMainListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws an exception that names the field if the id is absent from source,
    // so the row layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.txt_theme, "field 'txtTheme'");
    target.txtTheme = finder.castView(view, R.id.txt_theme, "field 'txtTheme'");
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
    view = finder.findRequiredView(source, R.id.txt_target, "field 'txtTarget'");
    target.txtTarget = finder.castView(view, R.id.txt_target, "field 'txtTarget'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
  }

  @Override
  public void unbind(T target) {
    target.txtTheme = null;
    target.txtStatus = null;
    target.txtMoney = null;
    target.txtTarget = null;
    target.txtTime = null;
  }
}
