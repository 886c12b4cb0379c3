/*
 * Holds the department tree parsed from the list reply: a top entry whose children are Section1
 * items, each of which has Section2 children, with the same four text fields at every level. The
 * tree is at most three levels deep, because Section2 has no children list. ChooseSectionActivity
 * reads the id and dept_name of the first top entry's descendants and stores each Section1 or
 * Section2 object in a tree node, which submit reads back.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import java.util.List;

public class SectionListBeanFromJson {

    /**
     * submit returns this id, and the sectionId extra is compared against it.
     */
    private String id;
    private String tree_level;
    private String parent;
    private String dept_name;
    private List<Section1> children;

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

    public List<Section1> getChildren() {
        return children;
    }

    public void setChildren(List<Section1> children) {
        this.children = children;
    }

    /**
     * The middle level; its children are the Section2 entries that become level-two tree nodes.
     */
    public static class Section1{

        private String id;
        private String tree_level;
        private String parent;
        private String dept_name;
        private List<Section2> children;

        public List<Section2> getChildren() {
            return children;
        }

        public void setChildren(List<Section2> children) {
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
    }

    /**
     * The lowest level. It has no children field, so the tree ends here, and submit casts any node
     * that has a parent back to this type.
     */
    public static class Section2{

        private String id;
        private String tree_level;
        private String parent;
        private String dept_name;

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
    }
}
