/*
 * Holds one funding-approval record as returned by the approval details request, with a nested
 * project that carries a department and an attachment list, plus a publisher and approval flows
 * typed from ActivityApprovalBean. MoneyAuditing builds it from the response's "approval" JSON
 * object through Utils.changeGsonToBean, then only reads it through the getters. Nothing here
 * checks or converts values. Every field except approval_state is a String, so a reader that needs
 * a number has to parse it itself, as MoneyAuditing does with project state and flow state.
 */
package com.example.chinaeastairlines.main.auditing;

import com.example.chinaeastairlines.bean.ActivityDetatisBean;

import java.util.List;

/**
 * Plain getter/setter bean with no logic. Getters return the stored objects and lists directly,
 * and the setters store whatever they are given, including null.
 */
public class MoneyApprovalBean {

    private String id;
    private String approval_no;
    private String approval_type;
    private String project_subject;
    private String project_purpose;
    private String project_content;
    private String project_type;
    private String dept_id;
    /**
     * The total is kept as text exactly as received; nothing here formats or checks it as a
     * number.
     */
    private String total_amount;

    /**
     * approval_state is the only int field, so a missing value reads as 0. In
     * MoneyAuditing.initDatas, 0 is the value that shows the agree/refuse bar.
     */
    public int getApproval_state() {
        return approval_state;
    }

    public void setApproval_state(int approval_state) {
        this.approval_state = approval_state;
    }

    /**
     * Declared after its accessors but otherwise an ordinary field. Only 0 is singled out by the
     * screen; any other value hides the action bar.
     */
    private int approval_state;
    /**
     * Nested project details. MoneyAuditing reads state, purpose, people_count, cost, others, dept
     * and attach from it, and calls through it without a null check.
     */
    private MoneyApprovalBean.project project;
    private String project_id;
    private String publish_id;
    private String publish_date;
    private String result;
    /**
     * The publisher type is borrowed from ActivityApprovalBean, so both approval kinds share that
     * shape.
     */
    private ActivityApprovalBean.publisher publisher;
    /**
     * The flow entries also use ActivityApprovalBean's type, which lets ActivityDetilsAuditAdapter
     * render them. MoneyAuditing looks for the entry whose state is "1" and picks neighbouring
     * names as the next auditors.
     */
    private List<ActivityApprovalBean.flows> flows;

    public MoneyApprovalBean.project getProject() {
        return project;
    }

    public void setProject(MoneyApprovalBean.project project) {
        this.project = project;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApproval_no() {
        return approval_no;
    }

    public void setApproval_no(String approval_no) {
        this.approval_no = approval_no;
    }

    public String getApproval_type() {
        return approval_type;
    }

    public void setApproval_type(String approval_type) {
        this.approval_type = approval_type;
    }

    public String getProject_subject() {
        return project_subject;
    }

    public void setProject_subject(String project_subject) {
        this.project_subject = project_subject;
    }

    public String getProject_purpose() {
        return project_purpose;
    }

    public void setProject_purpose(String project_purpose) {
        this.project_purpose = project_purpose;
    }

    public String getProject_content() {
        return project_content;
    }

    public void setProject_content(String project_content) {
        this.project_content = project_content;
    }

    public String getProject_type() {
        return project_type;
    }

    public void setProject_type(String project_type) {
        this.project_type = project_type;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ActivityApprovalBean.publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(ActivityApprovalBean.publisher publisher) {
        this.publisher = publisher;
    }

    public List<ActivityApprovalBean.flows> getFlows() {
        return flows;
    }

    public void setFlows(List<ActivityApprovalBean.flows> flows) {
        this.flows = flows;
    }


    /**
     * Lower-case nested class holding the project the approval refers to. state is a numeric
     * string that MoneyAuditing maps from 0 to 3 onto display labels. cost is shown after a
     * currency sign.
     */
    public static class project {
        private String id;
        private String type;
        private String type_string;
        private String dept_id;
        private String user_id;
        private String cost;
        private String purpose;
        private String people_count;
        private String others;
        /**
         * Parsed with Integer.valueOf by MoneyAuditing, so it must hold digits, or the screen
         * throws while filling its views.
         */
        private String state;
        private String apply_time;
        private String is_act;
        /**
         * The department is nested again rather than referenced only by dept_id. The screen shows
         * its dept_name as the section text.
         */
        private dept dept;

        public List<ActivityDetatisBean.attach> getAttach() {
            return attach;
        }

        public void setAttach(List<ActivityDetatisBean.attach> attach) {
            this.attach = attach;
        }

        /**
         * List positions in the attachment ListView index straight into this list. Each entry's
         * file path is appended to the server base address to open it as a PDF.
         */
        private List<ActivityDetatisBean.attach> attach;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_string() {
            return type_string;
        }

        public void setType_string(String type_string) {
            this.type_string = type_string;
        }

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getPeople_count() {
            return people_count;
        }

        public void setPeople_count(String people_count) {
            this.people_count = people_count;
        }

        public String getOthers() {
            return others;
        }

        public void setOthers(String others) {
            this.others = others;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getIs_act() {
            return is_act;
        }

        public void setIs_act(String is_act) {
            this.is_act = is_act;
        }

        public dept getDept() {
            return dept;
        }

        public void setDept(dept dept) {
            this.dept = dept;
        }

        /**
         * Minimal department record. Only dept_name is displayed; id and tree_level are carried
         * along unread by the shown code.
         */
        public static class dept {
            private String id;
            private String tree_level;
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

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }
        }
    }
}
