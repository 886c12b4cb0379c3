/*
 * Binds the statistics-detail screen's views into the activity's fields and releases them again.
 * bind runs a find-then-cast step for each field, in the order the fields are declared, covering
 * the back button, the title, eight category rows and three totals. unbind clears exactly the same
 * set of fields. The activity calls bind after its layout is set, because every lookup needs that
 * layout's views to exist.
 */
package com.example.chinaeastairlines.main.recuperate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

/**
 * The generic bound lets one binder serve the activity and any subclass, since it only touches the
 * package-visible fields that the activity declares.
 */
public class RecuperateStatisticsDetails$$ViewBinder<T extends com.example.chinaeastairlines.main.recuperate.RecuperateStatisticsDetails>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pattern is the same for every pair: relatve_back must be in the layout and must be a
    // RelativeLayout, because that is the type of relatveBack.
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // Category labels are bound as name1, then name3 through name8, while the text and row views
    // are bound for all eight slots, 1 through 8.
    view = finder.findRequiredView(source, R.id.name1, "field 'name1'");
    target.name1 = finder.castView(view, R.id.name1, "field 'name1'");
    view = finder.findRequiredView(source, R.id.txt_classes1, "field 'txtClasses1'");
    target.txtClasses1 = finder.castView(view, R.id.txt_classes1, "field 'txtClasses1'");
    // The rl_classesN rows are bound as RelativeLayout, so the layout must declare each of them
    // with that type.
    view = finder.findRequiredView(source, R.id.rl_classes1, "field 'rlClasses1'");
    target.rlClasses1 = finder.castView(view, R.id.rl_classes1, "field 'rlClasses1'");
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
    // The last three lookups feed the totals that showView fills in: the time count, the head
    // count and the amount.
    view = finder.findRequiredView(source, R.id.times, "field 'times'");
    target.times = finder.castView(view, R.id.times, "field 'times'");
    view = finder.findRequiredView(source, R.id.people_num, "field 'peopleNum'");
    target.peopleNum = finder.castView(view, R.id.people_num, "field 'peopleNum'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
  }

  @Override
  public void unbind(T target) {
    target.relatveBack = null;
    target.tvName = null;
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
    target.times = null;
    target.peopleNum = null;
    target.money = null;
  }
}
