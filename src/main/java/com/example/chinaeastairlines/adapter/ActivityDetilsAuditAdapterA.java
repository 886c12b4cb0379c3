/*
 * Fills a vertical list with the approval flow of one activity, one row per approval_flow entry.
 * getView inflates or recycles a row and draws a connector line above and below it, except at the
 * two ends. It shows the approver's name, status text and avatar, and picks the status icon and
 * whether the time shows from the status text. Each row keeps its views in a ViewHolder bound by
 * ButterKnife.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.ActivityDetatisBean;
import com.example.chinaeastairlines.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ActivityDetilsAuditAdapterA extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller; getCount and getView read it on every call, so it must hold the
     * current entries whenever the list redraws.
     */
    private List<ActivityDetatisBean.approval_flow> flowses;

    public ActivityDetilsAuditAdapterA(Context context, List<ActivityDetatisBean.approval_flow> flowses) {
        this.context = context;
        this.flowses = flowses;
    }

    @Override
    public int getCount() {
        return flowses.size();
    }

    /**
     * getItem and getItemId return fixed values; getView reads flowses by position directly
     * instead.
     */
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activitydetils_auditlist_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set when it was first inflated, so its views are
            // not looked up again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows must get their connector lines back
        if (position == 0) {
            viewHolder.line1.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line1.setVisibility(View.VISIBLE);
        }
        // The last row hides its lower line. With a single entry both lines are hidden, since
        // position 0 is then also size - 1.
        if (position == flowses.size() - 1) {
            viewHolder.line2.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line2.setVisibility(View.VISIBLE);
        }
        viewHolder.txtName.setText(flowses.get(position).getName());
        viewHolder.txtStatus.setText(flowses.get(position).getDesc());
        // An empty avatar path falls back to a bundled placeholder image. Otherwise the path is
        // appended to a fixed server prefix and Glide loads it.
        if (flowses.get(position).getAvatar().equals("")) {
            Glide.with(context).load(R.mipmap.m_img).into(viewHolder.headimage);
        }else {
            Glide.with(context).load("http://203.0.113.1:3000"+flowses.get(position).getAvatar()).into(viewHolder.headimage);

        }
        // A description equal to this status literal shows the open-circle icon and no time. Any
        // other status shows the check icon and the time, which Utils.getTimemiao formats when it
        // is present.
        if (flowses.get(position).getDesc().equals("待审批")) {
            viewHolder.txxtTime.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.f_circle).into(viewHolder.imgStatus);
        } else {
            // Visibility is set again here because a recycled row may have been hidden by the
            // other branch.
            viewHolder.txxtTime.setVisibility(View.VISIBLE);
            if (flowses.get(position).getTime()!=null){
                viewHolder.txxtTime.setText(Utils.getTimemiao(flowses.get(position).getTime()));
            }
            Glide.with(context).load(R.mipmap.f_check).into(viewHolder.imgStatus);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.line1)
        TextView line1;
        @Bind(R.id.line2)
        TextView line2;
        @Bind(R.id.headimage)
        CircleImageView headimage;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txxt_time)
        TextView txxtTime;
        @Bind(R.id.txt_status)
        TextView txtStatus;
        @Bind(R.id.img_status)
        ImageView imgStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
