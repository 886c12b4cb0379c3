/*
 * Binds six views of a TUActivityComment screen into its fields and clears those fields again.
 * bind looks up each id in source and casts the view to the type of the target field. It must run
 * before the activity touches any of the six fields. unbind sets every field back to null so the
 * target no longer holds the views.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class TUActivityComment$$ViewBinder<T extends com.example.chinaeastairlines.main.tradeunionactivity.TUActivityComment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for each id, so each lookup must be cast and stored before the next one
    // overwrites it.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    // castView infers the cast type from the target field, here RelativeLayout.
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.txt_activity_name, "field 'txtActivityName'");
    target.txtActivityName = finder.castView(view, R.id.txt_activity_name, "field 'txtActivityName'");
    view = finder.findRequiredView(source, R.id.edt_comment, "field 'edtComment'");
    target.edtComment = finder.castView(view, R.id.edt_comment, "field 'edtComment'");
    view = finder.findRequiredView(source, R.id.txt_satisfaction, "field 'txtSatisfaction'");
    target.txtSatisfaction = finder.castView(view, R.id.txt_satisfaction, "field 'txtSatisfaction'");
    view = finder.findRequiredView(source, R.id.rl_choose_satisfaction, "field 'rlChooseSatisfaction'");
    target.rlChooseSatisfaction = finder.castView(view, R.id.rl_choose_satisfaction, "field 'rlChooseSatisfaction'");
    view = finder.findRequiredView(source, R.id.txt_submit_comment, "field 'txtSubmitComment'");
    target.txtSubmitComment = finder.castView(view, R.id.txt_submit_comment, "field 'txtSubmitComment'");
  }

  @Override
  public void unbind(T target) {
    target.relatveBack = null;
    target.txtActivityName = null;
    target.edtComment = null;
    target.txtSatisfaction = null;
    target.rlChooseSatisfaction = null;
    target.txtSubmitComment = null;
  }
}
