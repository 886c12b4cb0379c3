/*
 * Binds OF2's expandable list by its resource id, failing if that view is missing or has another
 * type, and clears the field again in unbind.
 */
package com.example.chinaeastairlines.main.member;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class OF2$$ViewBinder<T extends OF2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elv_of, "field 'elvOf'");
    target.elvOf = (ExpandableListView) finder.castView(view, R.id.elv_of, "field 'elvOf'");
  }

  @Override public void unbind(T target) {
    target.elvOf = null;
  }
}
