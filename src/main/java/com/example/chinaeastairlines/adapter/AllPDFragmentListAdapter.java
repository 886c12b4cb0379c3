/*
 * Turns a list of PublicDocListBean into notice rows. getView reuses or inflates a row, splits the
 * title over two text views by how many characters fit on one screen line, shows the creation
 * time, and opens PDDetails with the item's id when the card is tapped. The ViewHolder stored as
 * each row's tag saves repeated view lookups on recycled rows.
 */
package com.example.chinaeastairlines.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.PublicDocListBean;
import com.example.chinaeastairlines.main.publicdocument.PDDetails;
import com.example.chinaeastairlines.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 单位通知页：未读项目适配器
 */

public class AllPDFragmentListAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because getView casts it to read the window size and to start
     * PDDetails.
     */
    private Context context;
    private List<PublicDocListBean> publicDocuments;

    public AllPDFragmentListAdapter(Context context, List<PublicDocListBean> publicDocuments) {
        this.context = context;
        this.publicDocuments = publicDocuments;
    }

    @Override
    public int getCount() {
        return publicDocuments.size();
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
        final ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_unread_pd_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WindowManager wm = ((Activity)context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // 屏幕宽度
        int PMwidth = outMetrics.widthPixels;

        // 布局中其他控件估计占用的总宽度，102dp
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds 102dp to the nearest pixel: at density 3, (int)(306 + 0.5) = 306.
        int ZYwidth = (int) (102 * scale + 0.5f);
        // 定义平均汉字宽度，14sp
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        int WZwidth = (int) (14 * fontScale + 0.5f);

        // 一行能显示的汉字最大数量，超出部分显示在第二个控件中
        final int WZNum = (PMwidth - ZYwidth) / WZwidth;

        viewHolder.txtDetils.setMaxEms(WZNum);
        String str = publicDocuments.get(position).getDoc_title();
        // With WZNum 18, a 25-character title puts characters 0 to 17 in txtDetils and the last 7
        // in accessoryName. A title that fits clears accessoryName so a recycled row shows no
        // leftover text. The title must not be null.
        if (str.length() > WZNum) {
            viewHolder.txtDetils.setText(str.substring(0, WZNum));
            viewHolder.accessoryName.setText(str.substring(WZNum, str.length()));
        } else {
            viewHolder.txtDetils.setText(str);
            viewHolder.accessoryName.setText("");
        }

        viewHolder.txtTime.setText(Utils.getStrTimeYue(publicDocuments.get(position).getCreate_time()));

        // A new listener on every call keeps a recycled card tied to the position it now shows.
        viewHolder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PDDetails.class);
                intent.putExtra("id", publicDocuments.get(position).getId());
                ((Activity) context).startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.accessory_icon)
        CircleImageView accessoryIcon;
        @Bind(R.id.accessory_name)
        TextView accessoryName;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_detils)
        TextView txtDetils;
        @Bind(R.id.cardview)
        CardView cardview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Parses a year年month月day日 string as midnight in the default time zone and keeps the first ten
     * digits of its epoch milliseconds, which are the whole seconds while that value has 13
     * digits. Any failure is printed and null is returned.
     */
    public String data(String time) {

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date date = null;
        String times = null;

        try {
            date = sdr.parse(time);
            long l = date.getTime();
            String stf = String.valueOf(l);
            times = stf.substring(0, 10);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * Reads time as epoch seconds that must fit an int, since Integer.parseInt throws otherwise,
     * and formats it as month月day日. The 1000L factor makes the millisecond product a long.
     */
    public static String times(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));
    }
}
