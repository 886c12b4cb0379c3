/*
 * Feeds a list of money-audit entries into a ListView, one row per MoneyAuditMainBean. getView
 * reuses a recycled row when one is passed in, and keeps that row's ViewHolder in the view's tag.
 * It then fills in the cost, type, purpose, apply time and a status label from the bean. The
 * constructor stores the list by reference, so the row count follows the list's current size.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.main.moneyaudit.MoneyAuditMainBean;
import com.example.chinaeastairlines.util.Utils;

import java.util.List;

public class MoneyAuditMainListAdapter extends BaseAdapter {
    private Context context;
    List<MoneyAuditMainBean> moneyAuditMainBeanList;

    public MoneyAuditMainListAdapter(Context context, List<MoneyAuditMainBean> moneyAuditMainBeanList) {
        this.context = context;
        this.moneyAuditMainBeanList = moneyAuditMainBeanList;
    }

    @Override
    public int getCount() {
        return moneyAuditMainBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MoneyAuditMainBean moneyAuditMainBean = moneyAuditMainBeanList.get(position);
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given. The holder is stored as the
        // row's tag so that later reuse skips the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_auditmain_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cost is prefixed with the yuan sign, so a cost of 120 shows as ￥120.
        holder.txtMoney.setText("￥" + moneyAuditMainBean.getCost());
        holder.txtTheme.setText(moneyAuditMainBean.getType_string());
        holder.txtTarget.setText(moneyAuditMainBean.getPurpose());
        // When the bean has no apply time, a fixed date string is shown instead of a formatted
        // time.
        if (moneyAuditMainBean.getApply_time() != null) {
            holder.txtTime.setText(Utils.getStrTimeMiao(moneyAuditMainBean.getApply_time()));
        } else {
            holder.txtTime.setText("2017年12月8日");
        }
        // State is parsed with Integer.valueOf, so a non-numeric state throws
        // NumberFormatException. Values 0 to 4 map to draft, pending approval, approved, rejected
        // and unknown; any other number matches no case and sets no status text.
        int status = Integer.valueOf(moneyAuditMainBean.getState());
        switch (status) {
            case 0:
                holder.txtStatus.setText("草稿");
                break;
            case 1:
                holder.txtStatus.setText("待审批");
                break;
            case 2:
                holder.txtStatus.setText("已通过");
                break;
            case 3:
                holder.txtStatus.setText("未通过");
                break;
            case 4:
                holder.txtStatus.setText("未知");
                break;
        }

        return convertView;
    }

    /**
     * Holds the row's five text views, which ButterKnife finds once when the row is created.
     */
    static class ViewHolder {
        @Bind(R.id.txt_theme)
        TextView txtTheme;
        @Bind(R.id.txt_status)
        TextView txtStatus;
        @Bind(R.id.txt_money)
        TextView txtMoney;
        @Bind(R.id.txt_target)
        TextView txtTarget;
        @Bind(R.id.txt_time)
        TextView txtTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
