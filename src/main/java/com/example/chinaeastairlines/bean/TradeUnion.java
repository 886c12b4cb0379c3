/*
 * Root of the trade-union tree, holding its own id, level, parent, name and member count, with
 * children as a list of Section entries that carry the members. Members hang only on Sections, so
 * counting all members means summing across children. member_total here is stored text, not
 * derived from them.
 */
package com.example.chinaeastairlines.bean;

import java.util.List;

//工会的bean
public class TradeUnion {
    private String id;
    private String tree_level;
    private String parent;
    private String dept_name;
    private String member_total;
    /**
     * Null until set, and the getter returns this same reference rather than a copy.
     */
    private List<Section> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTree_level() {
        return tree_level;
    }

    public void setTree_level(String tree_level) {
        this.tree_level = tree_level;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getMember_total() {
        return member_total;
    }

    public void setMember_total(String member_total) {
        this.member_total = member_total;
    }

    public List<Section> getChildren() {
        return children;
    }

    public void setChildren(List<Section> children) {
        this.children = children;
    }
}
