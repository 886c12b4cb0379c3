/*
 * Binds the three text views of the video details screen to its fields. bind finds each required
 * view by id in the source and casts it to TextView, failing if the view is missing or of another
 * type. unbind clears the same three fields.
 */
package com.example.chinaeastairlines.main.skilltrain;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class VedioDetails$$ViewBinder<T extends VedioDetails> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_video, "field 'tvtitle'");
    target.tvtitle = (TextView) finder.castView(view, R.id.tv_title_video, "field 'tvtitle'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.details, "field 'tvDetails'");
    target.tvDetails = (TextView) finder.castView(view, R.id.details, "field 'tvDetails'");
  }

  @Override public void unbind(T target) {
    target.tvtitle = null;
    target.type = null;
    target.tvDetails = null;
  }
}
