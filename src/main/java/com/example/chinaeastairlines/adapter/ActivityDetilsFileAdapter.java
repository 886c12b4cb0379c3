/*
 * Lists an activity's attachments by file name, one row each. getItem returns the whole attach
 * entry at a position, which carries the file path as well as the name, for whoever handles the
 * row click. Recycled rows get their name rewritten on every call.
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
 * 详情页的附件列表（只读），点击由所在页面的 OnItemClickListener 打开 PDF
 */
public class ActivityDetilsFileAdapter extends BaseAdapter {
    private Context context;
    private List<ActivityDetatisBean.attach> attaches;

    public ActivityDetilsFileAdapter(Context context, List<ActivityDetatisBean.attach> attaches) {
        this.context = context;
        this.attaches = attaches;
    }

    @Override
    public int getCount() {
        return attaches.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers must cast the returned Object back to ActivityDetatisBean.attach.
        return attaches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.auditing_detils_file_item, null);
        }
        ((TextView) convertView.findViewById(R.id.txt_file_name)).setText(attaches.get(position).getFile_name());
        // Only the file name is shown; the path and size stay in the bean.
        return convertView;
    }
}
