/*
 * Connects the five fields of VideoDynamicListAdapter.ViewHolder to the views of an item row
 * through ButterKnife's Finder. bind looks up each id as a required view, so a layout missing one
 * fails with a message naming that field; the view is then cast to the field's type and stored.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.example.chinaeastairlines.R;

public class VideoDynamicListAdapter$ViewHolder$$ViewBinder<T extends VideoDynamicListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txt_stick, "field 'txtStick'");
    target.txtStick = finder.castView(view, R.id.txt_stick, "field 'txtStick'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.news1_ll, "field 'news1Ll'");
    target.news1Ll = finder.castView(view, R.id.news1_ll, "field 'news1Ll'");
    view = finder.findRequiredView(source, R.id.img_cover, "field 'img_cover'");
    target.img_cover = finder.castView(view, R.id.img_cover, "field 'img_cover'");
  }

  /**
   * Sets the same five fields that bind fills back to null, so the holder no longer refers to the
   * row's views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.txtStick = null;
    target.time = null;
    target.news1Ll = null;
    target.img_cover = null;
  }
}
