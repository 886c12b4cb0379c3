/*
 * Connects the five counter fields of CondoleStatisticsAdapter.ViewHolder to a statistics row.
 * bind looks up each id in the source with findRequiredView and casts the view to TextView as the
 * field declares, and unbind nulls them. ButterKnife finds this class by the holder's name with
 * $$ViewBinder added, so renaming the holder needs this name changed too.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class CondoleStatisticsAdapter$ViewHolder$$ViewBinder<T extends CondoleStatisticsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_tu_name, "field 'txtTuName'");
    target.txtTuName = finder.castView(view, R.id.txt_tu_name, "field 'txtTuName'");
    view = finder.findRequiredView(source, R.id.txt_times, "field 'txtTimes'");
    target.txtTimes = finder.castView(view, R.id.txt_times, "field 'txtTimes'");
    view = finder.findRequiredView(source, R.id.txt_people_number, "field 'txtPeopleNumber'");
    target.txtPeopleNumber = finder.castView(view, R.id.txt_people_number, "field 'txtPeopleNumber'");
    view = finder.findRequiredView(source, R.id.txt_money_number, "field 'txtMoneyNumber'");
    target.txtMoneyNumber = finder.castView(view, R.id.txt_money_number, "field 'txtMoneyNumber'");
    // A row lacking txt_thingmoney_number, or any other id here, makes findRequiredView fail with
    // the quoted field name.
    view = finder.findRequiredView(source, R.id.txt_thingmoney_number, "field 'txtThingmoneyNumber'");
    target.txtThingmoneyNumber = finder.castView(view, R.id.txt_thingmoney_number, "field 'txtThingmoneyNumber'");
  }

  @Override public void unbind(T target) {
    target.txtTuName = null;
    target.txtTimes = null;
    target.txtPeopleNumber = null;
    target.txtMoneyNumber = null;
    target.txtThingmoneyNumber = null;
  }
}
