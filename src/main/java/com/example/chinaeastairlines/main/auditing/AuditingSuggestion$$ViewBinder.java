/*
 * Fills AuditingSuggestion's back button, opinion box, submit button and next-approver label from
 * the inflated layout, and clears them again. bind fetches each id with findRequiredView, which
 * fails naming the field if the id is missing, then casts it to the field's type. unbind sets the
 * same four fields to null so the activity no longer holds its views.
 */
package com.example.chinaeastairlines.main.auditing;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class AuditingSuggestion$$ViewBinder<T extends AuditingSuggestion> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.edt_suggestion, "field 'edtSuggestion'");
    target.edtSuggestion = finder.castView(view, R.id.edt_suggestion, "field 'edtSuggestion'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
  }

  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.edtSuggestion = null;
    target.submit = null;
    target.next = null;
  }
}
