// Stand-in for the SuperSwipeRefreshLayout library (pull from the top and from the bottom to refresh).
// Own code written from the app's callers, not the real library: the pull from the top is handed on to the
// support SwipeRefreshLayout (TOP is reported as soon as it starts refreshing); a pull upwards while the child
// cannot scroll further down reports BOTTOM.
package com.king.view.superswiperefreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public enum Direction { TOP, BOTTOM }

    public interface OnRefreshListener {
        void onRefresh(Direction direction);
    }

    // values of app:direction (attrs.xml): top 0, bottom 1, both 2
    private static final int TOP = 0, BOTTOM = 1;

    private final int mode;
    private final int touchSlop;
    private final View progressView;
    private OnRefreshListener listener;
    private float downY;
    private boolean pullingUp;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = getChildAt(0); // the spinner the support layout adds before any child from the layout
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperSwipeRefreshLayout);
        mode = a.getInt(R.styleable.SuperSwipeRefreshLayout_direction, 2);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progressView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean atBottom() {
        View child = content();
        return child != null && !child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || isRefreshing()) {
            return super.onInterceptTouchEvent(ev);
        }
        if (mode != TOP) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    pullingUp = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY - ev.getY() > touchSlop && atBottom()) {
                        pullingUp = true;
                        return true;
                    }
                    break;
            }
        }
        return mode != BOTTOM && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullingUp) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                pullingUp = false;
                if (action == MotionEvent.ACTION_UP && downY - ev.getY() > touchSlop && listener != null) {
                    setRefreshing(true);
                    listener.onRefresh(Direction.BOTTOM);
                }
            }
            return true;
        }
        if (mode == BOTTOM) {
            return false;
        }
        // the support layout turns refreshing when a pull from the top is released far enough
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        if (!wasRefreshing && isRefreshing() && listener != null) {
            listener.onRefresh(Direction.TOP);
        }
        return handled;
    }
}
