/*
 * Lists recuperation trips with title, state, place, start date with day count, headcount and
 * total cost. ButterKnife fills the ViewHolder's fields from their @Bind ids when a row is first
 * inflated. The holder is then kept in the row's tag for reuse, and each getView rewrites all six
 * fields from the trip at its position.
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
import com.example.chinaeastairlines.main.recuperate.MainRecuperateBean;
import com.example.chinaeastairlines.util.Utils;

import java.util.List;

/**
 * 疗休养页：主界面列表适配器
 */
public class RecuperateMainAdapter extends BaseAdapter {
    private Context context;
    private List<MainRecuperateBean> recuperates;

    public RecuperateMainAdapter(Context context, List<MainRecuperateBean> recuperates) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MainRecuperateBean recuperate = recuperates.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_recuperate_main_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag holds the ViewHolder created when this row was inflated in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtTheme.setText(recuperate.getTitle());
        holder.txtStatus.setText(recuperate.getState());
        holder.txtSite.setText(recuperate.getPlace());
        // For a 5-day trip this shows the formatted start date, two spaces, then "5天".
        holder.txtDate.setText(Utils.getStrTime(recuperate.getDate()) + "  " + recuperate.getDays() + "天");
        // A headcount of 30 shows "30人" and a total of 8000 shows "￥8000"; values are concatenated
        // as they come, without formatting.
        holder.txtPeopleNum.setText(recuperate.getPeople_number() + "人");
        holder.txtMoney.setText("￥" + recuperate.getTotal());
        return convertView;
    }

    /**
     * ButterKnife assigns these fields directly, so they must not be private.
     */
    static class ViewHolder {
        @Bind(R.id.txt_theme)
        TextView txtTheme;
        @Bind(R.id.txt_status)
        TextView txtStatus;
        @Bind(R.id.txt_site)
        TextView txtSite;
        @Bind(R.id.txt_date)
        TextView txtDate;
        @Bind(R.id.txt_people_num)
        TextView txtPeopleNum;
        @Bind(R.id.txt_money)
        TextView txtMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
