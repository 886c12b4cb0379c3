/*
 * Binds the views of the AddCondole sympathy form to its fields for ButterKnife and clears them
 * again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. unbind sets the same 26 fields back to null. The
 * activity calls ButterKnife.bind right after setContentView, so every id used here must exist in
 * that inflated layout. The ids and field names here must stay in step with the @Bind annotations
 * on the activity's fields.
 */
package com.example.chinaeastairlines.main.condole;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

/**
 * The type bound lets one binder serve AddCondole or any subclass. It only touches fields that
 * AddCondole declares package-private, which is what lets code in this package assign them
 * directly.
 */
public class AddCondole$$ViewBinder<T extends com.example.chinaeastairlines.main.condole.AddCondole> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root passed to ButterKnife.bind, here the activity itself. Each pair of lines
   * reuses the local view: findRequiredView fails with an error naming the quoted field when the
   * id is absent, and castView then converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only appears in error messages, so keep it matching the field name
    // when a field is renamed.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.between_line, "field 'betweenLine'");
    target.betweenLine = finder.castView(view, R.id.between_line, "field 'betweenLine'");
    view = finder.findRequiredView(source, R.id.txt_thing, "field 'txtThing'");
    target.txtThing = finder.castView(view, R.id.txt_thing, "field 'txtThing'");
    view = finder.findRequiredView(source, R.id.rl_thing, "field 'rlThing'");
    target.rlThing = finder.castView(view, R.id.rl_thing, "field 'rlThing'");
    view = finder.findRequiredView(source, R.id.txt_start_time, "field 'txtStartTime'");
    target.txtStartTime = finder.castView(view, R.id.txt_start_time, "field 'txtStartTime'");
    view = finder.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime'");
    target.rlStartTime = finder.castView(view, R.id.rl_start_time, "field 'rlStartTime'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.txt_section, "field 'txtSection'");
    target.txtSection = finder.castView(view, R.id.txt_section, "field 'txtSection'");
    view = finder.findRequiredView(source, R.id.rl_section, "field 'rlSection'");
    target.rlSection = finder.castView(view, R.id.rl_section, "field 'rlSection'");
    view = finder.findRequiredView(source, R.id.txt_type, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txt_type, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.img_type, "field 'imgType'");
    target.imgType = finder.castView(view, R.id.img_type, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.rl_type, "field 'rlType'");
    target.rlType = finder.castView(view, R.id.rl_type, "field 'rlType'");
    view = finder.findRequiredView(source, R.id.txt_how, "field 'txtHow'");
    target.txtHow = finder.castView(view, R.id.txt_how, "field 'txtHow'");
    view = finder.findRequiredView(source, R.id.rl_how, "field 'rlHow'");
    target.rlHow = finder.castView(view, R.id.rl_how, "field 'rlHow'");
    view = finder.findRequiredView(source, R.id.txt_renci, "field 'txtRenci'");
    target.txtRenci = finder.castView(view, R.id.txt_renci, "field 'txtRenci'");
    view = finder.findRequiredView(source, R.id.rl_renci, "field 'rlRenci'");
    target.rlRenci = finder.castView(view, R.id.rl_renci, "field 'rlRenci'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.rlMoney = finder.castView(view, R.id.rl_money, "field 'rlMoney'");
    view = finder.findRequiredView(source, R.id.txt_money_pin, "field 'txtMoneyPin'");
    target.txtMoneyPin = finder.castView(view, R.id.txt_money_pin, "field 'txtMoneyPin'");
    view = finder.findRequiredView(source, R.id.rl_money_pin, "field 'rlMoneyPin'");
    target.rlMoneyPin = finder.castView(view, R.id.rl_money_pin, "field 'rlMoneyPin'");
    view = finder.findRequiredView(source, R.id.txt_submit_comment, "field 'txtSubmitComment'");
    target.txtSubmitComment = finder.castView(view, R.id.txt_submit_comment, "field 'txtSubmitComment'");
    // These labels are rewritten by the activity to move the leading asterisk between the
    // person-name and head-count rows.
    view = finder.findRequiredView(source, R.id.tv_how, "field 'tvHow'");
    target.tvHow = finder.castView(view, R.id.tv_how, "field 'tvHow'");
    view = finder.findRequiredView(source, R.id.tv_renci, "field 'tvRenci'");
    target.tvRenci = finder.castView(view, R.id.tv_renci, "field 'tvRenci'");
    // txtOther is bound last, after the labels, so a missing txt_other id fails only after every
    // earlier field has been assigned.
    view = finder.findRequiredView(source, R.id.txt_other, "field 'txtOther'");
    target.txtOther = finder.castView(view, R.id.txt_other, "field 'txtOther'");
  }

  /**
   * Nulls every field assigned in bind so the target keeps no references to the views afterwards.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.relatveBack = null;
    target.top = null;
    target.betweenLine = null;
    target.txtThing = null;
    target.rlThing = null;
    target.txtStartTime = null;
    target.rlStartTime = null;
    target.textView2 = null;
    target.txtSection = null;
    target.rlSection = null;
    target.txtType = null;
    target.imgType = null;
    target.rlType = null;
    target.txtHow = null;
    target.rlHow = null;
    target.txtRenci = null;
    target.rlRenci = null;
    target.txtMoney = null;
    target.rlMoney = null;
    target.txtMoneyPin = null;
    target.rlMoneyPin = null;
    target.txtSubmitComment = null;
    target.tvHow = null;
    target.tvRenci = null;
    target.txtOther = null;
  }
}
