/*
 * Binds the five views of a SkillTrainGridviewAdapter.ViewHolder from an inflated item. bind finds
 * each id as a required view and casts it to the field's type; unbind nulls the same fields so the
 * holder drops its references to the item's views.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class SkillTrainGridviewAdapter$ViewHolder$$ViewBinder<T extends SkillTrainGridviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The item layout must contain all five ids. A missing one makes the lookup fail with the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
    view = finder.findRequiredView(source, R.id.video_or_voice, "field 'videoOrVoice'");
    target.videoOrVoice = finder.castView(view, R.id.video_or_voice, "field 'videoOrVoice'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.classify, "field 'classify'");
    target.classify = finder.castView(view, R.id.classify, "field 'classify'");
    view = finder.findRequiredView(source, R.id.rl_option, "field 'rlOption'");
    target.rlOption = finder.castView(view, R.id.rl_option, "field 'rlOption'");
  }

  @Override public void unbind(T target) {
    target.coverImage = null;
    target.videoOrVoice = null;
    target.name = null;
    target.classify = null;
    target.rlOption = null;
  }
}
