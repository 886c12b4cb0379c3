/*
 * Connects a recuperation row's ViewHolder to its six text views. bind finds each required view by
 * id in the row and casts it into the matching field, and unbind sets all six fields back to null.
 * ButterKnife.bind in the ViewHolder constructor finds this class by its name.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class RecuperateMainAdapter$ViewHolder$$ViewBinder<T extends RecuperateMainAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the row layout lacks that id, so
    // item_recuperate_main_list must contain all six ids.
    view = finder.findRequiredView(source, R.id.txt_theme, "field 'txtTheme'");
    target.txtTheme = finder.castView(view, R.id.txt_theme, "field 'txtTheme'");
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txt_status, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.txt_site, "field 'txtSite'");
    target.txtSite = finder.castView(view, R.id.txt_site, "field 'txtSite'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txt_people_num, "field 'txtPeopleNum'");
    target.txtPeopleNum = finder.castView(view, R.id.txt_people_num, "field 'txtPeopleNum'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
  }

  @Override public void unbind(T target) {
    // After unbind the holder no longer refers to the row's views, and its fields stay null until
    // bind runs again.
    target.txtTheme = null;
    target.txtStatus = null;
    target.txtSite = null;
    target.txtDate = null;
    target.txtPeopleNum = null;
    target.txtMoney = null;
  }
}
