/*
 * Shows members as rows with name, job and a round avatar. When the avatar path is null or empty a
 * bundled placeholder is used. Otherwise Glide loads the image from a fixed server origin joined
 * to the path.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.SimpleMember;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 会员列表
 */
public class MemberListAdapter extends BaseAdapter {
    private Context context;
    private List<SimpleMember> members;

    public MemberListAdapter(Context context, List<SimpleMember> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_member_list, null);
        }
        // No holder is used, so each bind looks up the three views by id again.
        SimpleMember member = members.get(position);
        ((TextView) convertView.findViewById(R.id.member_name)).setText(member.getName());
        ((TextView) convertView.findViewById(R.id.member_jobs)).setText(member.getJobs());
        CircleImageView avatar = (CircleImageView) convertView.findViewById(R.id.member_avatar);
        // Both branches set an image, so a recycled row never keeps the previous member's avatar.
        // The null check comes first, so equals is never called on a missing path.
        if (member.getAvatar() == null || "".equals(member.getAvatar())) {
            avatar.setImageResource(R.mipmap.m_img);
        } else {
            // The path is appended right after the port with no slash added. "/uploads/a.png"
            // works, but "uploads/a.png" would merge into the port number.
            Glide.with(context).load("http://203.0.113.10:3000" + member.getAvatar()).into(avatar);
        }
        return convertView;
    }
}
