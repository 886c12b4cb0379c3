/*
 * Wires the views of the condole-auditing screen into fields of a CondoleAuditing instance and
 * clears them again; ButterKnife.bind(this) in that activity's onCreate runs bind, and unbind is
 * its counterpart. bind looks up each id in the source with findRequiredView, then casts the
 * result to the field's declared widget type with castView, reusing one local variable for every
 * lookup. The quoted field names only label error messages. Every field set in bind is reset to
 * null in unbind, so the two lists must be edited together.
 */
package com.example.chinaeastairlines.main.auditing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class CondoleAuditing$$ViewBinder<T extends CondoleAuditing> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the inflated layout, because findRequiredView fails instead of returning
   * null; castView likewise fails when the view is not of the field's type, so a change of widget
   * class in the layout must be mirrored here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = (RelativeLayout) finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = (View) finder.findRequiredView(source, R.id.txt_activity_name, "field 'txtActivityName'");
    target.txtActivityName = (TextView) finder.castView(view, R.id.txt_activity_name, "field 'txtActivityName'");
    view = (View) finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = (TextView) finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = (View) finder.findRequiredView(source, R.id.txt_section, "field 'txtSection'");
    target.txtSection = (TextView) finder.castView(view, R.id.txt_section, "field 'txtSection'");
    view = (View) finder.findRequiredView(source, R.id.txt_hwo, "field 'txtHwo'");
    target.txtHwo = (TextView) finder.castView(view, R.id.txt_hwo, "field 'txtHwo'");
    view = (View) finder.findRequiredView(source, R.id.txt_class, "field 'txtClass'");
    target.txtClass = (TextView) finder.castView(view, R.id.txt_class, "field 'txtClass'");
    view = (View) finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = (TextView) finder.castView(view, R.id.txt_money, "field 'txtMoney'");
    view = (View) finder.findRequiredView(source, R.id.lv_auditlist, "field 'lvAuditlist'");
    target.lvAuditlist = (ListView) finder.castView(view, R.id.lv_auditlist, "field 'lvAuditlist'");
    view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = (View) finder.findRequiredView(source, R.id.agree, "field 'agree'");
    target.agree = (TextView) finder.castView(view, R.id.agree, "field 'agree'");
    view = (View) finder.findRequiredView(source, R.id.refuse, "field 'refuse'");
    target.refuse = (TextView) finder.castView(view, R.id.refuse, "field 'refuse'");
    view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = (View) finder.findRequiredView(source, R.id.sv_all, "field 'svAll'");
    target.svAll = (ScrollView) finder.castView(view, R.id.sv_all, "field 'svAll'");
    // The layout id textView4 is bound to the field txtState, so id and field name differ;
    // CondoleAuditing writes the approval state label into it.
    view = (View) finder.findRequiredView(source, R.id.textView4, "field 'txtState'");
    target.txtState = (TextView) finder.castView(view, R.id.textView4, "field 'txtState'");
  }

  /**
   * Drops the references to all fourteen views bound above, leaving target's fields null; any
   * later use of them in the activity would see null.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.txtActivityName = null;
    target.txtTime = null;
    target.txtSection = null;
    target.txtHwo = null;
    target.txtClass = null;
    target.txtMoney = null;
    target.lvAuditlist = null;
    target.llContent = null;
    target.agree = null;
    target.refuse = null;
    target.llBottom = null;
    target.svAll = null;
    target.txtState = null;
  }
}
