// Stand-in for the SwipeMenuListView library. Own code written from the app's callers, not the real library:
// a ListView whose row, swiped left, slides aside to show the items its SwipeMenuCreator made; a tap on an
// item closes the row and calls the listener with the row's position and the item's index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private Row touched, open;
    private float downX, downY;
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        open = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int p = pointToPosition((int) downX, (int) downY);
                View child = p < 0 ? null : getChildAt(p - getFirstVisiblePosition());
                touched = child instanceof Row ? (Row) child : null;
                if (open != null && open != touched) {
                    open.slide(0);
                    open = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping && touched != null && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(ev.getY() - downY) && touched.ensureMenu()) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touched.slide((touched == open ? -touched.menuWidth() : 0) + dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    boolean opened = touched.content.getTranslationX() < -touched.menuWidth() / 2f;
                    touched.slide(opened ? -touched.menuWidth() : 0);
                    open = opened ? touched : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** One row: the adapter's own view with the menu behind its right edge. */
    private class Row extends FrameLayout {
        View content;
        LinearLayout menuView;
        SwipeMenu menu;
        int position;

        Row(Context context) {
            super(context);
        }

        void setContent(View view) {
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        /**
         * This stub builds a row's menu only when that row is first swiped sideways, so the
         * creator runs then and only for swiped rows. The library builds each row's menu when it
         * makes the row view.
         */
        boolean ensureMenu() {
            if (menuView == null && creator != null) {
                menu = new SwipeMenu(getContext());
                creator.create(menu);
                menuView = new LinearLayout(getContext());
                for (int i = 0; i < menu.items.size(); i++) {
                    SwipeMenuItem item = menu.items.get(i);
                    ImageView button = new ImageView(getContext());
                    button.setBackground(item.background);
                    if (item.icon != 0) {
                        button.setImageResource(item.icon);
                    }
                    button.setScaleType(ImageView.ScaleType.CENTER);
                    final int index = i;
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            slide(0);
                            open = null;
                            if (menuListener != null) {
                                menuListener.onMenuItemClick(position, menu, index);
                            }
                        }
                    });
                    menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                }
                menuView.setVisibility(GONE);
                addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            }
            return menuView != null && menuWidth() > 0;
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.items) {
                width += item.width;
            }
            return width;
        }

        void slide(float offset) {
            if (menuView == null) {
                return;
            }
            float x = Math.max(-menuWidth(), Math.min(0, offset));
            content.setTranslationX(x);
            menuView.setTranslationX(menuWidth() + x);
            menuView.setVisibility(x < 0 ? VISIBLE : GONE);
        }
    }

    /** Wraps the app's adapter so that each row it makes sits in a Row. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.setContent(adapter.getView(position, row.content, row));
            row.position = position;
            row.slide(0);
            if (row == open) {
                open = null;
            }
            return row;
        }

        @Override public ListAdapter getWrappedAdapter() { return adapter; }
        @Override public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return adapter.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }
        @Override public int getCount() { return adapter.getCount(); }
        @Override public Object getItem(int position) { return adapter.getItem(position); }
        @Override public long getItemId(int position) { return adapter.getItemId(position); }
        @Override public boolean hasStableIds() { return adapter.hasStableIds(); }
        @Override public int getItemViewType(int position) { return adapter.getItemViewType(position); }
        @Override public int getViewTypeCount() { return adapter.getViewTypeCount(); }
        @Override public boolean isEmpty() { return adapter.isEmpty(); }
    }
}
