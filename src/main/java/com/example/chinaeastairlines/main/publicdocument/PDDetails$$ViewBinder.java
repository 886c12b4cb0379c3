/*
 * Connects the eleven views that PDDetails declares with @Bind to its inflated layout. bind looks
 * up each view by resource ID with findRequiredView, which fails instead of yielding null when the
 * ID is missing, and casts it to the field's declared type. unbind sets every one of those fields
 * back to null so the activity drops its view references.
 */
package com.example.chinaeastairlines.main.publicdocument;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PDDetails$$ViewBinder<T extends PDDetails> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    // The field is spelled pdfview while the layout ID is pdfView; the description string carries
    // the field name for error messages.
    view = finder.findRequiredView(source, R.id.pdfView, "field 'pdfview'");
    target.pdfview = finder.castView(view, R.id.pdfView, "field 'pdfview'");
    view = finder.findRequiredView(source, R.id.un_read_people, "field 'unReadPeople'");
    target.unReadPeople = finder.castView(view, R.id.un_read_people, "field 'unReadPeople'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.state, "field 'state'");
    target.state = finder.castView(view, R.id.state, "field 'state'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    // target.target is the activity's TextView field named target, reached through the binder's
    // parameter that is also called target.
    view = finder.findRequiredView(source, R.id.target, "field 'target'");
    target.target = finder.castView(view, R.id.target, "field 'target'");
    view = finder.findRequiredView(source, R.id.note, "field 'note'");
    target.note = finder.castView(view, R.id.note, "field 'note'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.read_people, "field 'readPeople'");
    target.readPeople = finder.castView(view, R.id.read_people, "field 'readPeople'");
    view = finder.findRequiredView(source, R.id.wait, "field 'wait'");
    target.wait = finder.castView(view, R.id.wait, "field 'wait'");
  }

  /**
   * Nulls the fields in the same order bind assigned them, covering all eleven.
   */
  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.pdfview = null;
    target.unReadPeople = null;
    target.title = null;
    target.state = null;
    target.type = null;
    target.target = null;
    target.note = null;
    target.time = null;
    target.readPeople = null;
    target.wait = null;
  }
}
