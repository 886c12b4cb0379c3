/*
 * Looks up twenty views of the MoneyDetails layout by id, casts each into the matching field of
 * the activity, and clears those same fields on unbind. No listeners are attached here, because
 * the activity sets its own in setListener. Every lookup is required, so the layout must contain
 * every id. castView also needs each view's class to match the declared field type, so changing a
 * view's type in the layout means changing the field too.
 */
package com.example.chinaeastairlines.main.moneyaudit;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class MoneyDetails$$ViewBinder<T extends MoneyDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused for every lookup. Each pair of lines finds a view and then casts
   * it, and if either step fails the quoted field name appears in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.txt_section, "field 'txtSection'");
    target.txtSection = finder.castView(view, R.id.txt_section, "field 'txtSection'");
    view = finder.findRequiredView(source, R.id.rl_stetion, "field 'rlStetion'");
    target.rlStetion = finder.castView(view, R.id.rl_stetion, "field 'rlStetion'");
    view = finder.findRequiredView(source, R.id.txt_site, "field 'txtSite'");
    target.txtSite = finder.castView(view, R.id.txt_site, "field 'txtSite'");
    view = finder.findRequiredView(source, R.id.rl_how, "field 'rlHow'");
    target.rlHow = finder.castView(view, R.id.rl_how, "field 'rlHow'");
    view = finder.findRequiredView(source, R.id.txt_flow, "field 'txtFlow'");
    target.txtFlow = finder.castView(view, R.id.txt_flow, "field 'txtFlow'");
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.rlMoney = finder.castView(view, R.id.rl_money, "field 'rlMoney'");
    view = finder.findRequiredView(source, R.id.txt_thing, "field 'txtThing'");
    target.txtThing = finder.castView(view, R.id.txt_thing, "field 'txtThing'");
    view = finder.findRequiredView(source, R.id.rl_flow, "field 'rlFlow'");
    target.rlFlow = finder.castView(view, R.id.rl_flow, "field 'rlFlow'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.txt_todo, "field 'txtTodo'");
    target.txtTodo = finder.castView(view, R.id.txt_todo, "field 'txtTodo'");
    view = finder.findRequiredView(source, R.id.rl_to, "field 'rlTo'");
    target.rlTo = finder.castView(view, R.id.rl_to, "field 'rlTo'");
    view = finder.findRequiredView(source, R.id.txt_people_number, "field 'txtPeopleNumber'");
    target.txtPeopleNumber = finder.castView(view, R.id.txt_people_number, "field 'txtPeopleNumber'");
    view = finder.findRequiredView(source, R.id.rl_people_number, "field 'rlPeopleNumber'");
    target.rlPeopleNumber = finder.castView(view, R.id.rl_people_number, "field 'rlPeopleNumber'");
    view = finder.findRequiredView(source, R.id.txt_other, "field 'txtOther'");
    target.txtOther = finder.castView(view, R.id.txt_other, "field 'txtOther'");
    // rl_other is cast to LinearLayout, unlike the other rl_ rows, because rlOther is declared as
    // a LinearLayout; a RelativeLayout in the layout here would fail the cast.
    view = finder.findRequiredView(source, R.id.rl_other, "field 'rlOther'");
    target.rlOther = finder.castView(view, R.id.rl_other, "field 'rlOther'");
    // The three list views are only located here; the activity attaches their adapters later, once
    // the details have been loaded.
    view = finder.findRequiredView(source, R.id.lv_auditlist, "field 'lvAuditlist'");
    target.lvAuditlist = finder.castView(view, R.id.lv_auditlist, "field 'lvAuditlist'");
    view = finder.findRequiredView(source, R.id.lv_fujian, "field 'lvFujian'");
    target.lvFujian = finder.castView(view, R.id.lv_fujian, "field 'lvFujian'");
    view = finder.findRequiredView(source, R.id.lv_zican, "field 'lvZican'");
    target.lvZican = finder.castView(view, R.id.lv_zican, "field 'lvZican'");
  }

  /**
   * Every field set in bind is nulled, so after unbind the activity holds no view references, and
   * any later use of these fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.txtSection = null;
    target.rlStetion = null;
    target.txtSite = null;
    target.rlHow = null;
    target.txtFlow = null;
    target.rlMoney = null;
    target.txtThing = null;
    target.rlFlow = null;
    target.txtTime = null;
    target.rlTime = null;
    target.txtTodo = null;
    target.rlTo = null;
    target.txtPeopleNumber = null;
    target.rlPeopleNumber = null;
    target.txtOther = null;
    target.rlOther = null;
    target.lvAuditlist = null;
    target.lvFujian = null;
    target.lvZican = null;
  }
}
