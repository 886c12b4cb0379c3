/*
 * Draws approval-flow steps as a vertical timeline, one row per step with avatar, name, status
 * text, a status icon and, for completed steps, a time. The connector above the first row and the
 * one below the last row are hidden, so the line joins only neighbouring steps. A pending step
 * hides its time and shows an open-circle icon, and any other step shows a check icon. Each step's
 * avatar and desc must be non-null, since both are compared with equals.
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
import com.example.chinaeastairlines.main.auditing.ActivityApprovalBean;
import com.example.chinaeastairlines.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ActivityDetilsAuditAdapter extends BaseAdapter {
    private Context context;
    private List<ActivityApprovalBean.flows> flowses;

    public ActivityDetilsAuditAdapter(Context context, List<ActivityApprovalBean.flows> flowses) {
        this.context = context;
        this.flowses = flowses;
    }

    @Override
    public int getCount() {
        return flowses.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            View view = View.inflate(context, R.layout.activitydetils_auditlist_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may carry the other state;
        // with a single step, both connectors end up hidden.
        if (position == 0) {
            viewHolder.line1.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line1.setVisibility(View.VISIBLE);
        }
        // The last row hides its lower connector: with 3 steps, position 2 hides line2 and
        // positions 0 and 1 keep it.
        if (position == flowses.size() - 1) {
            viewHolder.line2.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line2.setVisibility(View.VISIBLE);
        }
        viewHolder.txtName.setText(flowses.get(position).getName());
        viewHolder.txtStatus.setText(flowses.get(position).getDesc());
        // An empty avatar path falls back to the local m_img image; otherwise the relative path is
        // appended to the server base URL.
        if (flowses.get(position).getAvatar().equals("")) {
            Glide.with(context).load(R.mipmap.m_img).into(viewHolder.headimage);
        } else {
            Glide.with(context).load("http://203.0.113.10:3000" + flowses.get(position).getAvatar()).into(viewHolder.headimage);
        }

        // A step whose desc is the pending-approval text has no time to show and gets the f_circle
        // icon.
        if (flowses.get(position).getDesc().equals("待审批")) {
            viewHolder.txxtTime.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.f_circle).into(viewHolder.imgStatus);
        } else {
            viewHolder.txxtTime.setVisibility(View.VISIBLE);
            // A completed step shows its time only when one is present and formats it with
            // Utils.getTimemiao; the f_check icon is loaded either way.
            if (flowses.get(position).getTime() != null)
                viewHolder.txxtTime.setText(Utils.getTimemiao(flowses.get(position).getTime()));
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
