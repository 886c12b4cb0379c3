/*
 * Looks up the four required views of the audit list screen by id, casts each to its field's type
 * and assigns it to the target activity's fields. On unbind it clears those fields again.
 */
package com.example.chinaeastairlines.main.moneyaudit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.MyRefushView;

public class MoneyAuditMain$$ViewBinder<T extends MoneyAuditMain> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, and castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.lv_auditmain_list, "field 'lvAuditmainList'");
    target.lvAuditmainList = finder.castView(view, R.id.lv_auditmain_list, "field 'lvAuditmainList'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each bound field drops the target's references to the views after unbinding.
    target.relatveBack = null;
    target.title = null;
    target.lvAuditmainList = null;
    target.swiperefresh = null;
  }
}
