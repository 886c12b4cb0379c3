/*
 * Looks up the webview and back_1 views by id in the given source and assigns them to the matching
 * fields of VideoDynamicDtailsActivity, with findRequiredView failing if an id is absent. unbind
 * sets both fields back to null so the activity drops its view references.
 */
package com.example.chinaeastairlines.main.dynamic;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.tencent.smtt.sdk.WebView;

public class VideoDynamicDtailsActivity$$ViewBinder<T extends VideoDynamicDtailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.back_1, "field 'back_1'");
    target.back_1 = finder.castView(view, R.id.back_1, "field 'back_1'");
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
    target.back_1 = null;
  }
}
