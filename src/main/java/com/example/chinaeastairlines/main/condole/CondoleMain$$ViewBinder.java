/*
 * Binds the four views that CondoleMain marks with @Bind, looking each one up by id in the source
 * and casting it to the field's type, and clears those same fields on unbind.
 */
package com.example.chinaeastairlines.main.condole;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.MyRefushView;

public class CondoleMain$$ViewBinder<T extends CondoleMain> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so every one of these four views must exist in the
   * inflated layout. The quoted description is the field name reported if one is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.lv_condolemain_list, "field 'lvCondolemainList'");
    target.lvCondolemainList = finder.castView(view, R.id.lv_condolemain_list, "field 'lvCondolemainList'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Reverses exactly the four assignments made in bind, so the activity no longer holds references
   * to its views.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.lvCondolemainList = null;
    target.swiperefresh = null;
    target.title = null;
  }
}
