package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * 活动详情的预算列表：每行 {name, cost}
 * 预算来自活动详情与活动审批两种数据类，行按其 JSON 字段读取
 */
public class ActivityDetilsBudgetAdapter extends BaseAdapter {
    private Context context;
    private JsonArray budgets;

    public ActivityDetilsBudgetAdapter(Context context, List<?> budgets) {
        this.context = context;
        this.budgets = new Gson().toJsonTree(budgets).getAsJsonArray();
    }

    /** 行的字段文字，没有时为空串 */
    static String text(JsonElement row, String key) {
        JsonElement e = row.isJsonObject() ? row.getAsJsonObject().get(key) : row;
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    @Override
    public int getCount() {
        return budgets.size();
    }

    @Override
    public Object getItem(int position) {
        return budgets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.auditing_detils_budget_item, null);
        }
        ((TextView) convertView.findViewById(R.id.txt_budget_name)).setText(text(budgets.get(position), "name"));
        ((TextView) convertView.findViewById(R.id.txt_budget_cost)).setText(text(budgets.get(position), "cost") + "元");
        return convertView;
    }
}
