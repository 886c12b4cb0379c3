/*
 * Binds the views of the approval-details screen to the fields of an ActivityAuditing instance,
 * and clears them again. bind looks up each of the 25 view ids in the given source through the
 * Finder and casts each one to the type of the field it fills. unbind sets those same 25 fields
 * back to null. bind must run before the activity touches any of these fields, and unbind releases
 * the views afterwards.
 */
package com.example.chinaeastairlines.main.auditing;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

/**
 * Typed on T so the same binder also accepts subclasses of ActivityAuditing, writing straight into
 * their package-visible fields.
 */
public class ActivityAuditing$$ViewBinder<T extends com.example.chinaeastairlines.main.auditing.ActivityAuditing> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind, in the fixed order of the fields. Each lookup goes through
   * findRequiredView, so a layout missing any of these ids fails here instead of leaving a null
   * field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is cast and stored before the next lookup
    // overwrites it.
    View view;
    // The quoted text names the field that needs the view. It only appears in the error reported
    // for a missing view or a failed cast.
    view = finder.findRequiredView(source, R.id.lv_activity_budget, "field 'lvActivityBudget'");
    target.lvActivityBudget = finder.castView(view, R.id.lv_activity_budget, "field 'lvActivityBudget'");
    view = finder.findRequiredView(source, R.id.horizontal_gridview, "field 'horizontalGridview'");
    target.horizontalGridview = finder.castView(view, R.id.horizontal_gridview, "field 'horizontalGridview'");
    view = finder.findRequiredView(source, R.id.lv_auditlist, "field 'lvAuditlist'");
    target.lvAuditlist = finder.castView(view, R.id.lv_auditlist, "field 'lvAuditlist'");
    view = finder.findRequiredView(source, R.id.hs_add_image, "field 'hsAddImage'");
    target.hsAddImage = finder.castView(view, R.id.hs_add_image, "field 'hsAddImage'");
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.txt_activity_name, "field 'txtActivityName'");
    target.txtActivityName = finder.castView(view, R.id.txt_activity_name, "field 'txtActivityName'");
    view = finder.findRequiredView(source, R.id.txt_activity_time, "field 'txtActivityTime'");
    target.txtActivityTime = finder.castView(view, R.id.txt_activity_time, "field 'txtActivityTime'");
    view = finder.findRequiredView(source, R.id.txt_activity_site, "field 'txtActivitySite'");
    target.txtActivitySite = finder.castView(view, R.id.txt_activity_site, "field 'txtActivitySite'");
    view = finder.findRequiredView(source, R.id.txt_activity_to, "field 'txtActivityTo'");
    target.txtActivityTo = finder.castView(view, R.id.txt_activity_to, "field 'txtActivityTo'");
    view = finder.findRequiredView(source, R.id.txt_activity_target, "field 'txtActivityTarget'");
    target.txtActivityTarget = finder.castView(view, R.id.txt_activity_target, "field 'txtActivityTarget'");
    view = finder.findRequiredView(source, R.id.txt_activity_integral, "field 'txtActivityIntegral'");
    target.txtActivityIntegral = finder.castView(view, R.id.txt_activity_integral, "field 'txtActivityIntegral'");
    view = finder.findRequiredView(source, R.id.txt_activity_content, "field 'txtActivityContent'");
    target.txtActivityContent = finder.castView(view, R.id.txt_activity_content, "field 'txtActivityContent'");
    view = finder.findRequiredView(source, R.id.txt_section, "field 'txtSection'");
    target.txtSection = finder.castView(view, R.id.txt_section, "field 'txtSection'");
    view = finder.findRequiredView(source, R.id.txt_things, "field 'txtThings'");
    target.txtThings = finder.castView(view, R.id.txt_things, "field 'txtThings'");
    view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
    view = finder.findRequiredView(source, R.id.txt_objective, "field 'txtObjective'");
    target.txtObjective = finder.castView(view, R.id.txt_objective, "field 'txtObjective'");
    view = finder.findRequiredView(source, R.id.txt_people_num, "field 'txtPeopleNum'");
    target.txtPeopleNum = finder.castView(view, R.id.txt_people_num, "field 'txtPeopleNum'");
    view = finder.findRequiredView(source, R.id.lv_fujian, "field 'lvFujian'");
    target.lvFujian = finder.castView(view, R.id.lv_fujian, "field 'lvFujian'");
    view = finder.findRequiredView(source, R.id.lv_zican, "field 'lvZican'");
    target.lvZican = finder.castView(view, R.id.lv_zican, "field 'lvZican'");
    view = finder.findRequiredView(source, R.id.ll_people_num, "field 'llPeopleNum'");
    target.llPeopleNum = finder.castView(view, R.id.ll_people_num, "field 'llPeopleNum'");
    view = finder.findRequiredView(source, R.id.sv_all, "field 'svAll'");
    target.svAll = finder.castView(view, R.id.sv_all, "field 'svAll'");
    // agree and refuse are the two buttons in the bottom bar. The activity reads them through
    // these fields to attach its click listeners.
    view = finder.findRequiredView(source, R.id.agree, "field 'agree'");
    target.agree = finder.castView(view, R.id.agree, "field 'agree'");
    view = finder.findRequiredView(source, R.id.refuse, "field 'refuse'");
    target.refuse = finder.castView(view, R.id.refuse, "field 'refuse'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // The id here is plain "state" while the field is txtState. Renaming either side means editing
    // both this lookup and the matching line in unbind.
    view = finder.findRequiredView(source, R.id.state, "field 'txtState'");
    target.txtState = finder.castView(view, R.id.state, "field 'txtState'");
  }

  /**
   * Nulls exactly the fields that bind filled, so after unbind the activity keeps no references to
   * its old views. Any field read after this point is null.
   */
  @Override
  public void unbind(T target) {
    target.lvActivityBudget = null;
    target.horizontalGridview = null;
    target.lvAuditlist = null;
    target.hsAddImage = null;
    target.relatveBack = null;
    target.txtActivityName = null;
    target.txtActivityTime = null;
    target.txtActivitySite = null;
    target.txtActivityTo = null;
    target.txtActivityTarget = null;
    target.txtActivityIntegral = null;
    target.txtActivityContent = null;
    target.txtSection = null;
    target.txtThings = null;
    target.txtMoney = null;
    target.txtObjective = null;
    target.txtPeopleNum = null;
    target.lvFujian = null;
    target.lvZican = null;
    target.llPeopleNum = null;
    target.svAll = null;
    target.agree = null;
    target.refuse = null;
    target.llBottom = null;
    target.txtState = null;
  }
}
