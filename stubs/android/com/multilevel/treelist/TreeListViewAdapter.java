// Stand-in for the multilevel tree list library's adapter. Own code written from the app's callers, not
// the real library: it links the nodes into a tree by id/pId, shows the roots and the children of expanded
// nodes (those above defaultExpandLevel start expanded), expands or collapses a node on a tap, and spreads
// a checked state from a node to all its children.
package com.multilevel.treelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeListViewAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    private final List<Node> allNodes = new ArrayList<>();
    private final List<Node> visibleNodes = new ArrayList<>();

    public TreeListViewAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        mInflater = LayoutInflater.from(context);
        for (Node node : datas) {
            node.parent = null;
            node.children.clear();
        }
        for (Node node : datas) {
            for (Node other : datas) {
                if (other != node && other.id.equals(node.pId)) {
                    node.parent = other;
                    other.children.add(node);
                    break;
                }
            }
        }
        for (Node node : datas) {
            if (node.parent == null) {
                addInTreeOrder(node, defaultExpandLevel);
            }
        }
        refresh();
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = visibleNodes.get(position);
                if (!node.children.isEmpty()) {
                    node.expanded = !node.expanded;
                    refresh();
                }
            }
        });
    }

    /** The expand/collapse icons are accepted for the callers' sake; the app's rows draw no icon. */
    public TreeListViewAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        this(mTree, context, datas, defaultExpandLevel);
    }

    private void addInTreeOrder(Node node, int defaultExpandLevel) {
        node.expanded = node.getLevel() < defaultExpandLevel;
        allNodes.add(node);
        for (Node child : node.children) {
            addInTreeOrder(child, defaultExpandLevel);
        }
    }

    private void refresh() {
        visibleNodes.clear();
        for (Node node : allNodes) {
            boolean shown = true;
            for (Node p = node.parent; p != null; p = p.parent) {
                shown &= p.expanded;
            }
            if (shown) {
                visibleNodes.add(node);
            }
        }
        notifyDataSetChanged();
    }

    /** Every node, parents before their children. */
    public List<Node> getAllNodes() {
        return allNodes;
    }

    /** Checks or unchecks the node and all nodes below it. */
    protected void setChecked(Node node, boolean checked) {
        spread(node, checked);
        notifyDataSetChanged();
    }

    private void spread(Node node, boolean checked) {
        node.setChecked(checked);
        for (Node child : node.children) {
            spread(child, checked);
        }
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(visibleNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
