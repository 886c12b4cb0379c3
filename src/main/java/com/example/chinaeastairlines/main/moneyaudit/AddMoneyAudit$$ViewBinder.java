/*
 * Connects AddMoneyAudit's view fields to its layout. bind looks up each of 18 ids in turn, casts
 * the view to the field's type and assigns it straight to the target's field, so those fields
 * cannot be private. unbind sets the same 18 fields back to null. ButterKnife.bind in the
 * activity's onCreate must run after setContentView, or the lookups find nothing.
 */
package com.example.chinaeastairlines.main.moneyaudit;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class AddMoneyAudit$$ViewBinder<T extends AddMoneyAudit> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever holds the inflated views, here the activity; each pair of lines finds a
   * view and then casts it into one field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind if the id is absent, and the quoted field name is used
    // in that error message.
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    // castView converts the found view to the field's declared type, such as RelativeLayout or
    // TextView, with the same field name kept for error reporting.
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.txt_section, "field 'txtSection'");
    target.txtSection = finder.castView(view, R.id.txt_section, "field 'txtSection'");
    view = finder.findRequiredView(source, R.id.txt_site, "field 'txtSite'");
    target.txtSite = finder.castView(view, R.id.txt_site, "field 'txtSite'");
    view = finder.findRequiredView(source, R.id.rl_kind, "field 'rlKind'");
    target.rlKind = finder.castView(view, R.id.rl_kind, "field 'rlKind'");
    view = finder.findRequiredView(source, R.id.txt_kind, "field 'txtKind'");
    target.txtKind = finder.castView(view, R.id.txt_kind, "field 'txtKind'");
    view = finder.findRequiredView(source, R.id.rl_flow, "field 'rlFlow'");
    target.rlFlow = finder.castView(view, R.id.rl_flow, "field 'rlFlow'");
    view = finder.findRequiredView(source, R.id.txt_thing, "field 'txtThing'");
    target.txtThing = finder.castView(view, R.id.txt_thing, "field 'txtThing'");
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.rlMoney = finder.castView(view, R.id.rl_money, "field 'rlMoney'");
    view = finder.findRequiredView(source, R.id.txt_flow, "field 'txtFlow'");
    target.txtFlow = finder.castView(view, R.id.txt_flow, "field 'txtFlow'");
    view = finder.findRequiredView(source, R.id.rl_to, "field 'rlTo'");
    target.rlTo = finder.castView(view, R.id.rl_to, "field 'rlTo'");
    view = finder.findRequiredView(source, R.id.txt_todo, "field 'txtTodo'");
    target.txtTodo = finder.castView(view, R.id.txt_todo, "field 'txtTodo'");
    view = finder.findRequiredView(source, R.id.rl_people_number, "field 'rlPeopleNumber'");
    target.rlPeopleNumber = finder.castView(view, R.id.rl_people_number, "field 'rlPeopleNumber'");
    view = finder.findRequiredView(source, R.id.txt_people_number, "field 'txtPeopleNumber'");
    target.txtPeopleNumber = finder.castView(view, R.id.txt_people_number, "field 'txtPeopleNumber'");
    view = finder.findRequiredView(source, R.id.rl_other, "field 'rlOther'");
    target.rlOther = finder.castView(view, R.id.rl_other, "field 'rlOther'");
    view = finder.findRequiredView(source, R.id.txt_other, "field 'txtOther'");
    target.txtOther = finder.castView(view, R.id.txt_other, "field 'txtOther'");
    view = finder.findRequiredView(source, R.id.rl_add_doc, "field 'rlAddDoc'");
    target.rlAddDoc = finder.castView(view, R.id.rl_add_doc, "field 'rlAddDoc'");
    view = finder.findRequiredView(source, R.id.txt_save, "field 'txtSave'");
    target.txtSave = finder.castView(view, R.id.txt_save, "field 'txtSave'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer references its
   * views.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.txtSection = null;
    target.txtSite = null;
    target.rlKind = null;
    target.txtKind = null;
    target.rlFlow = null;
    target.txtThing = null;
    target.rlMoney = null;
    target.txtFlow = null;
    target.rlTo = null;
    target.txtTodo = null;
    target.rlPeopleNumber = null;
    target.txtPeopleNumber = null;
    target.rlOther = null;
    target.txtOther = null;
    target.rlAddDoc = null;
    target.txtSave = null;
    target.txtSubmit = null;
  }
}
