/*
 * Binds the `lvSearch` field of a `SearchMember` target to the layout view with id `lv_search`,
 * and clears that field again on unbind.
 */
package com.example.chinaeastairlines.main.member;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class SearchMember$$ViewBinder<T extends SearchMember> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` throws with this description when the layout has no `lv_search` view, so
    // the cast below never receives null.
    view = (View) finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = (ListView) finder.castView(view, R.id.lv_search, "field 'lvSearch'");
  }

  @Override
  public void unbind(T target) {
    target.lvSearch = null;
  }
}
