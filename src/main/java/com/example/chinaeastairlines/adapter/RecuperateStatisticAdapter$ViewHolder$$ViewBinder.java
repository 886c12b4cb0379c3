/*
 * Binds the four TextView fields of RecuperateStatisticAdapter.ViewHolder to their views by id,
 * and nulls them on unbind. Every lookup is required, so a row layout missing one of these ids
 * makes bind throw with that field's name in the message.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class RecuperateStatisticAdapter$ViewHolder$$ViewBinder<T extends RecuperateStatisticAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_tu_name, "field 'txtTuName'");
    target.txtTuName = finder.castView(view, R.id.txt_tu_name, "field 'txtTuName'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_people_number, "field 'txtPeopleNumber'");
    target.txtPeopleNumber = finder.castView(view, R.id.txt_people_number, "field 'txtPeopleNumber'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
  }

  /**
   * Clearing the fields lets the holder outlive its views without keeping those views reachable.
   */
  @Override
  public void unbind(T target) {
    target.txtTuName = null;
    target.txtTime = null;
    target.txtPeopleNumber = null;
    target.total = null;
  }
}
