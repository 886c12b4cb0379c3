/*
 * Shows a two-level tree of nodes in a ListView on top of TreeListViewAdapter, using one row
 * layout whose parent part or child part is shown depending on whether the node has a parent.
 * Checkbox clicks are passed to the base class's setChecked. While isClickChooseAll is 1, every
 * bind overwrites each node's checked state with isChooseAll. The first user click on a checkbox
 * sets it to 0, so later binds show the nodes' own state. A child whose bean id equals the current
 * user's department id is set checked both on click and during those forced binds.
 */
package com.example.chinaeastairlines.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.main.tradeunionactivity.SectionListBeanFromJson;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeListViewAdapter;

import java.util.List;

public class SimpleTreeAdapter extends TreeListViewAdapter {
    /**
     * Target state applied to every node while isClickChooseAll is 1: true checks all, false
     * unchecks all.
     */
    boolean isChooseAll;
    // 1代表需要数据自动勾选
    int isClickChooseAll = 0;

    public SimpleTreeAdapter(ListView mTree, Context context, List<Node> datas,
                             int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    /**
     * Unlike the shorter constructor, this one sets the select-all mode; the shorter one leaves
     * isChooseAll false and isClickChooseAll 0, so nothing is forced.
     */
    public SimpleTreeAdapter(ListView mTree, Context context, List<Node> datas,
                             int defaultExpandLevel, int iconExpand, int iconNoExpand, boolean isChooseAll, int isClickChooseAll) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        this.isChooseAll = isChooseAll;
        this.isClickChooseAll = isClickChooseAll;
        Log.e("=", "=isChooseAll" + isChooseAll);
    }


    /**
     * Called by the base adapter for each visible node. It reuses the holder stored in the row's
     * tag and then fills either the parent part or the child part.
     */
    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row may have shown a root before and a child now, so both parts have their
        // visibility set on every bind below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Root nodes (no parent) use the title and first checkbox; children use childGroupTV and
        // the second checkbox.
        if (node.getParent() == null) {
            holder.llChild.setVisibility(View.GONE);
            holder.rlParent.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind so that it captures the node currently shown
            // by this recycled row.
            holder.cbSelectTree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClickChooseAll = 0;
                    setChecked(node, holder.cbSelectTree.isChecked());
                }
            });
            // Forced mode writes into the node itself, not just the checkbox, so the model keeps
            // the select-all state.
            if (isClickChooseAll == 1) {
                if (isChooseAll) {
                    node.setChecked(true);
                } else {
                    node.setChecked(false);
                }
            }

            // The checkbox always mirrors node.isChecked(), so a recycled row never keeps the
            // previous node's tick.
            if (node.isChecked()) {
                holder.cbSelectTree.setChecked(true);
            } else {
                holder.cbSelectTree.setChecked(false);
            }

            holder.title.setText(node.getName());
        } else {
            // Child branch: the node's bean is cast to SectionListBeanFromJson.Section2 here and
            // in the listener, so every child node must carry that bean type, and GlobalData.user
            // with its department must be set.
            holder.llChild.setVisibility(View.VISIBLE);
            holder.rlParent.setVisibility(View.GONE);
            holder.cbSelectTree2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the user's own department always re-checks it and does not leave
                    // forced mode; any other child takes the checkbox's new state and ends forced
                    // mode.
                    if (GlobalData.user.getDepartment().getId().equals((((SectionListBeanFromJson.Section2) node.getBean()).getId()))) {
                        setChecked(node, true);
                    } else {
                        isClickChooseAll = 0;
                        setChecked(node, holder.cbSelectTree2.isChecked());
                    }
                }
            });
            // Example: with isClickChooseAll 1 and isChooseAll false, the user's own department is
            // first set false and then true, so its box shows checked while every other child
            // shows unchecked.
            if (isClickChooseAll == 1) {
                if (isChooseAll) {
                    node.setChecked(true);
                } else {
                    node.setChecked(false);
                }

                if (GlobalData.user.getDepartment().getId().equals((((SectionListBeanFromJson.Section2) node.getBean()).getId()))) {
                    node.setChecked(true);
                }
            }
            if (node.isChecked()) {
                holder.cbSelectTree2.setChecked(true);
            } else {
                holder.cbSelectTree2.setChecked(false);
            }
            holder.childGroupTV.setText(node.getName());
        }
        return convertView;
    }

    /**
     * Holder for the shared row layout, which carries both the parent views (title, cbSelectTree,
     * rlParent) and the child views (childGroupTV, cbSelectTree2, llChild).
     */
    static class ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.cb_select_tree)
        CheckBox cbSelectTree;
        @Bind(R.id.rl_parent)
        RelativeLayout rlParent;

        @Bind(R.id.childGroupTV)
        TextView childGroupTV;
        @Bind(R.id.cb_select_tree_2)
        CheckBox cbSelectTree2;
        @Bind(R.id.ll_child)
        LinearLayout llChild;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * ViewHolder2 and ViewHolder3 hold only a title or childGroupTV plus cbSelectTree;
     * getConvertView uses ViewHolder alone.
     */
    static class ViewHolder2 {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.cb_select_tree)
        CheckBox cbSelectTree;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder3 {

        @Bind(R.id.childGroupTV)
        TextView childGroupTV;
        @Bind(R.id.cb_select_tree)
        CheckBox cbSelectTree;

        ViewHolder3(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
