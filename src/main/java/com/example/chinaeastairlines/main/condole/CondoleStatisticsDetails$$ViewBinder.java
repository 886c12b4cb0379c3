/*
 * Connects the sixteen views of the CondoleStatisticsDetails layout to the activity's fields and
 * clears them again. bind finds each id in the source, casts the view to its field type and
 * assigns it. A missing id or a wrong type ends binding with an error whose description names the
 * field. unbind nulls every field that bind set, so the activity no longer refers to the views
 * after teardown.
 */
package com.example.chinaeastairlines.main.condole;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class CondoleStatisticsDetails$$ViewBinder<T extends CondoleStatisticsDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are bound in layout order: the header (back icon and its container), name, times and
   * people count come first, followed by the three category rows and the two amount fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.times, "field 'times'");
    target.times = finder.castView(view, R.id.times, "field 'times'");
    view = finder.findRequiredView(source, R.id.people_num, "field 'peopleNum'");
    target.peopleNum = finder.castView(view, R.id.people_num, "field 'peopleNum'");
    // Each category row contributes three views: the dian marker, the txtClasses count that
    // showView fills, and the enclosing rlClasses layout. Rows 2 and 3 below repeat the same
    // pattern with their own ids.
    view = finder.findRequiredView(source, R.id.dian1, "field 'dian1'");
    target.dian1 = finder.castView(view, R.id.dian1, "field 'dian1'");
    view = finder.findRequiredView(source, R.id.txt_classes1, "field 'txtClasses1'");
    target.txtClasses1 = finder.castView(view, R.id.txt_classes1, "field 'txtClasses1'");
    view = finder.findRequiredView(source, R.id.rl_classes1, "field 'rlClasses1'");
    target.rlClasses1 = finder.castView(view, R.id.rl_classes1, "field 'rlClasses1'");
    view = finder.findRequiredView(source, R.id.dian2, "field 'dian2'");
    target.dian2 = finder.castView(view, R.id.dian2, "field 'dian2'");
    view = finder.findRequiredView(source, R.id.txt_classes2, "field 'txtClasses2'");
    target.txtClasses2 = finder.castView(view, R.id.txt_classes2, "field 'txtClasses2'");
    view = finder.findRequiredView(source, R.id.rl_classes2, "field 'rlClasses2'");
    target.rlClasses2 = finder.castView(view, R.id.rl_classes2, "field 'rlClasses2'");
    view = finder.findRequiredView(source, R.id.dian3, "field 'dian3'");
    target.dian3 = finder.castView(view, R.id.dian3, "field 'dian3'");
    view = finder.findRequiredView(source, R.id.txt_classes3, "field 'txtClasses3'");
    target.txtClasses3 = finder.castView(view, R.id.txt_classes3, "field 'txtClasses3'");
    view = finder.findRequiredView(source, R.id.rl_classes3, "field 'rlClasses3'");
    target.rlClasses3 = finder.castView(view, R.id.rl_classes3, "field 'rlClasses3'");
    // money and thingMoney receive the ￥-prefixed total and goods amounts from showView in the
    // activity.
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.thingMoney, "field 'thingMoney'");
    target.thingMoney = finder.castView(view, R.id.thingMoney, "field 'thingMoney'");
  }

  /**
   * Clears exactly the fields assigned in bind, in the same order; any view added to bind also
   * needs its null here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.relatveBack = null;
    target.tvName = null;
    target.times = null;
    target.peopleNum = null;
    target.dian1 = null;
    target.txtClasses1 = null;
    target.rlClasses1 = null;
    target.dian2 = null;
    target.txtClasses2 = null;
    target.rlClasses2 = null;
    target.dian3 = null;
    target.txtClasses3 = null;
    target.rlClasses3 = null;
    target.money = null;
    target.thingMoney = null;
  }
}
