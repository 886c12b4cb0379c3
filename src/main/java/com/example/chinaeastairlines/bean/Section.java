/*
 * Child node of the trade-union tree: one department's id, level, parent, name and member count,
 * plus its SimpleMember entries. TradeUnion holds a list of these as its children, and a Section
 * has no children list, so the tree is two levels deep. All scalar values are strings kept exactly
 * as given.
 */
package com.example.chinaeastairlines.bean;

import java.util.List;

//工会的工会的部分类(tradeUnion)
public class Section {

    private String id;
    private String tree_level;
    private String parent;
    private String dept_name;

    private String member_total;
    /**
     * Null if never set; member_total is separate text and is not computed from this list.
     */
    private List<SimpleMember> members;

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

    public List<SimpleMember> getMembers() {
        return members;
    }

    public void setMembers(List<SimpleMember> members) {
        this.members = members;
    }
}
