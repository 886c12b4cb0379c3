// Stand-in for the XTabLayout library. Own code written from the app's callers, not the real library:
// the design TabLayout, plus setxTabDisplayNum(n), which makes each tab a 1/n share of the width.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class XTabLayout extends TabLayout {
    private int displayNum;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows num tabs across the width at once; more tabs scroll. */
    public void setxTabDisplayNum(int num) {
        displayNum = num;
        setTabMode(MODE_SCROLLABLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (displayNum > 0 && getChildCount() > 0) {
            int tabWidth = MeasureSpec.getSize(widthMeasureSpec) / displayNum;
            ViewGroup strip = (ViewGroup) getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tab = strip.getChildAt(i);
                tab.setMinimumWidth(tabWidth);
                tab.getLayoutParams().width = tabWidth;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
