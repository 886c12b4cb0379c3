/*
 * Builds a dialog pinned to the bottom of the screen that lists tappable text rows under an
 * optional title, plus a cancel button. builder() must run first, because it inflates the layout
 * and creates the Dialog that every setter and show() use. addSheetItem only records each row's
 * text, colour and listener in three parallel lists. show() turns those lists into TextViews.
 * Tapping a row runs its listener with the row's index, counted from 0, and then dismisses the
 * dialog.
 */
package com.example.chinaeastairlines.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chinaeastairlines.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择列表
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout llItems;
    /**
     * names, colors and listeners are parallel lists: index i of each describes row i, so they
     * must only grow together, through addSheetItem.
     */
    private List<String> names = new ArrayList<>();
    private List<SheetItemColor> colors = new ArrayList<>();
    private List<OnSheetItemClickListener> listeners = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates the sheet layout and keeps the title and item container views for setTitle and
     * show(). It also creates the Dialog that the setters configure.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.core_action_sheet, null, false);
        txtTitle = (TextView) view.findViewById(R.id.core_sheet_title);
        llItems = (LinearLayout) view.findViewById(R.id.core_sheet_items);
        view.findViewById(R.id.core_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog style comes from a resource; the window is then anchored to the bottom and
        // given full width, with its height wrapping the content.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Needs builder() first, since txtTitle is null until then. The title view is made visible
     * only here, so a sheet without setTitle shows no title.
     */
    public ActionSheetDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Rows appear in the order they were added. The listener may be null, in which case a tap only
     * dismisses.
     */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        names.add(name);
        colors.add(color);
        listeners.add(listener);
        return this;
    }

    public void show() {
        // Clears the container first, so calling show() a second time rebuilds the rows instead of
        // adding duplicates.
        llItems.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < names.size(); i++) {
            final int which = i;
            TextView item = new TextView(context);
            item.setText(names.get(i));
            item.setTextSize(16);
            // The colour string is parsed on every show(), and each row must have a non-null
            // SheetItemColor.
            item.setTextColor(Color.parseColor(colors.get(i).color));
            item.setGravity(Gravity.CENTER);
            item.setBackgroundColor(Color.WHITE);
            // The row height is 48 dp converted to pixels; for example, a density of 3 gives 144
            // px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
            // One pixel of top margin leaves a gap above every row, including the first.
            params.topMargin = 1;
            item.setLayoutParams(params);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners.get(which) != null) {
                        listeners.get(which).onClick(which);
                    }
                    // Dismisses only after the listener returns, so the callback still runs while
                    // the dialog is showing.
                    dialog.dismiss();
                }
            });
            llItems.addView(item);
        }
        dialog.show();
    }

    /**
     * Each constant carries the hex text colour that show() parses for its rows.
     */
    public enum SheetItemColor {
        Black("#333333");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        //which：条目位置，从0开始
        void onClick(int which);
    }
}
