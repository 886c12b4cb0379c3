/*
 * Implements ButterKnife's ViewBinder for Info. bind looks up each of the sixteen annotated views
 * by resource id in the given source and stores it in the matching field of the target, and unbind
 * clears the same sixteen fields. ButterKnife.bind(this) in Info.onCreate drives bind, so the
 * layout must already be set when it runs. The ids and field names here must stay in step with the
 * @Bind annotations in Info.
 */
package com.example.chinaeastairlines.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.view.RoundCornerImageView;

public class Info$$ViewBinder<T extends Info> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view goes through findRequiredView and then castView. The quoted description only labels
   * the error ButterKnife raises when the id is missing from the source or the view is not of the
   * field's type. So an id left out of the layout makes binding fail instead of leaving a field
   * null. One local view variable is reused for all sixteen lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.person_advance, "field 'personAdvance'");
    target.personAdvance = finder.castView(view, R.id.person_advance, "field 'personAdvance'");
    view = finder.findRequiredView(source, R.id.img_headimage, "field 'imgHeadimage'");
    target.imgHeadimage = finder.castView(view, R.id.img_headimage, "field 'imgHeadimage'");
    view = finder.findRequiredView(source, R.id.rl_headimage, "field 'rlHeadimage'");
    target.rlHeadimage = finder.castView(view, R.id.rl_headimage, "field 'rlHeadimage'");
    view = finder.findRequiredView(source, R.id.txt_username, "field 'txtUsername'");
    target.txtUsername = finder.castView(view, R.id.txt_username, "field 'txtUsername'");
    view = finder.findRequiredView(source, R.id.rl_username, "field 'rlUsername'");
    target.rlUsername = finder.castView(view, R.id.rl_username, "field 'rlUsername'");
    view = finder.findRequiredView(source, R.id.txt_sex, "field 'txtSex'");
    target.txtSex = finder.castView(view, R.id.txt_sex, "field 'txtSex'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex'");
    target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
    view = finder.findRequiredView(source, R.id.txt_birthday, "field 'txtBirthday'");
    target.txtBirthday = finder.castView(view, R.id.txt_birthday, "field 'txtBirthday'");
    view = finder.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday'");
    target.rlBirthday = finder.castView(view, R.id.rl_birthday, "field 'rlBirthday'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view = finder.findRequiredView(source, R.id.text_post, "field 'textPost'");
    target.textPost = finder.castView(view, R.id.text_post, "field 'textPost'");
    view = finder.findRequiredView(source, R.id.rl_post, "field 'rlPost'");
    target.rlPost = finder.castView(view, R.id.rl_post, "field 'rlPost'");
    view = finder.findRequiredView(source, R.id.txt_section, "field 'txtSection'");
    target.txtSection = finder.castView(view, R.id.txt_section, "field 'txtSection'");
    view = finder.findRequiredView(source, R.id.rl_section, "field 'rlSection'");
    target.rlSection = finder.castView(view, R.id.rl_section, "field 'rlSection'");
  }

  /**
   * Sets to null every field that bind filled, so the target stops holding references to the
   * views. After this call, any code that reads those fields gets null.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.personAdvance = null;
    target.imgHeadimage = null;
    target.rlHeadimage = null;
    target.txtUsername = null;
    target.rlUsername = null;
    target.txtSex = null;
    target.rlSex = null;
    target.txtBirthday = null;
    target.rlBirthday = null;
    target.txtPhone = null;
    target.rlPhone = null;
    target.textPost = null;
    target.rlPost = null;
    target.txtSection = null;
    target.rlSection = null;
  }
}
