/*
 * Wires a grid cell's views into MainGridviewAdapter.ViewHolder: bind finds the image and name
 * views by resource ID and casts them to the field types, and unbind drops both references.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class MainGridviewAdapter$ViewHolder$$ViewBinder<T extends MainGridviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the ID is absent from the bound view, so the cell layout must
    // contain both the image and name views.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.name = null;
  }
}
