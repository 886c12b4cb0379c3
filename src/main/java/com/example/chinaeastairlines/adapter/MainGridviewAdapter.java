/*
 * Backs a grid of module tiles, where each string in the module list is a key such as "activity"
 * or "sympathy" that becomes one cell. getView reuses recycled cells through the ViewHolder kept
 * in the view tag, maps the key to an icon and a label, and attaches a click listener. The
 * listener picks the screen to open from the label it finds on the cell, not from the key. So the
 * key-to-label branches and the label-to-screen branches must be changed together. The context
 * must be an Activity because each click casts it to start the next screen.
 */
package com.example.chinaeastairlines.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.main.Intentionsolicitation.ISMain;
import com.example.chinaeastairlines.main.condole.CondoleMain2;
import com.example.chinaeastairlines.main.dynamic.DynamicClassifyActivity;
import com.example.chinaeastairlines.main.moneyaudit.MoneyAuditMain2;
import com.example.chinaeastairlines.main.publicdocument.PDMain;
import com.example.chinaeastairlines.main.recuperate.RecuperateMain;
import com.example.chinaeastairlines.main.skilltrain.SkilltrainMain;
import com.example.chinaeastairlines.main.tradeunionactivity.TUActivityMain2;

import java.util.List;

public class MainGridviewAdapter extends BaseAdapter{

    private Context context;
    /**
     * Module keys in display order, one grid cell per entry, so the list size is the cell count.
     */
    private List<String> modules;

    public MainGridviewAdapter(Context context, List<String> modules) {
        this.context = context;
        this.modules = modules;
        // Logs every key at construction. The list is held by reference, not copied, so later
        // changes to it show up in the next getCount and getView calls.
        for (String name:modules
                ) {
            Log.e("modules","="+name);
        }
    }

    @Override
    public int getCount() {
        return modules.size();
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
        final ViewHolder holder;
        // A new cell is inflated and bound only when there is no recycled one. The holder is
        // stored in the view tag so that a recycled cell skips the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_main_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each known key sets both the icon and the label. A key that matches none of the branches
        // sets nothing, so the cell keeps whatever image and label it already had.
        if (modules.get(position).equals("activity")) {
            holder.image.setImageResource(R.mipmap.activity);
            holder.name.setText("工会活动");
        } else if (modules.get(position).equals("opinion_collection")) {
            holder.image.setImageResource(R.mipmap.intention);
            holder.name.setText("意见箱");
        } else if (modules.get(position).equals("relax_action")) {
            holder.image.setImageResource(R.mipmap.recover);
            holder.name.setText("疗休养");
        } else if (modules.get(position).equals("sympathy")) {
            holder.image.setImageResource(R.mipmap.condole);
            holder.name.setText("员工慰问");
        } else if (modules.get(position).equals("grant_application")) {//经费申请
            holder.image.setImageResource(R.mipmap.audited);
            holder.name.setText("经费申请");
        } else if (modules.get(position).equals("document_manage")) {//公文管理
            holder.image.setImageResource(R.mipmap.document);
            holder.name.setText("公文中心");
        } else if (modules.get(position).equals("skill_training")) {//公开课
            holder.image.setImageResource(R.mipmap.skills);
            holder.name.setText("公开课");
        } else if (modules.get(position).equals("cake_ticket")) {//蛋糕券
            holder.image.setImageResource(R.mipmap.cake_ticket);
            holder.name.setText("福利");
        } else if (modules.get(position).equals("article")) {//我们家的事
            holder.image.setImageResource(R.mipmap.dongtai);
            holder.name.setText("我们家的事");
        }

        // A new listener replaces the old one on every call, and it reads holder.name when the
        // click happens, so a recycled cell dispatches on the label it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label text set in getView decides the target screen. A label with no match
                // here makes the click do nothing.
                if (holder.name.getText().equals("工会活动")) {
                    // This cast requires the adapter's context to be an Activity; any other
                    // Context throws ClassCastException when the cell is clicked.
                    Intent intent=new Intent(context,TUActivityMain2.class);
                    ((Activity)context).startActivity(intent);
                } else if (holder.name.getText().equals("意见箱")) {
                    Intent intent=new Intent(context,ISMain.class);
                    ((Activity)context).startActivity(intent);
                } else if (holder.name.getText().equals("疗休养")) {
                    Intent intent=new Intent(context,RecuperateMain.class);
                    ((Activity)context).startActivity(intent);
                } else if (holder.name.getText().equals("员工慰问")) {
                    Intent intent=new Intent(context,CondoleMain2.class);
                    ((Activity)context).startActivity(intent);
                } else if (holder.name.getText().equals("经费申请")) {//经费申请
                    Intent intent=new Intent(context,MoneyAuditMain2.class);
                    ((Activity)context).startActivity(intent);
                } else if (holder.name.getText().equals("公文中心")) {//公文管理
                    Intent intent=new Intent(context,PDMain.class);
                    ((Activity)context).startActivity(intent);
                } else if (holder.name.getText().equals("公开课")) {//公开课
                    Intent intent=new Intent(context,SkilltrainMain.class);
                    ((Activity)context).startActivity(intent);
                } else if (holder.name.getText().equals("福利")) {//福利
                    // Unlike the other entries, this one opens a fixed web address through an
                    // implicit ACTION_VIEW intent, so the system picks the app that handles it.
                    // startActivity throws ActivityNotFoundException if no such app is installed.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://corp.m.dongfangfuli.com/union/dhbjfgs");
                    intent.setData(content_url);
                    ((Activity)context).startActivity(intent);
                } else if (holder.name.getText().equals("我们家的事")) {//我们家的事
                    Intent intent=new Intent(context,DynamicClassifyActivity.class);
                    ((Activity)context).startActivity(intent);
                }

            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
