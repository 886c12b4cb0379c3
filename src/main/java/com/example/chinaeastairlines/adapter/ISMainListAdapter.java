/*
 * Lists suggestion-box entries with title, content, publisher name, creation time and vote count.
 * Tapping a row opens ISDetails for that entry, passing its id as the "id" extra. Each row's views
 * are found once and kept in a ViewHolder stored in the row's tag, so recycled rows skip the
 * lookups.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.IntentionSolicitation;
import com.example.chinaeastairlines.main.Intentionsolicitation.ISDetails;
import com.example.chinaeastairlines.util.Utils;

import java.util.List;

/**
 * 意见箱列表，点一行打开它的详情
 */
public class ISMainListAdapter extends BaseAdapter {
    private Context context;
    private List<IntentionSolicitation> intentionSolicitations;

    public ISMainListAdapter(Context context, List<IntentionSolicitation> intentionSolicitations) {
        this.context = context;
        this.intentionSolicitations = intentionSolicitations;
    }

    @Override
    public int getCount() {
        return intentionSolicitations.size();
    }

    @Override
    public Object getItem(int position) {
        return intentionSolicitations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Declared final so the click listener below captures the entry for this exact position.
        final IntentionSolicitation item = intentionSolicitations.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_is_main_list, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // This relies on every recycled row having been inflated in the branch above with a
            // ViewHolder tag; any other view would fail the cast.
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.title.setText(item.getTitle());
        viewHolder.content.setText(item.getContent());
        // An entry without a publisher shows an empty name instead of failing on the null.
        viewHolder.name.setText(item.getPublisher() == null ? "" : item.getPublisher().getName());
        viewHolder.time.setText(Utils.getStrTimeTransverseLine(item.getCreate_at()));
        // A vote count of 12 displays as "12票". The int is 0 when the data had none.
        viewHolder.voteCount.setText(item.getVote_count() + "票");
        // A new listener is set on every bind and replaces the one a recycled row carried, so a
        // tap opens the entry the row now shows, not the one it showed before.
        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launching from the adapter's context needs an Activity context. A non-activity
                // context would need FLAG_ACTIVITY_NEW_TASK to start the screen.
                Intent intent = new Intent(context, ISDetails.class);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds one row's views, found by id in the constructor. It is static, so it keeps no
     * reference to the adapter.
     */
    static class ViewHolder {
        View llItem;
        TextView title;
        TextView content;
        TextView name;
        TextView time;
        TextView voteCount;

        ViewHolder(View view) {
            llItem = view.findViewById(R.id.ll_item);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            voteCount = (TextView) view.findViewById(R.id.vote_count);
        }
    }
}
