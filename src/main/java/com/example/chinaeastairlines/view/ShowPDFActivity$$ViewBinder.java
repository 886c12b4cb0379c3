/*
 * Copies the five views found by id in the source into the target activity's fields, casting each
 * one to its field's type, and clears the same fields on unbind. Each lookup is required, so if
 * the layout lacks any of these ids, bind fails with that field's name in the message instead of
 * leaving the field null.
 */
package com.example.chinaeastairlines.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.github.barteksc.pdfviewer.PDFView;

public class ShowPDFActivity$$ViewBinder<T extends ShowPDFActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.pdfview, "field 'pdfview'");
    target.pdfview = finder.castView(view, R.id.pdfview, "field 'pdfview'");
    view = finder.findRequiredView(source, R.id.txt_nowposition, "field 'txtNowposition'");
    target.txtNowposition = finder.castView(view, R.id.txt_nowposition, "field 'txtNowposition'");
    view = finder.findRequiredView(source, R.id.path, "field 'path'");
    target.path = finder.castView(view, R.id.path, "field 'path'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
  }

  @Override
  public void unbind(T target) {
    target.relatveBack = null;
    target.pdfview = null;
    target.txtNowposition = null;
    target.path = null;
    target.rlBack = null;
  }
}
