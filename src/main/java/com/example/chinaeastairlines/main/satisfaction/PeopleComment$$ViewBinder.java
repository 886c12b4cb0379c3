/*
 * Binds the person-comment screen's views, namely the back row, three choice rows with their
 * icons, and the prompt text, and releases them again. bind looks up and casts each view in
 * declaration order. unbind clears the same eight fields.
 */
package com.example.chinaeastairlines.main.satisfaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

/**
 * The generic bound ties this binder to PeopleComment and its subclasses, whose non-private fields
 * it assigns.
 */
public class PeopleComment$$ViewBinder<T extends com.example.chinaeastairlines.main.satisfaction.PeopleComment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.img_choose_1, "field 'imgChoose1'");
    target.imgChoose1 = finder.castView(view, R.id.img_choose_1, "field 'imgChoose1'");
    view = finder.findRequiredView(source, R.id.ll_choose_1, "field 'llChoose1'");
    target.llChoose1 = finder.castView(view, R.id.ll_choose_1, "field 'llChoose1'");
    view = finder.findRequiredView(source, R.id.img_choose_2, "field 'imgChoose2'");
    target.imgChoose2 = finder.castView(view, R.id.img_choose_2, "field 'imgChoose2'");
    view = finder.findRequiredView(source, R.id.ll_choose_2, "field 'llChoose2'");
    target.llChoose2 = finder.castView(view, R.id.ll_choose_2, "field 'llChoose2'");
    view = finder.findRequiredView(source, R.id.img_choose_3, "field 'imgChoose3'");
    target.imgChoose3 = finder.castView(view, R.id.img_choose_3, "field 'imgChoose3'");
    view = finder.findRequiredView(source, R.id.ll_choose_3, "field 'llChoose3'");
    target.llChoose3 = finder.castView(view, R.id.ll_choose_3, "field 'llChoose3'");
    // txtCommentTo is the TextView that setView later fills with the prompt built from the
    // person's name.
    view = finder.findRequiredView(source, R.id.txt_comment_to, "field 'txtCommentTo'");
    target.txtCommentTo = finder.castView(view, R.id.txt_comment_to, "field 'txtCommentTo'");
  }

  @Override
  public void unbind(T target) {
    target.relatveBack = null;
    target.imgChoose1 = null;
    target.llChoose1 = null;
    target.imgChoose2 = null;
    target.llChoose2 = null;
    target.imgChoose3 = null;
    target.llChoose3 = null;
    target.txtCommentTo = null;
  }
}
