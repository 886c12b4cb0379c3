/*
 * Read-only holder for one approval record: its id, an integer approval_state, the activity itself
 * as an ActivityDetatisBean, and the list of flows steps. Each flows step carries who acted, a
 * string state, a note, an avatar and a time. Only name has a setter, so it is the one field that
 * can be rewritten after parsing.
 */
package com.example.chinaeastairlines.main.auditing;

import com.example.chinaeastairlines.bean.ActivityDetatisBean;

import java.util.List;

/**
 * 活动审批详情（/approval/details 的 data.approval），project 即活动详情
 */
public class ActivityApprovalBean {

    private String id;
    private int approval_state;//0：等待我审批
    private ActivityDetatisBean project;
    private List<flows> flows;

    public String getId() {
        return id;
    }

    public int getApproval_state() {
        return approval_state;
    }

    public ActivityDetatisBean getProject() {
        return project;
    }

    public List<flows> getFlows() {
        return flows;
    }

    /**
     * 发起人
     */
    public static class publisher {
    }

    /**
     * 审批流程的一步：最后审批人在前，发起人在最后
     */
    public static class flows {
        private String name;
        /**
         * A string here, whereas approval_state on the record is an int, so compare it with "1"
         * and not 1.
         */
        private String state;//1：已处理
        private String user_id;
        private String desc;
        private String avatar;
        private String time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getState() {
            return state;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getDesc() {
            return desc;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTime() {
            return time;
        }
    }
}
