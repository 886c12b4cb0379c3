/*
 * Two-level organisation tree: the root department holds a list of children, and each child holds
 * a list of members with id, name and avatar. Unlike OFDepts, the nesting stops at a fixed depth,
 * since the children type has no children list of its own. All values are strings, stored and
 * returned as given, and any list that was never set reads as null.
 */
package com.example.chinaeastairlines.bean;

import java.util.List;

/**
 * 功能描述：组织框架Bean类
 */
public class OrganizingFrameBean {

    private String id;
    private String tree_level;
    private String parent;
    private String dept_name;
    private String member_total;
    /**
     * The field and the nested class are both named children; in the type argument the name
     * resolves to the nested class, not to this field.
     */
    private List<children> children;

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

    public List<children> getChildren() {
        return children;
    }

    public void setChildren(List<children> children) {
        this.children = children;
    }

    /**
     * A child entry mirrors the root's fields, with members in place of children.
     */
    public static class children {
        private String id;
        private String tree_level;
        private String parent;
        private String dept_name;
        /**
         * Separate text, not computed from members, so it can disagree with the size of that list.
         */
        private String member_total;
        /**
         * Leaf level: member entries carry no list of their own, so this is where the tree ends.
         */
        private List<members> members;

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

        public List<members> getMembers() {
            return members;
        }

        public void setMembers(List<members> members) {
            this.members = members;
        }

        /**
         * Static nested, so an entry can be created without a children instance, as in new
         * OrganizingFrameBean.children.members().
         */
        public static class members {
            private String id;
            private String name;
            /**
             * Any string is kept as it is; nothing here loads the avatar or checks it.
             */
            private String avatar;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
