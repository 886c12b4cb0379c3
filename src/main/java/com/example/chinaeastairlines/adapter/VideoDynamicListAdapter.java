/*
 * Builds rows for a list of video news items. Each row shows the title, a formatted creation time,
 * a cover image loaded with Glide, and a pin label. getView recycles rows through a ViewHolder
 * whose views ButterKnife binds when the row is first inflated. The label is shown or hidden from
 * the item's string flag on each bind, because a recycled row would otherwise keep the last row's
 * setting.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.VideoDynamicBean;
import com.example.chinaeastairlines.util.Utils;

import java.util.List;

public class VideoDynamicListAdapter extends BaseAdapter{
    private Context context;
    private List<VideoDynamicBean> videoDynamicBeans;

    public VideoDynamicListAdapter(Context context, List<VideoDynamicBean> videoDynamicBeans) {
        this.context = context;
        this.videoDynamicBeans = videoDynamicBeans;
    }

    @Override
    public int getCount() {
        return videoDynamicBeans.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        // The position must be below the list size that getCount reported, or get throws.
        final VideoDynamicBean videoDynamicBean = videoDynamicBeans.get(position);
        ViewHolder viewHolder = null;
        if ( view == null  ) {
            view = View.inflate(context, R.layout.item_video_dynamic, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.title.setText(videoDynamicBean.getTitle());
        viewHolder.time.setText(Utils.getStrTimeTransverseLine(videoDynamicBean.getCreate_at()));
        // The cover is the first entry of the cover list when that list is non-null and non-empty;
        // otherwise the bundled banner image is loaded. Both paths call into so a recycled row
        // never keeps an old picture, and both are center-cropped.
        if (videoDynamicBean.getCoverList() != null && videoDynamicBean.getCoverList().size() > 0) {
            Glide.with(context).load(videoDynamicBean.getCoverList().get(0)).centerCrop().into(viewHolder.img_cover);
        }else {
            Glide.with(context).load(R.mipmap.banner).centerCrop().into(viewHolder.img_cover);
        }
        // The flag is a string compared exactly with "false": only that value hides the label,
        // while "true", "False" or any other text shows it, and a null flag throws.
        if (videoDynamicBean.getIs_top().equals("false")) {//false是普通文章true是置顶文章
            viewHolder.txtStick.setVisibility(View.GONE);
        } else {
            viewHolder.txtStick.setVisibility(View.VISIBLE);
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.txt_stick)
        TextView txtStick;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.news1_ll)
        LinearLayout news1Ll;
        @Bind(R.id.img_cover)
        ImageView img_cover;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
