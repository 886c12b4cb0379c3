/*
 * Binds the add button and statistics text of CondoleMain2 to their fields and sends clicks on
 * five views to its onViewClicked, which tells them apart by view id. Three of those views (back
 * and the three category rows) are looked up only to attach a listener and get no field.
 */
package com.example.chinaeastairlines.main.condole;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.chinaeastairlines.R;

public class CondoleMain2$$ViewBinder<T extends CondoleMain2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = finder.castView(view, R.id.img_add, "field 'imgAdd'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap starts one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_statistics, "field 'txtStatistics'");
    target.txtStatistics = finder.castView(view, R.id.txt_statistics, "field 'txtStatistics'");
    // This view has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.relatve_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_application_1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_application_2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_application_3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the two views stored in fields are cleared. The click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.imgAdd = null;
    target.txtStatistics = null;
  }
}
