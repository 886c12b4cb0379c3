/*
 * One node in a department tree, holding its id, level, parent reference, name and member count as
 * strings, plus its members and its child departments. Because children holds further OFDepts, the
 * tree can nest to any depth. tree_level and parent are stored as given and are not checked
 * against where the node actually sits.
 */
package com.example.chinaeastairlines.bean;

import java.util.List;

/**
 * 组织架构OrganiizingFrameFragment的附属类
 */
public class OFDepts {

    private String id;
    private String tree_level;
    private String parent;
    private String dept_name;
    /**
     * Stored text that is not derived from members, so it can differ from members.size().
     */
    private String member_total;
    private List<OFMember> members;
    /**
     * The self-typed list is what makes the tree recursive; a walk over it has to stop on a null
     * or empty list, since a leaf may carry either.
     */
    private List<OFDepts> children;

    public List<OFMember> getMembers() {
        return members;
    }

    public void setMembers(List<OFMember> members) {
        this.members = members;
    }

    public List<OFDepts> getChildren() {
        return children;
    }

    public void setChildren(List<OFDepts> children) {
        this.children = children;
    }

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
}
