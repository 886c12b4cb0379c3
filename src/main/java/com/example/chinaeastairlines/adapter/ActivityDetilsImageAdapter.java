/*
 * Supplies an activity's images to a grid and loads each one with Glide. The URL is the server
 * base from GlobalVariable joined to the image's relative file path. The item layout's root must
 * itself be an ImageView, because getView casts the whole row view to ImageView.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.ActivityDetatisBean;
import com.example.chinaeastairlines.util.GlobalVariable;

import java.util.List;

/**
 * 活动详情的图片（横向 GridView）
 */
public class ActivityDetilsImageAdapter extends BaseAdapter {
    private Context context;
    private List<ActivityDetatisBean.images> images;

    public ActivityDetilsImageAdapter(Context context, List<ActivityDetatisBean.images> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.auditing_detils_image_item, null);
        }
        // Glide ties the request to the target view, so a recycled cell's earlier load is replaced
        // by this one. A path of "/upload/a.jpg" loads SERVERSITE + "/upload/a.jpg", with no
        // separator added between the two.
        Glide.with(context).load(GlobalVariable.SERVERSITE + images.get(position).getFile_path()).into((ImageView) convertView);
        return convertView;
    }
}
