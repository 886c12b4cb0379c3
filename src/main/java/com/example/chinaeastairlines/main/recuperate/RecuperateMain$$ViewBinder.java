/*
 * Binds the five widget fields of a RecuperateMain to views looked up by id in a source, and
 * clears them again. bind finds each id with findRequiredView and then assigns it with castView to
 * the field of the matching declared type. The quoted field names are used in the finder's error
 * messages. unbind nulls the same five fields so the target no longer holds those views.
 */
package com.example.chinaeastairlines.main.recuperate;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class RecuperateMain$$ViewBinder<T extends RecuperateMain> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are bound in the order written, so a missing required id stops binding before the later
   * fields are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd'");
    target.imgAdd = finder.castView(view, R.id.img_add, "field 'imgAdd'");
    view = finder.findRequiredView(source, R.id.lv_recuperate_list, "field 'lvRecuperateList'");
    target.lvRecuperateList = finder.castView(view, R.id.lv_recuperate_list, "field 'lvRecuperateList'");
    view = finder.findRequiredView(source, R.id.txt_statistics, "field 'txtStatistics'");
    target.txtStatistics = finder.castView(view, R.id.txt_statistics, "field 'txtStatistics'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
  }

  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.imgAdd = null;
    target.lvRecuperateList = null;
    target.txtStatistics = null;
    target.swiperefresh = null;
  }
}
