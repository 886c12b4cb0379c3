/*
 * Binds the views of a RecuperateDetails screen to that activity's fields, and later clears them.
 * bind looks up each resource id in the source through the finder, casts the view to the field's
 * declared type and assigns it directly. unbind sets the same 37 fields back to null. The quoted
 * "field 'x'" text is the description the finder uses when a lookup or cast fails.
 */
package com.example.chinaeastairlines.main.recuperate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so one binder serves RecuperateDetails and any subclass. It writes the target's
 * fields directly, so they must stay visible from this package and must not be private.
 */
public class RecuperateDetails$$ViewBinder<T extends RecuperateDetails> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, since each view is only needed until it is
        // cast and stored.
        View view;
        // findRequiredView searches the source, which is the activity itself when binding is
        // started with ButterKnife.bind(this), and never returns null.
        view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
        // castView relies on the generic return type to match the field. If the layout declares a
        // different view class for this id, the failure is reported here using the same field
        // description.
        target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
        // The field is a CircleImageView, so the layout element with this id must be that class or
        // a subclass.
        view = finder.findRequiredView(source, R.id.img_headimage, "field 'imgHeadimage'");
        target.imgHeadimage = finder.castView(view, R.id.img_headimage, "field 'imgHeadimage'");
        view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.txt_status, "field 'txtStatus'");
        target.txtStatus = finder.castView(view, R.id.txt_status, "field 'txtStatus'");
        view = finder.findRequiredView(source, R.id.txt_theme, "field 'txtTheme'");
        target.txtTheme = finder.castView(view, R.id.txt_theme, "field 'txtTheme'");
        view = finder.findRequiredView(source, R.id.txt_shape, "field 'txtShape'");
        target.txtShape = finder.castView(view, R.id.txt_shape, "field 'txtShape'");
        view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
        view = finder.findRequiredView(source, R.id.txt_start_time, "field 'txtStartTime'");
        target.txtStartTime = finder.castView(view, R.id.txt_start_time, "field 'txtStartTime'");
        view = finder.findRequiredView(source, R.id.txt_standard, "field 'txtStandard'");
        target.txtStandard = finder.castView(view, R.id.txt_standard, "field 'txtStandard'");
        view = finder.findRequiredView(source, R.id.txt_site, "field 'txtSite'");
        target.txtSite = finder.castView(view, R.id.txt_site, "field 'txtSite'");
        view = finder.findRequiredView(source, R.id.txt_sponsor_time, "field 'txtSponsorTime'");
        target.txtSponsorTime = finder.castView(view, R.id.txt_sponsor_time, "field 'txtSponsorTime'");
        // The total head count for the record goes into txtAllPeoplenum.
        view = finder.findRequiredView(source, R.id.txt_all_peoplenum, "field 'txtAllPeoplenum'");
        target.txtAllPeoplenum = finder.castView(view, R.id.txt_all_peoplenum, "field 'txtAllPeoplenum'");
        // Rows from here on come in groups of a name label, a count text and an enclosing
        // RelativeLayout, one group per person category.
        view = finder.findRequiredView(source, R.id.name1, "field 'name1'");
        target.name1 = finder.castView(view, R.id.name1, "field 'name1'");
        view = finder.findRequiredView(source, R.id.txt_classes1, "field 'txtClasses1'");
        target.txtClasses1 = finder.castView(view, R.id.txt_classes1, "field 'txtClasses1'");
        view = finder.findRequiredView(source, R.id.rl_classes1, "field 'rlClasses1'");
        target.rlClasses1 = finder.castView(view, R.id.rl_classes1, "field 'rlClasses1'");
        // The second group binds only its count text and row layout, so the target has no name2
        // field for this binder to set.
        view = finder.findRequiredView(source, R.id.txt_classes2, "field 'txtClasses2'");
        target.txtClasses2 = finder.castView(view, R.id.txt_classes2, "field 'txtClasses2'");
        view = finder.findRequiredView(source, R.id.rl_classes2, "field 'rlClasses2'");
        target.rlClasses2 = finder.castView(view, R.id.rl_classes2, "field 'rlClasses2'");
        view = finder.findRequiredView(source, R.id.name3, "field 'name3'");
        target.name3 = finder.castView(view, R.id.name3, "field 'name3'");
        view = finder.findRequiredView(source, R.id.txt_classes3, "field 'txtClasses3'");
        target.txtClasses3 = finder.castView(view, R.id.txt_classes3, "field 'txtClasses3'");
        view = finder.findRequiredView(source, R.id.rl_classes3, "field 'rlClasses3'");
        target.rlClasses3 = finder.castView(view, R.id.rl_classes3, "field 'rlClasses3'");
        view = finder.findRequiredView(source, R.id.name4, "field 'name4'");
        target.name4 = finder.castView(view, R.id.name4, "field 'name4'");
        view = finder.findRequiredView(source, R.id.txt_classes4, "field 'txtClasses4'");
        target.txtClasses4 = finder.castView(view, R.id.txt_classes4, "field 'txtClasses4'");
        view = finder.findRequiredView(source, R.id.rl_classes4, "field 'rlClasses4'");
        target.rlClasses4 = finder.castView(view, R.id.rl_classes4, "field 'rlClasses4'");
        view = finder.findRequiredView(source, R.id.name5, "field 'name5'");
        target.name5 = finder.castView(view, R.id.name5, "field 'name5'");
        view = finder.findRequiredView(source, R.id.txt_classes5, "field 'txtClasses5'");
        target.txtClasses5 = finder.castView(view, R.id.txt_classes5, "field 'txtClasses5'");
        view = finder.findRequiredView(source, R.id.rl_classes5, "field 'rlClasses5'");
        target.rlClasses5 = finder.castView(view, R.id.rl_classes5, "field 'rlClasses5'");
        view = finder.findRequiredView(source, R.id.name6, "field 'name6'");
        target.name6 = finder.castView(view, R.id.name6, "field 'name6'");
        view = finder.findRequiredView(source, R.id.txt_classes6, "field 'txtClasses6'");
        target.txtClasses6 = finder.castView(view, R.id.txt_classes6, "field 'txtClasses6'");
        view = finder.findRequiredView(source, R.id.rl_classes6, "field 'rlClasses6'");
        target.rlClasses6 = finder.castView(view, R.id.rl_classes6, "field 'rlClasses6'");
        view = finder.findRequiredView(source, R.id.name7, "field 'name7'");
        target.name7 = finder.castView(view, R.id.name7, "field 'name7'");
        view = finder.findRequiredView(source, R.id.txt_classes7, "field 'txtClasses7'");
        target.txtClasses7 = finder.castView(view, R.id.txt_classes7, "field 'txtClasses7'");
        view = finder.findRequiredView(source, R.id.rl_classes7, "field 'rlClasses7'");
        target.rlClasses7 = finder.castView(view, R.id.rl_classes7, "field 'rlClasses7'");
        view = finder.findRequiredView(source, R.id.name8, "field 'name8'");
        target.name8 = finder.castView(view, R.id.name8, "field 'name8'");
        view = finder.findRequiredView(source, R.id.txt_classes8, "field 'txtClasses8'");
        target.txtClasses8 = finder.castView(view, R.id.txt_classes8, "field 'txtClasses8'");
        view = finder.findRequiredView(source, R.id.rl_classes8, "field 'rlClasses8'");
        target.rlClasses8 = finder.castView(view, R.id.rl_classes8, "field 'rlClasses8'");
        // The last pair is the text that shows the record's total, plus its enclosing row.
        view = finder.findRequiredView(source, R.id.txt_sponsor_stetion, "field 'txtSponsorStetion'");
        target.txtSponsorStetion = finder.castView(view, R.id.txt_sponsor_stetion, "field 'txtSponsorStetion'");
        view = finder.findRequiredView(source, R.id.rl_sponsor_stetion, "field 'rlSponsorStetion'");
        target.rlSponsorStetion = finder.castView(view, R.id.rl_sponsor_stetion, "field 'rlSponsorStetion'");
    }

    @Override
    public void unbind(T target) {
        // The null assignments follow the same order and field list as bind, so the two methods
        // must be edited together when a field is added or removed.
        target.relatveBack = null;
        target.imgHeadimage = null;
        target.txtName = null;
        target.txtStatus = null;
        target.txtTheme = null;
        target.txtShape = null;
        target.txtDate = null;
        target.txtStartTime = null;
        target.txtStandard = null;
        target.txtSite = null;
        target.txtSponsorTime = null;
        target.txtAllPeoplenum = null;
        target.name1 = null;
        target.txtClasses1 = null;
        target.rlClasses1 = null;
        target.txtClasses2 = null;
        target.rlClasses2 = null;
        target.name3 = null;
        target.txtClasses3 = null;
        target.rlClasses3 = null;
        target.name4 = null;
        target.txtClasses4 = null;
        target.rlClasses4 = null;
        target.name5 = null;
        target.txtClasses5 = null;
        target.rlClasses5 = null;
        target.name6 = null;
        target.txtClasses6 = null;
        target.rlClasses6 = null;
        target.name7 = null;
        target.txtClasses7 = null;
        target.rlClasses7 = null;
        target.name8 = null;
        target.txtClasses8 = null;
        target.rlClasses8 = null;
        target.txtSponsorStetion = null;
        target.rlSponsorStetion = null;
    }
}
