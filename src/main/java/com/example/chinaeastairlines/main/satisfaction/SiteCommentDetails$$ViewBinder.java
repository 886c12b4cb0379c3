/*
 * Binds the views of a SiteCommentDetails screen to its fields, and clears those fields again.
 * bind looks up each view by resource id in source through the finder, casts it to the field's
 * type and stores it on the target. A required view that is missing makes the finder throw, and
 * the description string names the field in that error. unbind sets the same sixteen fields to
 * null.
 */
package com.example.chinaeastairlines.main.satisfaction;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;

/**
 * The type bound accepts SiteCommentDetails or any subclass, since every field written here is
 * declared on SiteCommentDetails.
 */
public class SiteCommentDetails$$ViewBinder<T extends SiteCommentDetails> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run after the target's layout is set, or the required lookups find nothing and throw;
     * each field takes one lookup followed by a typed cast.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup; each result is stored into the target before the
        // next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.relatve_back, "field 'relatveBack'");
        target.relatveBack = finder.castView(view, R.id.relatve_back, "field 'relatveBack'");
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
        target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
        view = finder.findRequiredView(source, R.id.tv_3_1, "field 'tv31'");
        target.tv31 = finder.castView(view, R.id.tv_3_1, "field 'tv31'");
        // The rl_3_x containers take the clicks for the four reason tags, while the tv_3_x labels
        // inside them are the views that change style.
        view = finder.findRequiredView(source, R.id.rl_3_1, "field 'rl31'");
        target.rl31 = finder.castView(view, R.id.rl_3_1, "field 'rl31'");
        view = finder.findRequiredView(source, R.id.tv_3_2, "field 'tv32'");
        target.tv32 = finder.castView(view, R.id.tv_3_2, "field 'tv32'");
        view = finder.findRequiredView(source, R.id.rl_3_2, "field 'rl32'");
        target.rl32 = finder.castView(view, R.id.rl_3_2, "field 'rl32'");
        view = finder.findRequiredView(source, R.id.tv_3_3, "field 'tv33'");
        target.tv33 = finder.castView(view, R.id.tv_3_3, "field 'tv33'");
        view = finder.findRequiredView(source, R.id.rl_3_3, "field 'rl33'");
        target.rl33 = finder.castView(view, R.id.rl_3_3, "field 'rl33'");
        view = finder.findRequiredView(source, R.id.tv_3_4, "field 'tv34'");
        target.tv34 = finder.castView(view, R.id.tv_3_4, "field 'tv34'");
        view = finder.findRequiredView(source, R.id.rl_3_4, "field 'rl34'");
        target.rl34 = finder.castView(view, R.id.rl_3_4, "field 'rl34'");
        view = finder.findRequiredView(source, R.id.ll_3, "field 'll3'");
        target.ll3 = finder.castView(view, R.id.ll_3, "field 'll3'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
        view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
        target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    }

    /**
     * Clears exactly the set that bind fills; a field added to bind must also be nulled here or
     * the target keeps a reference to the old view.
     */
    @Override
    public void unbind(T target) {
        target.relatveBack = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv31 = null;
        target.rl31 = null;
        target.tv32 = null;
        target.rl32 = null;
        target.tv33 = null;
        target.rl33 = null;
        target.tv34 = null;
        target.rl34 = null;
        target.ll3 = null;
        target.tvTitle = null;
        target.submit = null;
        target.reason = null;
    }
}
