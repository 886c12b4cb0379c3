/*
 * Adapts a list of CondoleMainBean to sympathy rows, copying each bean's reason, status text,
 * cost, type label, department, headcount and apply time into its row's views. Rows are inflated
 * once and then recycled, with their ViewHolder kept in the row's tag; taps are not handled here.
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
import com.example.chinaeastairlines.main.condole.CondoleMainBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 慰问页：主界面列表适配器
 */

public class CondoleMainListAdapter extends BaseAdapter {

    /**
     * Used only to inflate rows, so any Context with resources will do.
     */
    private Context context;
    private List<CondoleMainBean> condoles;

    public CondoleMainListAdapter(Context context, List<CondoleMainBean> condoles) {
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
        // Fetched before the recycle check, so a position outside the list throws here before any
        // view work.
        final CondoleMainBean condoleMainBean = condoles.get(position);
        ViewHolder viewHolder;
        // convertView is null only for a new row; a recycled one already carries its holder as its
        // tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_condolemain_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtReason.setText(condoleMainBean.getReason());
        viewHolder.txtStatus.setText(condoleMainBean.getState_show());

        viewHolder.txtMoney.setText(condoleMainBean.getSympathy_cost());
        // sympathy_type must be a numeric string, because Integer.valueOf throws otherwise. Values
        // 0 to 3 map to 未知 and the three sympathy kinds. Any other number sets no text.
        switch(Integer.valueOf(condoleMainBean.getSympathy_type())){
            case 0:viewHolder.sympathyType.setText("未知");
                break;
            case 1:viewHolder.sympathyType.setText("困难员工");
                break;
            case 2:viewHolder.sympathyType.setText("生病员工");
                break;
            case 3:viewHolder.sympathyType.setText("一线员工");
                break;
        }

        viewHolder.accessoryName.setText(condoleMainBean.getDepartment_name());
        viewHolder.txtPeopleNum.setText(condoleMainBean.getPerson_num());
        // The apply time is shown exactly as the bean holds it, with no conversion.
        viewHolder.txtTime.setText(condoleMainBean.getApply_time());


        return convertView;
    }

    /**
     * Keeps the eight views of one row; getView sets every one of them except accessoryIcon.
     */
    static class ViewHolder {
        @Bind(R.id.accessory_icon)
        CircleImageView accessoryIcon;
        @Bind(R.id.accessory_name)
        TextView accessoryName;
        @Bind(R.id.txt_reason)
        TextView txtReason;
        @Bind(R.id.txt_status)
        TextView txtStatus;
        @Bind(R.id.txt_money)
        TextView txtMoney;
        @Bind(R.id.txt_people_num)
        TextView txtPeopleNum;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.sympathy_type)
        TextView sympathyType;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
