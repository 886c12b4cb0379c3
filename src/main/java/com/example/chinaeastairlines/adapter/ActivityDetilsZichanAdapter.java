/*
 * Shows the fixed-asset items of a grant application, one row per item with name, quantity and
 * cost. Every getView call rebuilds all three texts from the item at its position, because
 * convertView may still show another item.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.ActivityDetatisBean;

import java.util.List;

/**
 * 固定资产列表（活动、经费申请）
 */
public class ActivityDetilsZichanAdapter extends BaseAdapter {
    private Context context;
    private List<ActivityDetatisBean.items> items;

    public ActivityDetilsZichanAdapter(Context context, List<ActivityDetatisBean.items> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // An empty item list gives an empty ListView. A null list fails here as soon as the view
        // asks for its count.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.auditing_detils_zichan_item, null);
        }
        ((TextView) convertView.findViewById(R.id.txt_zichan_name)).setText(items.get(position).getName());
        ((TextView) convertView.findViewById(R.id.txt_zichan_count)).setText("×" + items.get(position).getCount());
        ((TextView) convertView.findViewById(R.id.txt_zichan_cost)).setText(items.get(position).getCost() + "元");
        // Count "3" displays as "×3" and cost "500" as "500元". Both stay strings, so no line total
        // or sum is computed here.
        return convertView;
    }
}
