/*
 * Feeds an ExpandableListView with a two-level tree. Each TradeUnion is a group row showing its
 * name and member count, and each Section in its children list is a child row. The section's
 * members are drawn as a stack of name labels inside that child row. Tapping a name first reports
 * the group, child and member positions to the optional listener, and in mode 2 it also opens
 * SiteCommentDetails for that member.
 */
package com.example.chinaeastairlines.main.member;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.Section;
import com.example.chinaeastairlines.bean.SimpleMember;
import com.example.chinaeastairlines.bean.TradeUnion;
import com.example.chinaeastairlines.main.satisfaction.SiteCommentDetails;

import java.util.List;

/**
 * 部门树：工会（组）下的部门（子项），部门中列出会员。
 * mode 1 组织架构；mode 2 人员评价，点会员进入评价。
 */
public class MainAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Stored by reference, not copied, so a caller that changes the list must call
     * notifyDataSetChanged.
     */
    private List<TradeUnion> unions;
    private int mode;
    private OnExpandClickListener listener;

    public interface OnExpandClickListener {
        /**
         * childIndex is the member's position within the section's members list, not a position in
         * the list view.
         */
        void onclick(int parentPosition, int childPosition, int childIndex);
    }

    public MainAdapter(Context context, List<TradeUnion> unions, int mode) {
        this.context = context;
        this.unions = unions;
        this.mode = mode;
    }

    public void setOnChildListener(OnExpandClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return unions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Section> children = unions.get(groupPosition).getChildren();
        // Null children count as zero, so a union without sections shows as a group that expands
        // to nothing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return unions.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads children without a null check; the list view only asks for positions below
        // getChildrenCount, which is zero when children is null.
        return unions.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids shift whenever the order of
        // the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text is set again on each call rather than only on
        // inflation.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dept_group, null);
        }
        TradeUnion union = unions.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.dept_name)).setText(union.getDept_name());
        ((TextView) convertView.findViewById(R.id.dept_total)).setText(union.getMember_total() + "人");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dept_child, null);
        }
        Section section = unions.get(groupPosition).getChildren().get(childPosition);
        ((TextView) convertView.findViewById(R.id.section_name)).setText(section.getDept_name());
        LinearLayout members = (LinearLayout) convertView.findViewById(R.id.section_members);
        // A recycled child row still holds the labels of its previous section, so they are cleared
        // before the new names are added.
        members.removeAllViews();
        List<SimpleMember> list = section.getMembers();
        // A null members list leaves the row with only the section name.
        for (int i = 0; list != null && i < list.size(); i++) {
            // index and member are copied into finals so each label's click reports its own
            // member.
            final int index = i;
            final SimpleMember member = list.get(i);
            TextView name = (TextView) View.inflate(context, R.layout.item_dept_member, null);
            name.setText(member.getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onclick(groupPosition, childPosition, index);
                    }
                    // Mode 2 passes the string flags "false" for canteen and "true" for people,
                    // plus the member's id and name. Other modes only notify the listener.
                    if (mode == 2) {
                        Intent intent = new Intent(context, SiteCommentDetails.class);
                        intent.putExtra("isCanteen", "false");
                        intent.putExtra("isPeople", "true");
                        intent.putExtra("id", member.getId());
                        intent.putExtra("name", member.getName());
                        context.startActivity(intent);
                    }
                }
            });
            members.addView(name);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must report themselves selectable for the expandable list view to deliver child
        // clicks.
        return true;
    }
}
