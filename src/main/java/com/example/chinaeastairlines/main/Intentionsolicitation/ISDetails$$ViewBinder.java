/*
 * Wires the views of the opinion-box detail screen into ISDetails and clears them again. bind
 * looks up each of the six views by its layout id and casts it into the matching field. unbind
 * sets the same six fields to null so the activity no longer holds them.
 */
package com.example.chinaeastairlines.main.Intentionsolicitation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ISDetails$$ViewBinder<T extends com.example.chinaeastairlines.main.Intentionsolicitation.ISDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here with the quoted field
   * name in the message instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.headimage, "field 'headimage'");
    target.headimage = finder.castView(view, R.id.headimage, "field 'headimage'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.txt_theme, "field 'txtTheme'");
    target.txtTheme = finder.castView(view, R.id.txt_theme, "field 'txtTheme'");
    view = finder.findRequiredView(source, R.id.txt_target, "field 'txtTarget'");
    target.txtTarget = finder.castView(view, R.id.txt_target, "field 'txtTarget'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
  }

  @Override public void unbind(T target) {
    target.relatveBack = null;
    target.headimage = null;
    target.name = null;
    target.txtTheme = null;
    target.txtTarget = null;
    target.submit = null;
  }
}
