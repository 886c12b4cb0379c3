/*
 * Lists a user's study records, one row per StudyRecordBean, and opens a player screen when a row
 * is tapped. getView recycles rows through a ViewHolder kept in the view tag. It fills in the
 * title, category, progress percentage and update time, loads the cover with Glide, and attaches a
 * click listener. The tap picks a video or an audio screen from the record's file type and passes
 * the record's vod id and duration as extras.
 */
package com.example.chinaeastairlines.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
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
import com.example.chinaeastairlines.bean.StudyRecordBean;
import com.example.chinaeastairlines.main.skilltrain.Mp3Activity;
import com.example.chinaeastairlines.main.skilltrain.VedioDetails;
import com.example.chinaeastairlines.util.Utils;

import java.util.List;

public class MyStudyRecordAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it directly, so position must be below the
     * list's current size.
     */
    private List<StudyRecordBean> studyRecordBeens;
    private LayoutInflater inflater;
    private Context context;

    public MyStudyRecordAdapter(Context context, List<StudyRecordBean> studyRecordBeens) {
        this.context = context;
        this.studyRecordBeens = studyRecordBeens;
    }

    @Override
    public int getCount() {
        return studyRecordBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StudyRecordBean studyRecordBean = studyRecordBeens.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The record's nested file info must be present, because the title, cover path and type
        // are all read through it.
        holder.title.setText(studyRecordBean.getVod_file_info().getTitle());
        holder.type.setText(studyRecordBean.getCategory_string());
        // Progress is shown as the visit rate followed by a percent sign, so 75 becomes 75%.
        holder.status.setText(studyRecordBean.getVisite_rate() + "%");
        holder.time.setText(Utils.getStrTimeTransverseLine(studyRecordBean.getUpdate_time()));
        // The record's cover path is appended to a fixed server prefix to build the URL that Glide
        // loads into the row.
        Glide.with(context).load("http://203.0.113.10:3000" + studyRecordBean.getVod_file_info().getCover().getPath()).into(holder.coverImage);
        // The listener is set again on every call, so a recycled row opens the record it now shows
        // rather than the one it held before.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vod_type "0" is a video, anything else is audio
                if (studyRecordBean.getVod_file_info().getVod_type().equals("0")) {
                    // Both branches send the same extras under the same keys, vedioID and
                    // duration. The context must be an Activity for the cast that starts either
                    // screen.
                    Intent intent = new Intent(context, VedioDetails.class);
                    intent.putExtra("vedioID", studyRecordBean.getVod_id());
                    intent.putExtra("duration", studyRecordBean.getDuration());
                    ((Activity) context).startActivity(intent);
                } else {
                    Intent intent = new Intent(context, Mp3Activity.class);
                    intent.putExtra("vedioID", studyRecordBean.getVod_id());
                    intent.putExtra("duration", studyRecordBean.getDuration());
                    ((Activity) context).startActivity(intent);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.cover_image)
        ImageView coverImage;
        @Bind(R.id.video_or_voice)
        TextView videoOrVoice;
        @Bind(R.id.rl_image)
        RelativeLayout rlImage;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.rl)
        RelativeLayout rl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
