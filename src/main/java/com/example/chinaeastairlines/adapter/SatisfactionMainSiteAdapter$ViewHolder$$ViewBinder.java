/*
 * Binds the image, name and card view fields of SatisfactionMainSiteAdapter.ViewHolder by id,
 * throwing with the field name if an id is missing. unbind nulls all three so the holder drops its
 * view references.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class SatisfactionMainSiteAdapter$ViewHolder$$ViewBinder<T extends SatisfactionMainSiteAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.name = null;
    target.cardview = null;
  }
}
