/*
 * Shows a list of news items in three row layouts, chosen by how many cover images each item has.
 * getItemViewType picks the type, and getView inflates the matching layout and holder or reuses
 * the recycled one. It then fills in the title, pinned label, date and covers. Two helpers convert
 * date strings to and from timestamps.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.PublicNewsListBean;
import com.example.chinaeastairlines.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *              全部新闻下的ListViewAdapter
 */

public class AllNewsFragmentListAdapter extends BaseAdapter {
    private Context context;
    private List<PublicNewsListBean> publicNewsListBeens;
    /**
     * These are the type values getItemViewType returns. The list uses them as indexes into its
     * recycled-view pools, so each must stay below the value of getViewTypeCount.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

    public AllNewsFragmentListAdapter(Context context, List<PublicNewsListBean> publicNewsListBeens) {
        this.context = context;
        this.publicNewsListBeens = publicNewsListBeens;
    }

    @Override
    public int getCount() {
        return publicNewsListBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // 有3种item的类型
    @Override
    public int getViewTypeCount() {
        // The list keeps this many recycled-view pools, indexed by type; the value must stay above
        // TYPE_3.
        return 5;
    }


    @Override
    public int getItemViewType(int position) {
        // A null or empty cover list gives the text-only TYPE_3. One or two covers give TYPE_1,
        // which shows only the first cover. Three or more give TYPE_2, which shows the first
        // three; for example, with 4 covers the fourth is not shown.
        int flag = TYPE_1;
        PublicNewsListBean publicNewsListBean = publicNewsListBeens.get(position);
        if (publicNewsListBean.getCoverList() == null || publicNewsListBean.getCoverList().size() == 0) {
            flag = TYPE_3;
        } else if (publicNewsListBean.getCoverList().size() <= 2) {
            flag = TYPE_1;
        } else {
            flag = TYPE_2;
        }
        return flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        ViewHolder3 viewHolder3 = null;

        int type = getItemViewType(position);
        PublicNewsListBean publicNewsListBean = publicNewsListBeens.get(position);
        // Only the holder for the current type is set; the other two stay null and are not read
        // below.
        if (convertView == null) {
            if (type == TYPE_1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_news_1, null);
                viewHolder1 = new ViewHolder1(convertView);
                convertView.setTag(viewHolder1);
            } else if (type == TYPE_2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_news_2, null);
                viewHolder2 = new ViewHolder2(convertView);
                convertView.setTag(viewHolder2);
            } else if (type == TYPE_3) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_news_3, null);
                viewHolder3 = new ViewHolder3(convertView);
                convertView.setTag(viewHolder3);
            }
        } else {
            // The cast holds because the list only hands back a view recycled from a row of the
            // same type.
            if (type == TYPE_1) {
                viewHolder1 = (ViewHolder1) convertView.getTag();
            } else if (type == TYPE_2) {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            } else if (type == TYPE_3) {
                viewHolder3 = (ViewHolder3) convertView.getTag();
            }
        }
        if (type == TYPE_1) {
            // Any is_top value other than the exact string "false" shows the pinned label.
            // Visibility is set both ways so a recycled row does not keep an old state.
            if (publicNewsListBean.getIs_top().equals("false")) {
                viewHolder1.txt_stick_1.setVisibility(View.GONE);
            } else {
                viewHolder1.txt_stick_1.setVisibility(View.VISIBLE);
            }
            viewHolder1.title_1.setText(publicNewsListBean.getTitle());
            // Glide loads the first cover, center-cropped, into the single image view. The time
            // text comes from Utils.getStrTimeTransverseLine on create_at.
            Glide.with(context).load(publicNewsListBean.getCoverList().get(0)).centerCrop().into(viewHolder1.img_1);
            viewHolder1.time_1.setText(Utils.getStrTimeTransverseLine(publicNewsListBean.getCreate_at()));

        } else if (type == TYPE_2) {
            if (publicNewsListBean.getIs_top().equals("false")) {
                viewHolder2.txt_stick_2.setVisibility(View.GONE);
            } else {
                viewHolder2.txt_stick_2.setVisibility(View.VISIBLE);
            }
            viewHolder2.title_2.setText(publicNewsListBean.getTitle());
            // TYPE_2 guarantees at least three covers, so indexes 0 to 2 exist.
            Glide.with(context).load(publicNewsListBean.getCoverList().get(0)).centerCrop().into(viewHolder2.img_2_1);
            Glide.with(context).load(publicNewsListBean.getCoverList().get(1)).centerCrop().into(viewHolder2.img_2_2);
            Glide.with(context).load(publicNewsListBean.getCoverList().get(2)).centerCrop().into(viewHolder2.img_2_3);
            viewHolder2.time_2.setText(Utils.getStrTimeTransverseLine(publicNewsListBean.getCreate_at()));
        }else if(type == TYPE_3){
            if (publicNewsListBean.getIs_top().equals("false")) {
                viewHolder3.txt_stick_3.setVisibility(View.GONE);
            } else {
                viewHolder3.txt_stick_3.setVisibility(View.VISIBLE);
            }
            viewHolder3.title_3.setText(publicNewsListBean.getTitle());
            // The text-only layout has no image view, so only the title, time and pinned label are
            // filled.
            viewHolder3.time_3.setText(Utils.getStrTimeTransverseLine(publicNewsListBean.getCreate_at()));
        }
        return convertView;
    }



    /**
     * Parses a date in year-month-day form with Chinese separators and returns its epoch time as
     * seconds text. It returns null when parsing fails.
     */
    public String data(String time) {

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String times = null;
        try {
            Date date = sdr.parse(time);
            long l = date.getTime();
            // Keeps the first ten digits of the millisecond value, which equals whole seconds
            // while that value has thirteen digits: 1500000000000 gives 1500000000.
            times = String.valueOf(l).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return times;
    }


    /**
     * Turns a seconds string into month-day text in the default time zone. The input must be an
     * integer that fits in an int; otherwise a NumberFormatException is thrown.
     */
    public static String times(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
        @SuppressWarnings("unused")
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        // Multiplying by 1000L turns the int seconds into milliseconds in long arithmetic, so
        // 86400 becomes 86400000 without int overflow.
        return sdr.format(new Date(i * 1000L));

    }

    /**
     * Holder for the one-cover layout. Its fields are package-visible so that the ButterKnife
     * binder can set them.
     */
    static class ViewHolder1 {
        @Bind(R.id.title_1)
        TextView title_1;
        @Bind(R.id.time_1)
        TextView time_1;
        @Bind(R.id.txt_stick_1)
        TextView txt_stick_1;
        @Bind(R.id.img_1)
        ImageView img_1;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }

    }

    static class ViewHolder2 {
        @Bind(R.id.title_2)
        TextView title_2;
        @Bind(R.id.time_2)
        TextView time_2;
        @Bind(R.id.img_2_1)
        ImageView img_2_1;
        @Bind(R.id.img_2_2)
        ImageView img_2_2;
        @Bind(R.id.img_2_3)
        ImageView img_2_3;
        @Bind(R.id.txt_stick_2)
        TextView txt_stick_2;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }

    }
    static class ViewHolder3 {
        @Bind(R.id.title_3)
        TextView title_3;
        @Bind(R.id.time_3)
        TextView time_3;
        @Bind(R.id.txt_stick_3)
        TextView txt_stick_3;

        ViewHolder3(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
