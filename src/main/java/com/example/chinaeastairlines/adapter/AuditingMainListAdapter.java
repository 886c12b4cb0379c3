/*
 * Shows approval items as rows and routes taps by approval type. "1" opens ActivityAuditing, "2"
 * CondoleAuditing and "3" MoneyAuditing, and each gets the item's id and the to-do or done flag.
 * The same type picks which text goes in the name view, while the subject and publish time fill
 * the rest. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.example.chinaeastairlines.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.Auditing;
import com.example.chinaeastairlines.main.auditing.ActivityAuditing;
import com.example.chinaeastairlines.main.auditing.CondoleAuditing;
import com.example.chinaeastairlines.main.auditing.MoneyAuditing;
import com.example.chinaeastairlines.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 审批页：待办/已办项目适配器
 */

public class AuditingMainListAdapter extends BaseAdapter {

    /**
     * Must be an Activity, since the tap handler casts it to start the approval screens.
     */
    private Context context;
    private List<Auditing> auditings;
    /**
     * Not read here; it is only forwarded to each opened screen as a decimal string under the key
     * isTodoOrDone.
     */
    private int isTodoOrDone;
    public AuditingMainListAdapter(Context context, List<Auditing> auditings, int isTodoOrDone) {
        this.context = context;
        this.auditings = auditings;
        this.isTodoOrDone = isTodoOrDone;
    }

    @Override
    public int getCount() {
        return auditings.size();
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
            convertView = View.inflate(context, R.layout.item_auditing_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Replaced on every getView so a recycled card uses its current position. The type must
        // not be null, as equals is called on it, and a type outside 1 to 3 starts nothing.
        viewHolder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auditings.get(position).getApproval_type().equals("1")) {
                    Intent intent = new Intent(context, ActivityAuditing.class);
                    intent.putExtra("id", auditings.get(position).getId());
                    intent.putExtra("isTodoOrDone", String.valueOf(isTodoOrDone));
                    ((Activity) context).startActivity(intent);
                } else if (auditings.get(position).getApproval_type().equals("2")) {
                    Intent intent = new Intent(context, CondoleAuditing.class);
                    intent.putExtra("id", auditings.get(position).getId());
                    intent.putExtra("isTodoOrDone", String.valueOf(isTodoOrDone));
                    ((Activity) context).startActivity(intent);
                } else if (auditings.get(position).getApproval_type().equals("3")) {
                    Intent intent = new Intent(context, MoneyAuditing.class);
                    intent.putExtra("id", auditings.get(position).getId());
                    intent.putExtra("isTodoOrDone", String.valueOf(isTodoOrDone));
                    ((Activity) context).startActivity(intent);
                }

            }
        });

        // A null publish date leaves the time view untouched, so it keeps whatever a recycled row
        // last showed.
        if (auditings.get(position).getPublish_date() != null) {
            viewHolder.txtTime.setText(Utils.getStrTime(auditings.get(position).getPublish_date()));
        }

        // Types 2 and 3 both show the project purpose; any other type leaves the name view as it
        // was.
        if (auditings.get(position).getApproval_type().equals("1")) {
            viewHolder.txtName.setText(auditings.get(position).getProject_content());
        } else if (auditings.get(position).getApproval_type().equals("2")) {
            viewHolder.txtName.setText(auditings.get(position).getProject_purpose());
        } else if (auditings.get(position).getApproval_type().equals("3")) {
            viewHolder.txtName.setText(auditings.get(position).getProject_purpose());
        }

        viewHolder.accessoryName.setText(auditings.get(position).getProject_subject());

        return convertView;
    }

    /**
     * Made once per inflated row and stored as its tag; ButterKnife.bind fills the annotated
     * fields from that row's views.
     */
    static class ViewHolder {
        @Bind(R.id.accessory_icon)
        CircleImageView accessoryIcon;
        @Bind(R.id.accessory_name)
        TextView accessoryName;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.cardview)
        CardView cardview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
