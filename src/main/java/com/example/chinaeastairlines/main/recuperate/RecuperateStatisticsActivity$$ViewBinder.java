/*
 * Connects the four view fields of RecuperateStatisticsActivity to views in its layout and later
 * releases them, so bind has to run before the activity touches any of those fields.
 */
package com.example.chinaeastairlines.main.recuperate;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class RecuperateStatisticsActivity$$ViewBinder<T extends RecuperateStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by its id and then cast to the field's declared type, and the quoted text
   * names the field being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.lv_recuperate_statistic, "field 'lvRecuperateStatistic'");
    target.lvRecuperateStatistic = finder.castView(view, R.id.lv_recuperate_statistic, "field 'lvRecuperateStatistic'");
    view = finder.findRequiredView(source, R.id.edt_start_time, "field 'edtStartTime'");
    target.edtStartTime = finder.castView(view, R.id.edt_start_time, "field 'edtStartTime'");
    view = finder.findRequiredView(source, R.id.edt_stop_time, "field 'edtStopTime'");
    target.edtStopTime = finder.castView(view, R.id.edt_stop_time, "field 'edtStopTime'");
  }

  /**
   * Nulls the same four fields so the activity keeps no view references after unbinding, which
   * means any new bound field needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.lvRecuperateStatistic = null;
    target.edtStartTime = null;
    target.edtStopTime = null;
  }
}
