/*
 * Shows recuperation statistics per department in a ListView and opens a details screen for the
 * tapped row. getView recycles rows through a ViewHolder kept in the view tag. It writes the
 * department name, people count, times and total amount, then sets a click listener that passes
 * the row's bean along.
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
import com.example.chinaeastairlines.main.recuperate.RecuperateStatisticsBean;
import com.example.chinaeastairlines.main.recuperate.RecuperateStatisticsDetails;

import java.util.List;

public class RecuperateStatisticAdapter extends BaseAdapter {
    private Context context;
    private List<RecuperateStatisticsBean> recuperates;

    public RecuperateStatisticAdapter(Context context, List<RecuperateStatisticsBean> recuperates) {
        this.context = context;
        this.recuperates = recuperates;
    }

    @Override
    public int getCount() {
        return recuperates.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Declared final so the click listener below can capture this row's bean.
        final RecuperateStatisticsBean recuperateStatistic = recuperates.get(position);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.lv_recuperate_statistic_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.txtTuName.setText(recuperateStatistic.getDept_name());
        holder.txtPeopleNumber.setText(recuperateStatistic.getAll_people());
        holder.txtTime.setText(recuperateStatistic.getAll_times());
        holder.total.setText(recuperateStatistic.getTotal_amount());
        // The listener covers the whole row and is replaced on each call, so a recycled row always
        // opens the bean it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RecuperateStatisticsDetails.class);
                Bundle bundle = new Bundle();
                // The bean goes to RecuperateStatisticsDetails as a Serializable extra under the
                // key recuperateStatisticsBean, and the receiving screen must read it back with
                // that key.
                bundle.putSerializable("recuperateStatisticsBean", recuperateStatistic);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds the four text views of one statistics row, found once when the row is inflated.
     */
    static class ViewHolder {
        @Bind(R.id.txt_tu_name)
        TextView txtTuName;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_people_number)
        TextView txtPeopleNumber;
        @Bind(R.id.total)
        TextView total;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
