/*
 * Connects the view fields of CondoleDetails to the views of its inflated layout and releases them
 * again. bind resolves thirteen ids and casts each one to its field's type: two list views, one
 * relative layout and ten text views. unbind nulls the same thirteen fields. CondoleDetails calls
 * ButterKnife.bind(this) just after setContentView, so every id must exist in
 * activity_condole_details or binding fails as the screen starts.
 */
package com.example.chinaeastairlines.main.condole;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class CondoleDetails$$ViewBinder<T extends CondoleDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView, which reports a missing view using the quoted field
   * description. castView then types the view to match its field, so a wrong view type in the
   * layout shows up here rather than later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.txt_activity_name, "field 'txtActivityName'");
    target.txtActivityName = finder.castView(view, R.id.txt_activity_name, "field 'txtActivityName'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_section, "field 'txtSection'");
    target.txtSection = finder.castView(view, R.id.txt_section, "field 'txtSection'");
    view = finder.findRequiredView(source, R.id.txt_activity_to, "field 'txtActivityTo'");
    target.txtActivityTo = finder.castView(view, R.id.txt_activity_to, "field 'txtActivityTo'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
    view = finder.findRequiredView(source, R.id.lv_auditlist, "field 'lvAuditlist'");
    target.lvAuditlist = finder.castView(view, R.id.lv_auditlist, "field 'lvAuditlist'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.txt_people_ci, "field 'txtPeopleCi'");
    target.txtPeopleCi = finder.castView(view, R.id.txt_people_ci, "field 'txtPeopleCi'");
    view = finder.findRequiredView(source, R.id.txt_money_things, "field 'txtMoneyThings'");
    target.txtMoneyThings = finder.castView(view, R.id.txt_money_things, "field 'txtMoneyThings'");
    // lvFujian is the list whose row clicks CondoleDetails turns into PDF viewer launches, so this
    // binding has to succeed before setListener runs.
    view = finder.findRequiredView(source, R.id.lv_fujian, "field 'lvFujian'");
    target.lvFujian = finder.castView(view, R.id.lv_fujian, "field 'lvFujian'");
    view = finder.findRequiredView(source, R.id.txt_note, "field 'txtNote'");
    target.txtNote = finder.castView(view, R.id.txt_note, "field 'txtNote'");
  }

  /**
   * Mirrors bind field for field; after it runs the activity holds no references to these views
   * and any access yields null.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.txtActivityName = null;
    target.txtTime = null;
    target.txtSection = null;
    target.txtActivityTo = null;
    target.txtType = null;
    target.txtMoney = null;
    target.lvAuditlist = null;
    target.state = null;
    target.txtPeopleCi = null;
    target.txtMoneyThings = null;
    target.lvFujian = null;
    target.txtNote = null;
  }
}
