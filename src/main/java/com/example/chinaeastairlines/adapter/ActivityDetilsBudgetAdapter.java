/*
 * Fills a ListView with one row per budget entry of an activity, showing the entry's name and its
 * cost followed by the yuan sign. Rows are recycled through convertView, so both text views are
 * set again on every getView call instead of relying on a freshly inflated layout.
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
 * 活动详情的预算列表
 */
public class ActivityDetilsBudgetAdapter extends BaseAdapter {
    private Context context;
    private List<ActivityDetatisBean.budgets> budgets;

    public ActivityDetilsBudgetAdapter(Context context, List<ActivityDetatisBean.budgets> budgets) {
        this.context = context;
        this.budgets = budgets;
    }

    @Override
    public int getCount() {
        // The list is kept by reference from the constructor. An empty list shows no rows, and
        // changes made to it by the caller appear after notifyDataSetChanged.
        return budgets.size();
    }

    @Override
    public Object getItem(int position) {
        return budgets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // budget entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only for a new row; the null parent means the inflater applies
            // none of the row root's layout parameters.
            convertView = View.inflate(context, R.layout.auditing_detils_budget_item, null);
        }
        ((TextView) convertView.findViewById(R.id.txt_budget_name)).setText(budgets.get(position).getName());
        ((TextView) convertView.findViewById(R.id.txt_budget_cost)).setText(budgets.get(position).getCost() + "元");
        // The cost string is joined as it arrived: "120" shows as "120元", and no parsing or
        // rounding takes place here.
        return convertView;
    }
}
