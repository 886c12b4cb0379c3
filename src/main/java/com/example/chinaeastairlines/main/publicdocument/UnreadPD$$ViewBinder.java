/*
 * Binds UnreadPD's views for ButterKnife. bind finds the back area and the unread ListView by id
 * in the source, casts them and stores them in the target's fields, and findRequiredView fails if
 * either view is absent; unbind clears both.
 */
package com.example.chinaeastairlines.main.publicdocument;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

public class UnreadPD$$ViewBinder<T extends UnreadPD> implements ButterKnife.ViewBinder<T> {
    //bind()实现注入
    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
        target.relatveBack = (RelativeLayout) finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
        view = (View) finder.findRequiredView(source, R.id.unread_pd_list, "field 'unreadPdList'");
        target.unreadPdList = (ListView) finder.castView(view, R.id.unread_pd_list, "field 'unreadPdList'");

    }

    @Override
    public void unbind(T target) {
        T t = target;
        // Dropping the references lets the activity's views be released after unbinding.
        t.relatveBack = null;
        t.unreadPdList = null;
    }
}
