/*
 * Renders activity evaluations as rows showing the publisher's avatar and name, the comment text
 * and a formatted send time. Rows are recycled through a tag-held ViewHolder. Each entry's
 * publisher and avatar must be non-null, since the avatar is compared with equals before any load.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.ActivityDetatisBean;
import com.example.chinaeastairlines.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ActivityCommentAdapter extends BaseAdapter {
    private Context context;
    private List<ActivityDetatisBean.evaluations> activityComments;


    public ActivityCommentAdapter(Context context, List<ActivityDetatisBean.evaluations> activityComments) {
        this.context = context;
        this.activityComments = activityComments;
    }

    @Override
    public int getCount() {
        return activityComments.size();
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
        // A row is inflated only when there is nothing to recycle; otherwise the holder is read
        // back from the tag.
        if (convertView == null) {
            View view = View.inflate(context, R.layout.item_activity_comment, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty avatar path shows the local m_img image, as the layout does. A non-empty path
        // is relative and is appended to the server base URL.
        if (!activityComments.get(position).getPublisher().getAvatar().equals("")) {
            Glide.with(context).load("http://203.0.113.10:3000" + activityComments.get(position).getPublisher().getAvatar()).into(viewHolder.accessoryIcon);
        } else {
            Glide.with(context).load(R.mipmap.m_img).into(viewHolder.accessoryIcon);
        }
        // accessoryName holds the publisher's name and txtName holds the comment content.
        viewHolder.accessoryName.setText(activityComments.get(position).getPublisher().getName());
        viewHolder.txtName.setText(activityComments.get(position).getContent());
        // The time is formatted by Utils.getStrTimeYue only when the send time is present and
        // non-empty.
        if (activityComments.get(position).getSend_time() != null && !"".equals(activityComments.get(position).getSend_time())) {
            viewHolder.txtTime.setText(Utils.getStrTimeYue(activityComments.get(position).getSend_time()));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.accessory_icon)
        CircleImageView accessoryIcon;
        @Bind(R.id.accessory_name)
        TextView accessoryName;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_name)
        TextView txtName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
