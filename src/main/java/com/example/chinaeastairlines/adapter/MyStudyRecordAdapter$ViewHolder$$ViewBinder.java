/*
 * Binds the eight view fields of MyStudyRecordAdapter.ViewHolder to their views by id, and clears
 * them again. These are an image view, text views and two relative layouts. bind resolves each id
 * under source and casts the view to the field's declared type. unbind nulls all eight so a
 * detached row holds no views.
 */
package com.example.chinaeastairlines.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class MyStudyRecordAdapter$ViewHolder$$ViewBinder<T extends MyStudyRecordAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required: a missing id stops binding with an exception that names the field,
    // so item_record must define all eight ids.
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'");
    target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
    view = finder.findRequiredView(source, R.id.video_or_voice, "field 'videoOrVoice'");
    target.videoOrVoice = finder.castView(view, R.id.video_or_voice, "field 'videoOrVoice'");
    view = finder.findRequiredView(source, R.id.rl_image, "field 'rlImage'");
    target.rlImage = finder.castView(view, R.id.rl_image, "field 'rlImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
  }

  @Override
  public void unbind(T target) {
    target.coverImage = null;
    target.videoOrVoice = null;
    target.rlImage = null;
    target.title = null;
    target.type = null;
    target.status = null;
    target.time = null;
    target.rl = null;
  }
}
