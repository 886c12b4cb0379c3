/*
 * Finds each of the player screen's views by id in the given source, converts it to the type of
 * the matching field on the target activity and stores it there; unbind then sets every one of
 * those fields back to null. bind has to run after the layout has been inflated, because every
 * lookup is a required one.
 */
package com.example.chinaeastairlines.main.skilltrain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class Mp3Activity$$ViewBinder<T extends Mp3Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing id throws at that point and the fields
   * after it stay unset; the quoted field name is passed in for the error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start, "field 'startOrPause'");
    // castView converts the found View to the type of the field it is assigned to, here the
    // ImageView used as the start/pause button.
    target.startOrPause = finder.castView(view, R.id.start, "field 'startOrPause'");
    view = finder.findRequiredView(source, R.id.current, "field 'current'");
    target.current = finder.castView(view, R.id.current, "field 'current'");
    view = finder.findRequiredView(source, R.id.bottom_seek_progress, "field 'bottomSeekProgress'");
    target.bottomSeekProgress = finder.castView(view, R.id.bottom_seek_progress, "field 'bottomSeekProgress'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.tv_title_video, "field 'tvTitleVideo'");
    target.tvTitleVideo = finder.castView(view, R.id.tv_title_video, "field 'tvTitleVideo'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.details, "field 'tvDetails'");
    target.tvDetails = finder.castView(view, R.id.details, "field 'tvDetails'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.rl_mp3, "field 'rlMp3'");
    target.rlMp3 = finder.castView(view, R.id.rl_mp3, "field 'rlMp3'");
    view = finder.findRequiredView(source, R.id.fullscreen, "field 'fullscreen'");
    target.fullscreen = finder.castView(view, R.id.fullscreen, "field 'fullscreen'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
  }

  /**
   * Clears the same twelve fields that bind fills, so after unbinding the activity no longer holds
   * references to its views.
   */
  @Override public void unbind(T target) {
    target.startOrPause = null;
    target.current = null;
    target.bottomSeekProgress = null;
    target.total = null;
    target.layoutBottom = null;
    target.tvTitleVideo = null;
    target.type = null;
    target.tvDetails = null;
    target.cover = null;
    target.rlMp3 = null;
    target.fullscreen = null;
    target.llMessage = null;
  }
}
