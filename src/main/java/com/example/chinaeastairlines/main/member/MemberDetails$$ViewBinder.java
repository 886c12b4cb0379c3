/*
 * Connects each view field of a MemberDetails activity to the view with the matching resource id,
 * and later clears those fields. bind looks up each id in source through the ButterKnife finder,
 * casts the view to the field's declared type and stores it on target; unbind sets the same fields
 * back to null. The assignments write the @Bind fields of MemberDetails directly by name, so this
 * list has to match the fields declared there.
 */
package com.example.chinaeastairlines.main.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

/**
 * Generic over T so the same binder serves subclasses of MemberDetails; it writes the target's
 * package-private fields directly, which only works from the same package.
 */
public class MemberDetails$$ViewBinder<T extends MemberDetails> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A single scratch reference reused for every lookup; each found view is held here only
        // until the cast stores it in its field.
        View view;
        // This pair is the pattern for every id below: findRequiredView fails with the quoted
        // field description if the layout lacks the id, and castView fails with the same
        // description if, say, R.id.back were not an ImageView.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        // Ids are looked up in declaration order, each txt_ id followed by the rl_ id with the
        // same suffix, so the order decides only which field is reported when a lookup fails.
        view = (View) finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
        target.relatveBack = (RelativeLayout) finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
        view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
        view = (View) finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
        target.rlName = (RelativeLayout) finder.castView(view, R.id.rl_name, "field 'rlName'");
        view = (View) finder.findRequiredView(source, R.id.txt_sex, "field 'txtSex'");
        target.txtSex = (TextView) finder.castView(view, R.id.txt_sex, "field 'txtSex'");
        view = (View) finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex'");
        target.rlSex = (RelativeLayout) finder.castView(view, R.id.rl_sex, "field 'rlSex'");
        view = (View) finder.findRequiredView(source, R.id.txt_education, "field 'txtEducation'");
        target.txtEducation = (TextView) finder.castView(view, R.id.txt_education, "field 'txtEducation'");
        view = (View) finder.findRequiredView(source, R.id.rl_education, "field 'rlEducation'");
        target.rlEducation = (RelativeLayout) finder.castView(view, R.id.rl_education, "field 'rlEducation'");
        view = (View) finder.findRequiredView(source, R.id.txt_section, "field 'txtSection'");
        target.txtSection = (TextView) finder.castView(view, R.id.txt_section, "field 'txtSection'");
        view = (View) finder.findRequiredView(source, R.id.rl_section, "field 'rlSection'");
        target.rlSection = (RelativeLayout) finder.castView(view, R.id.rl_section, "field 'rlSection'");
        view = (View) finder.findRequiredView(source, R.id.txt_employee_num, "field 'txtEmployeeNum'");
        target.txtEmployeeNum = (TextView) finder.castView(view, R.id.txt_employee_num, "field 'txtEmployeeNum'");
        view = (View) finder.findRequiredView(source, R.id.rl_employee_num, "field 'rlEmployeeNum'");
        target.rlEmployeeNum = (RelativeLayout) finder.castView(view, R.id.rl_employee_num, "field 'rlEmployeeNum'");
        view = (View) finder.findRequiredView(source, R.id.txt_station, "field 'txtStation'");
        target.txtStation = (TextView) finder.castView(view, R.id.txt_station, "field 'txtStation'");
        view = (View) finder.findRequiredView(source, R.id.rl_station, "field 'rlStation'");
        target.rlStation = (RelativeLayout) finder.castView(view, R.id.rl_station, "field 'rlStation'");
        // txtRealStation and txtStationLevel receive the two job-level values that
        // MemberDetails.showView writes after the member loads.
        view = (View) finder.findRequiredView(source, R.id.txt_real_station, "field 'txtRealStation'");
        target.txtRealStation = (TextView) finder.castView(view, R.id.txt_real_station, "field 'txtRealStation'");
        view = (View) finder.findRequiredView(source, R.id.rl_real_station, "field 'rlRealStation'");
        target.rlRealStation = (RelativeLayout) finder.castView(view, R.id.rl_real_station, "field 'rlRealStation'");
        view = (View) finder.findRequiredView(source, R.id.txt_station_level, "field 'txtStationLevel'");
        target.txtStationLevel = (TextView) finder.castView(view, R.id.txt_station_level, "field 'txtStationLevel'");
        view = (View) finder.findRequiredView(source, R.id.rl_station_level, "field 'rlStationLevel'");
        target.rlStationLevel = (RelativeLayout) finder.castView(view, R.id.rl_station_level, "field 'rlStationLevel'");
        view = (View) finder.findRequiredView(source, R.id.txt_start_work_time, "field 'txtStartWorkTime'");
        target.txtStartWorkTime = (TextView) finder.castView(view, R.id.txt_start_work_time, "field 'txtStartWorkTime'");
        view = (View) finder.findRequiredView(source, R.id.rl_start_work_time, "field 'rlStartWorkTime'");
        target.rlStartWorkTime = (RelativeLayout) finder.castView(view, R.id.rl_start_work_time, "field 'rlStartWorkTime'");
        view = (View) finder.findRequiredView(source, R.id.txt_join_time, "field 'txtJoinTime'");
        target.txtJoinTime = (TextView) finder.castView(view, R.id.txt_join_time, "field 'txtJoinTime'");
        view = (View) finder.findRequiredView(source, R.id.rl_join_time, "field 'rlJoinTime'");
        target.rlJoinTime = (RelativeLayout) finder.castView(view, R.id.rl_join_time, "field 'rlJoinTime'");
        view = (View) finder.findRequiredView(source, R.id.txt_work_status, "field 'txtWorkStatus'");
        target.txtWorkStatus = (TextView) finder.castView(view, R.id.txt_work_status, "field 'txtWorkStatus'");
        view = (View) finder.findRequiredView(source, R.id.rl_work_status, "field 'rlWorkStatus'");
        target.rlWorkStatus = (RelativeLayout) finder.castView(view, R.id.rl_work_status, "field 'rlWorkStatus'");
        view = (View) finder.findRequiredView(source, R.id.txt_role, "field 'txtRole'");
        target.txtRole = (TextView) finder.castView(view, R.id.txt_role, "field 'txtRole'");
        view = (View) finder.findRequiredView(source, R.id.rl_role, "field 'rlRole'");
        target.rlRole = (RelativeLayout) finder.castView(view, R.id.rl_role, "field 'rlRole'");
        view = (View) finder.findRequiredView(source, R.id.txt_property, "field 'txtProperty'");
        target.txtProperty = (TextView) finder.castView(view, R.id.txt_property, "field 'txtProperty'");
        view = (View) finder.findRequiredView(source, R.id.rl_property, "field 'rlProperty'");
        // The last required view; once bind returns, every TextView that MemberDetails.showView
        // writes to is non-null.
        target.rlProperty = (RelativeLayout) finder.castView(view, R.id.rl_property, "field 'rlProperty'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.relatveBack = null;
        target.txtName = null;
        target.rlName = null;
        target.txtSex = null;
        target.rlSex = null;
        target.txtEducation = null;
        target.rlEducation = null;
        target.txtSection = null;
        target.rlSection = null;
        target.txtEmployeeNum = null;
        target.rlEmployeeNum = null;
        target.txtStation = null;
        target.rlStation = null;
        target.txtRealStation = null;
        target.rlRealStation = null;
        target.txtStationLevel = null;
        target.rlStationLevel = null;
        target.txtStartWorkTime = null;
        target.rlStartWorkTime = null;
        target.txtJoinTime = null;
        target.rlJoinTime = null;
        target.txtWorkStatus = null;
        target.rlWorkStatus = null;
        target.txtRole = null;
        target.rlRole = null;
        target.txtProperty = null;
        target.rlProperty = null;
    }
}
