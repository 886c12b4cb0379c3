/*
 * Binds the target's startPage field to the view with id start_page when bind runs, with
 * ButterKnife's required lookup reporting the field name if the view is absent, and sets the field
 * back to null in unbind.
 */
package com.example.chinaeastairlines;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.start_page, "field 'startPage'");
        target.startPage = finder.castView(view, R.id.start_page, "field 'startPage'");
    }

    @Override
    public void unbind(T target) {
        target.startPage = null;
    }
}
