/*
 * Fills the five view fields of AllPDFragmentListAdapter.ViewHolder from a row and clears them
 * again. bind looks up each view by id in the source, casts it to the field's type and stores it,
 * while unbind sets the same fields to null. ButterKnife.bind in the holder's constructor finds
 * this class by its name, so the name must stay the holder's binary name plus $$ViewBinder.
 */
package com.example.chinaeastairlines.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllPDFragmentListAdapter$ViewHolder$$ViewBinder<T extends AllPDFragmentListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the row lacks this id.
    view = finder.findRequiredView(source, R.id.accessory_icon, "field 'accessoryIcon'");
    target.accessoryIcon = finder.castView(view, R.id.accessory_icon, "field 'accessoryIcon'");
    view = finder.findRequiredView(source, R.id.accessory_name, "field 'accessoryName'");
    target.accessoryName = finder.castView(view, R.id.accessory_name, "field 'accessoryName'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_detils, "field 'txtDetils'");
    target.txtDetils = finder.castView(view, R.id.txt_detils, "field 'txtDetils'");
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
  }

  @Override public void unbind(T target) {
    target.accessoryIcon = null;
    target.accessoryName = null;
    target.txtTime = null;
    target.txtDetils = null;
    target.cardview = null;
  }
}
