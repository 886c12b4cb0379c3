/*
 * Lists satisfaction-survey subjects as cards and opens SiteCommentDetails for the tapped one.
 * getView recycles rows through a ViewHolder kept in the view tag, loads the subject image when
 * there is one, and sets the subject name. The card's click handler checks the user's permissions
 * in GlobalData before it starts the details screen. It passes the subject's id, its name and two
 * string flags.
 */
package com.example.chinaeastairlines.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.Satisfaction;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.main.satisfaction.SiteCommentDetails;

import java.util.List;

public class SatisfactionMainSiteAdapter extends BaseAdapter {
    private Context context;
    private List<Satisfaction> satisfactions;
    private boolean isCanteen;
    /**
     * Passed on as the isPeople extra of every details intent.
     */
    private boolean isPeople;

    public SatisfactionMainSiteAdapter( Context context, List<Satisfaction> satisfactions, boolean isCanteen, boolean isPeople) {
        this.context = context;
        this.satisfactions = satisfactions;
        this.isCanteen = isCanteen;
        this.isPeople = isPeople;
    }

    @Override
    public int getCount() {
        return satisfactions.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_satisfaction_main_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // An image is loaded only when the subject has one. Its file path is appended to a fixed
        // server prefix, and Glide shows R.mipmap.banner if loading fails.
        if (satisfactions.get(position).getSatisfaction_image() != null) {
            Glide.with(context).load("http://203.0.113.10:3000" + satisfactions.get(position).getSatisfaction_image().getFile_path()).error(R.mipmap.banner).into(holder.image);
        }
        // One subject name gets a suffix saying its reviews come from people who eat there more
        // than five times a month. Other subjects show the name as is.
        if (satisfactions.get(position).getSurvey_subject().equals("机关食堂")) {
            holder.name.setText(satisfactions.get(position).getSurvey_subject() + "（每月5次以上用餐人员点评）");
        } else {
            holder.name.setText(satisfactions.get(position).getSurvey_subject());
        }
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission is checked on each tap, not when the row is built. Only a permission
                // list that contains vote opens the details screen; otherwise a toast says the
                // user lacks permission for this module.
                if (GlobalData.permissions.getSatisfaction_degree_investigation().contains("vote")){
                    // A subject whose id is default.survey.canteen goes out with isCanteen set to
                    // true, and all others with false. Apart from that, both branches send the
                    // same extras.
                    if (satisfactions.get(position).getId().equals("default.survey.canteen")) {
                        Log.e("食堂", "=1");
                        Intent intent = new Intent(context, SiteCommentDetails.class);
                        // The flags are sent as the strings true and false, not as booleans, so
                        // SiteCommentDetails must read them with getStringExtra.
                        intent.putExtra("isCanteen", "true");
                        if (isPeople) {
                            intent.putExtra("isPeople", "true");
                        } else {
                            intent.putExtra("isPeople", "false");
                        }
                        intent.putExtra("id", satisfactions.get(position).getId());
                        intent.putExtra("name", satisfactions.get(position).getSurvey_subject());
                        ((Activity) context).startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, SiteCommentDetails.class);
                        intent.putExtra("isCanteen", "false");
                        if (isPeople) {
                            intent.putExtra("isPeople", "true");
                        } else {
                            intent.putExtra("isPeople", "false");
                        }
                        intent.putExtra("id", satisfactions.get(position).getId());
                        intent.putExtra("name", satisfactions.get(position).getSurvey_subject());
                        ((Activity) context).startActivity(intent);
                    }
                }else {
                    Toast.makeText(context,"您没有此模块权限",Toast.LENGTH_SHORT).show();
                }

            }
        });
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.cardview)
        CardView cardview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
