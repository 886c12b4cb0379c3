/*
 * Feeds a grid of training items, each showing a cover image, a video/audio tag, title and
 * description. getView reuses a cached holder per row. A tap on the item opens a video detail
 * screen or an audio player, chosen by the item's vod_type, and passes its id and duration.
 */
package com.example.chinaeastairlines.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.SkillTrainBean;
import com.example.chinaeastairlines.main.skilltrain.Mp3Activity;
import com.example.chinaeastairlines.main.skilltrain.VedioDetails;

import java.util.List;

public class SkillTrainGridviewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getCount and getView read it directly, so a null list fails on the first
     * layout pass.
     */
    private List<SkillTrainBean> skillTrainBeanList;

    public SkillTrainGridviewAdapter(Context context, List<SkillTrainBean> skillTrainBeanList) {
        this.context = context;
        this.skillTrainBeanList = skillTrainBeanList;
    }

    @Override
    public int getCount() {
        return skillTrainBeanList.size();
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

        // The bean is final so that the click listener below opens the item of this position, even
        // after the row is recycled.
        final SkillTrainBean skillTrainBean = skillTrainBeanList.get(position);
        ViewHolder viewHolder;

        // A new row gets its holder stored as the tag; a recycled row reads it back instead of
        // finding the views again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_skilltrain, null);
            viewHolder = new ViewHolder(convertView);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // vod_type "0" means video, shown in blue; any other value, including an empty one, is
        // treated as audio in yellow. A null vod_type throws here.
        if (skillTrainBean.getVod_type().equals("0")) {
            viewHolder.videoOrVoice.setText("视频");
            viewHolder.videoOrVoice.setBackgroundColor(Color.parseColor("#03a9f4"));
        } else {
            viewHolder.videoOrVoice.setText("音频");
            viewHolder.videoOrVoice.setBackgroundColor(Color.parseColor("#ffcc1d"));
        }
        viewHolder.name.setText(skillTrainBean.getTitle());
        viewHolder.classify.setText(skillTrainBean.getDescription());

        //glide加载图片
        Glide.with(context).load("http://203.0.113.10:3000" + skillTrainBean.getCover().getPath()).into(viewHolder.coverImage);


        // The listener is set again on each bind to capture the current bean. Starting the screen
        // casts context to Activity, so the adapter must be built with an Activity context.
        viewHolder.rlOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both targets receive the same extras under "vedioID" and "duration"; only the
                // destination class depends on vod_type, with the same "0" test as the label.
                if (skillTrainBean.getVod_type().equals("0")){
                    Intent intent = new Intent(context, VedioDetails.class);
                    intent.putExtra("vedioID", skillTrainBean.getId());
                    intent.putExtra("duration", skillTrainBean.getDuration());
                    ((Activity) context).startActivity(intent);
                }else {
                    Intent intent = new Intent(context, Mp3Activity.class);
                    intent.putExtra("vedioID", skillTrainBean.getId());
                    intent.putExtra("duration", skillTrainBean.getDuration());
                    ((Activity) context).startActivity(intent);

                }
            }
        });
        return convertView;
    }

    /**
     * Cached references to one grid item's views, filled through ButterKnife when the row is first
     * inflated.
     */
    static class ViewHolder {
        @Bind(R.id.cover_image)
        ImageView coverImage;
        @Bind(R.id.video_or_voice)
        TextView videoOrVoice;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.classify)
        TextView classify;
        @Bind(R.id.rl_option)
        RelativeLayout rlOption;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
