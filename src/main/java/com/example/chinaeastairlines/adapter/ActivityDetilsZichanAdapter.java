package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.List;

/**
 * 固定资产列表：每行 {name, count, price}
 * 来自活动、活动审批、经费申请三种数据类，行按其 JSON 字段读取
 */
public class ActivityDetilsZichanAdapter extends BaseAdapter {
    private Context context;
    private JsonArray items;

    public ActivityDetilsZichanAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = new Gson().toJsonTree(items).getAsJsonArray();
    }

    @Override
    public int getCount() {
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
        ((TextView) convertView.findViewById(R.id.txt_zichan_name)).setText(ActivityDetilsBudgetAdapter.text(items.get(position), "name"));
        ((TextView) convertView.findViewById(R.id.txt_zichan_count)).setText("×" + ActivityDetilsBudgetAdapter.text(items.get(position), "count"));
        ((TextView) convertView.findViewById(R.id.txt_zichan_price)).setText(ActivityDetilsBudgetAdapter.text(items.get(position), "price") + "元");
        return convertView;
    }
}
