/*
 * Butter Knife view binder for MoneyAuditing. ButterKnife.bind(this) in the activity's onCreate
 * runs bind, which looks up each view by resource id in the content set just before and stores it
 * in the matching package-visible @Bind field. unbind clears those same fields again. The 18
 * fields bound here are the 18 cleared in unbind, so adding a view means adding a line to each
 * method.
 */
package com.example.chinaeastairlines.main.auditing;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class MoneyAuditing$$ViewBinder<T extends MoneyAuditing> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds a view by id and then casts it to the field's declared type.
     * findRequiredView fails if the id is absent from the layout, and castView fails if the view's
     * class does not match the field. The quoted field description is only used in those error
     * messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back image and its surrounding RelativeLayout are bound separately. The click
        // listener in MoneyAuditing sits on relatveBack, not on the image.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
        target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
        view = finder.findRequiredView(source, R.id.top, "field 'top'");
        target.top = finder.castView(view, R.id.top, "field 'top'");
        view = finder.findRequiredView(source, R.id.between_line, "field 'betweenLine'");
        target.betweenLine = finder.castView(view, R.id.between_line, "field 'betweenLine'");
        view = finder.findRequiredView(source, R.id.state, "field 'state'");
        target.state = finder.castView(view, R.id.state, "field 'state'");
        view = finder.findRequiredView(source, R.id.txt_activity_name, "field 'txtActivityName'");
        target.txtActivityName = finder.castView(view, R.id.txt_activity_name, "field 'txtActivityName'");
        view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
        target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
        view = finder.findRequiredView(source, R.id.txt_section, "field 'txtSection'");
        target.txtSection = finder.castView(view, R.id.txt_section, "field 'txtSection'");
        view = finder.findRequiredView(source, R.id.txt_people_num, "field 'txtPeopleNum'");
        target.txtPeopleNum = finder.castView(view, R.id.txt_people_num, "field 'txtPeopleNum'");
        view = finder.findRequiredView(source, R.id.txt_target, "field 'txtTarget'");
        target.txtTarget = finder.castView(view, R.id.txt_target, "field 'txtTarget'");
        view = finder.findRequiredView(source, R.id.txt_money, "field 'txtMoney'");
        target.txtMoney = finder.castView(view, R.id.txt_money, "field 'txtMoney'");
        view = finder.findRequiredView(source, R.id.txt_other, "field 'txtOther'");
        target.txtOther = finder.castView(view, R.id.txt_other, "field 'txtOther'");
        view = finder.findRequiredView(source, R.id.lv_fujian, "field 'lvFujian'");
        target.lvFujian = finder.castView(view, R.id.lv_fujian, "field 'lvFujian'");
        view = finder.findRequiredView(source, R.id.lv_auditlist, "field 'lvAuditlist'");
        target.lvAuditlist = finder.castView(view, R.id.lv_auditlist, "field 'lvAuditlist'");
        view = finder.findRequiredView(source, R.id.agree, "field 'agree'");
        target.agree = finder.castView(view, R.id.agree, "field 'agree'");
        view = finder.findRequiredView(source, R.id.refuse, "field 'refuse'");
        target.refuse = finder.castView(view, R.id.refuse, "field 'refuse'");
        // llBottom and svAll are bound last. The activity switches llBottom's visibility and
        // rewrites svAll's margins together, so both must exist for that logic to work.
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.sv_all, "field 'svAll'");
        target.svAll = finder.castView(view, R.id.sv_all, "field 'svAll'");
    }

    /**
     * Sets every bound field back to null, one per line, in the same order as bind. The target
     * then no longer points at views from the old layout.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.relatveBack = null;
        target.top = null;
        target.betweenLine = null;
        target.state = null;
        target.txtActivityName = null;
        target.txtTime = null;
        target.txtSection = null;
        target.txtPeopleNum = null;
        target.txtTarget = null;
        target.txtMoney = null;
        target.txtOther = null;
        target.lvFujian = null;
        target.lvAuditlist = null;
        target.agree = null;
        target.refuse = null;
        target.llBottom = null;
        target.svAll = null;
    }
}
