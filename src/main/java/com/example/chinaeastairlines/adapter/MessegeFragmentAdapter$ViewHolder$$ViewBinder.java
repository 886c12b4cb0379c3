/*
 * Fills the nine view fields of MessegeFragmentAdapter.ViewHolder from one message row. Each field
 * is found by resource ID through findRequiredView, which throws when the ID is missing, and is
 * then cast to the field's declared type. unbind sets the same nine fields to null so the holder
 * no longer refers to the row's views.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class MessegeFragmentAdapter$ViewHolder$$ViewBinder<T extends MessegeFragmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field in the exception message when the lookup or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.accessory_icon, "field 'accessoryIcon'");
    target.accessoryIcon = finder.castView(view, R.id.accessory_icon, "field 'accessoryIcon'");
    view = finder.findRequiredView(source, R.id.rl_accessory_icon, "field 'rlAccessoryIcon'");
    target.rlAccessoryIcon = finder.castView(view, R.id.rl_accessory_icon, "field 'rlAccessoryIcon'");
    view = finder.findRequiredView(source, R.id.accessory_name, "field 'accessoryName'");
    target.accessoryName = finder.castView(view, R.id.accessory_name, "field 'accessoryName'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.dian, "field 'dian'");
    target.dian = finder.castView(view, R.id.dian, "field 'dian'");
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
    // The PDF name and time views are the ones the adapter fills with each message's title and
    // send time, so the inflated row layout must contain them.
    view = finder.findRequiredView(source, R.id.accessory_name_pdf, "field 'accessoryNamePDF'");
    target.accessoryNamePDF = finder.castView(view, R.id.accessory_name_pdf, "field 'accessoryNamePDF'");
    view = finder.findRequiredView(source, R.id.txt_time_pdf, "field 'txtTimePDF'");
    target.txtTimePDF = finder.castView(view, R.id.txt_time_pdf, "field 'txtTimePDF'");
  }

  /**
   * This must list the same fields as bind; a field left out here would keep pointing at its view
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.accessoryIcon = null;
    target.rlAccessoryIcon = null;
    target.accessoryName = null;
    target.txtTime = null;
    target.txtName = null;
    target.dian = null;
    target.cardview = null;
    target.accessoryNamePDF = null;
    target.txtTimePDF = null;
  }
}
