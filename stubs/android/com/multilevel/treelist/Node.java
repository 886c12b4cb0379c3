// Stand-in for the multilevel tree list library's node. Own code written from the app's callers:
// a node knows its id, its parent's id (pId), its name, the app's bean and whether it is checked.
package com.multilevel.treelist;

import java.util.ArrayList;
import java.util.List;

public class Node {
    final String id;
    final String pId;
    private final String name;
    private final Object bean;
    private boolean checked;
    Node parent;
    final List<Node> children = new ArrayList<>();
    boolean expanded;

    public Node(String id, String pId, String name, Object bean, boolean checked) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
        this.checked = checked;
    }

    public Node getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public Object getBean() {
        return bean;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
