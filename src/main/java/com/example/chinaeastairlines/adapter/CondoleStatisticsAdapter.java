/*
 * Lists sympathy statistics per department, one row per CondoleStatisticsBean, showing its name,
 * count of times, people total, amount and goods amount. Tapping a row opens
 * CondoleStatisticsDetails with the whole bean passed as a Serializable extra.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.main.condole.CondoleStatisticsBean;
import com.example.chinaeastairlines.main.condole.CondoleStatisticsDetails;

import java.util.List;

public class CondoleStatisticsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list by reference, so getCount and getView see its current contents.
     */
    private List<CondoleStatisticsBean> condoles;

    public CondoleStatisticsAdapter(Context context, List<CondoleStatisticsBean> condoles) {
        this.context = context;
        this.condoles = condoles;
    }

    @Override
    public int getCount() {
        return condoles.size();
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
        // Final so the click listener below can capture this row's bean rather than look it up
        // again by position.
        final CondoleStatisticsBean condoleStatisticsBean = condoles.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lv_condole_statistic_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtTuName.setText(condoleStatisticsBean.getDept_name());
        viewHolder.txtTimes.setText(condoleStatisticsBean.getAll_times());
        viewHolder.txtPeopleNumber.setText(condoleStatisticsBean.getPeople_total());
        viewHolder.txtMoneyNumber.setText(condoleStatisticsBean.getTotal_amount());
        viewHolder.txtThingmoneyNumber.setText(condoleStatisticsBean.getGood_total_amount());

        // The listener is on the whole row and is reset on each call, so a recycled row opens the
        // bean it now shows. The key condoleStatisticsBean must be the one the detail screen
        // reads.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CondoleStatisticsDetails.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("condoleStatisticsBean",condoleStatisticsBean);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * One per inflated row, kept in the row's tag and filled by ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.txt_tu_name)
        TextView txtTuName;
        @Bind(R.id.txt_times)
        TextView txtTimes;
        @Bind(R.id.txt_people_number)
        TextView txtPeopleNumber;
        @Bind(R.id.txt_money_number)
        TextView txtMoneyNumber;
        @Bind(R.id.txt_thingmoney_number)
        TextView txtThingmoneyNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
