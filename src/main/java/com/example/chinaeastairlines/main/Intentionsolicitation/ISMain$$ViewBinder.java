/*
 * Wires the four views of the opinion-box list screen into ISMain: the add button, the back
 * button, the list and the swipe-refresh layout. bind finds each view by its layout id and casts
 * it into its field, and unbind nulls the same four fields.
 */
package com.example.chinaeastairlines.main.Intentionsolicitation;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

public class ISMain$$ViewBinder<T extends com.example.chinaeastairlines.main.Intentionsolicitation.ISMain> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with the quoted field name, so the layout and the
   * ISMain fields must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_add, "field 'imgAdd'");
    target.imgAdd = finder.castView(view, R.id.img_add, "field 'imgAdd'");
    view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
    target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
    view = finder.findRequiredView(source, R.id.is_main_list, "field 'isMainList'");
    target.isMainList = finder.castView(view, R.id.is_main_list, "field 'isMainList'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
  }

  @Override public void unbind(T target) {
    target.imgAdd = null;
    target.relatveBack = null;
    target.isMainList = null;
    target.swiperefresh = null;
  }
}
