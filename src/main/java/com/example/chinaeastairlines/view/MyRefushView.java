/*
 * Swipe-refresh layout that stops intercepting touches once the finger drifts sideways, so
 * horizontally scrolling children keep the gesture.
 */
package com.example.chinaeastairlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;

public class MyRefushView extends SuperSwipeRefreshLayout {

    public MyRefushView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private int xDown;
    private int yDown;
    private int xUp;
    private int yUp;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /** 手指放下时记录位置 */
                xDown = (int) ev.getX();
                yDown = (int) ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                xUp = (int) ev.getX();
                yDown = (int) ev.getY();
                if (xUp - xDown > 10 || xUp - xDown < -10) {
                    return result;
                }
                break;
            case MotionEvent.ACTION_UP:
                xUp = (int) ev.getX();
                if (xUp - xDown > 10 || xUp - xDown < -10) {
                    return result;
                }
                break;

        }

        result = super.onInterceptTouchEvent(ev);

        return result;
    }
}
