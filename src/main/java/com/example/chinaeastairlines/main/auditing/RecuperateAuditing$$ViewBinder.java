/*
 * Wires each view field of RecuperateAuditing to its view in the inflated layout, and later
 * releases those views. bind looks up each of the eleven ids in source, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same eleven fields back to
 * null. bind has to run after the layout is in place, which RecuperateAuditing does by calling
 * ButterKnife.bind(this) right after setContentView.
 */
package com.example.chinaeastairlines.main.auditing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class RecuperateAuditing$$ViewBinder<T extends RecuperateAuditing> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id that is absent from the layout makes binding fail
   * with the quoted field description instead of leaving a null field. castView then gives the
   * view the type of the field it is assigned to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is used only for the cast on the next
    // line.
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.txt_activity_name, "field 'txtActivityName'");
    target.txtActivityName = finder.castView(view, R.id.txt_activity_name, "field 'txtActivityName'");
    view = finder.findRequiredView(source, R.id.txt_daynum, "field 'txtDaynum'");
    target.txtDaynum = finder.castView(view, R.id.txt_daynum, "field 'txtDaynum'");
    view = finder.findRequiredView(source, R.id.txt_people_num, "field 'txtPeopleNum'");
    target.txtPeopleNum = finder.castView(view, R.id.txt_people_num, "field 'txtPeopleNum'");
    view = finder.findRequiredView(source, R.id.txt_site, "field 'txtSite'");
    target.txtSite = finder.castView(view, R.id.txt_site, "field 'txtSite'");
    view = finder.findRequiredView(source, R.id.txt_activity_target, "field 'txtActivityTarget'");
    target.txtActivityTarget = finder.castView(view, R.id.txt_activity_target, "field 'txtActivityTarget'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
    view = finder.findRequiredView(source, R.id.lv_auditlist, "field 'lvAuditlist'");
    target.lvAuditlist = finder.castView(view, R.id.lv_auditlist, "field 'lvAuditlist'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.agree, "field 'agree'");
    target.agree = finder.castView(view, R.id.agree, "field 'agree'");
    view = finder.findRequiredView(source, R.id.refuse, "field 'refuse'");
    target.refuse = finder.castView(view, R.id.refuse, "field 'refuse'");
  }

  /**
   * Clears every field that bind set, in the same order, so the target no longer keeps the views;
   * reading any of them afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.txtActivityName = null;
    target.txtDaynum = null;
    target.txtPeopleNum = null;
    target.txtSite = null;
    target.txtActivityTarget = null;
    target.txtMoney = null;
    target.lvAuditlist = null;
    target.llContent = null;
    target.agree = null;
    target.refuse = null;
  }
}
