/*
 * Holds one approval record as found in the approval member of the details reply; CondoleAuditing
 * fills it with Utils.changeGsonToBean, so each field name mirrors a JSON key and each field's
 * type decides how that value is read. The top level carries the approval's id, state and audit
 * flows, the nested project class the request details, and project.department the department name.
 * Most values are kept as strings, even numeric ones such as state and sympathy_type, and the
 * activity converts them with Integer.valueOf when it needs a number. Getters and setters only
 * read and write the matching field.
 */
package com.example.chinaeastairlines.main.auditing;

import java.util.List;

public class CondoleAuditingBean {

    /**
     * The only int at the top level; CondoleAuditing shows the agree/refuse bar when it is 0 and
     * hides it otherwise.
     */
    private int approval_state;
    private String project_id;
    private String id;
    /**
     * Types for the publisher and the flow entries come from ActivityApprovalBean, so both beans
     * share one shape for those parts.
     */
    private ActivityApprovalBean.publisher publisher;
    private String approval_no;
    private String total_amount;
    private String approval_type;
    private String project_purpose;
    private String project_subject;
    private String project_content;
    private String project_type;
    private String dept_id;
    private String result;
    /**
     * Field and type share the name project; the type is the nested static class below.
     */
    private project project;

    public int getApproval_state() {
        return approval_state;
    }

    public void setApproval_state(int approval_state) {
        this.approval_state = approval_state;
    }

    public project getProject() {
        return project;
    }

    public void setProject(project project) {
        this.project = project;
    }

    /**
     * CondoleAuditing passes this id to AuditingSuggestion as the approval_id extra.
     */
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

    /**
     * Declared after their accessors, which Java allows; they are still fields of this bean like
     * the ones above.
     */
    private String publish_id;
    private String publish_date;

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

    /**
     * Each entry's state is a numeric string; CondoleAuditing uses the first entry with state 1
     * and the last entry to choose the names sent with agree and refuse.
     */
    private List<ActivityApprovalBean.flows> flows;

    public List<ActivityApprovalBean.flows> getFlows() {
        return flows;
    }

    public void setFlows(List<ActivityApprovalBean.flows> flows) {
        this.flows = flows;
    }

    /**
     * Static, so its instances need no enclosing CondoleAuditingBean.
     */
    public static class project {

        private String dept_id;
        /**
         * A numeric string; the activity parses it and shows labels for 0 to 3.
         */
        private String state;
        /**
         * Also a numeric string, mapped by the activity to labels for 1 to 3.
         */
        private String sympathy_type;
        private String id;
        private String apply_time;
        private String user_id;
        private String reason;
        private String person;
        private String sympathy_date;
        /**
         * Shown unchanged after a currency sign, so whatever text the server sends appears as is.
         */
        private String sympathy_cost;
        private String sympathy_good_cost;
        private String person_num;
        private String note;
        /**
         * Nested object for the department; the activity reads only its dept_name.
         */
        private department department;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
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

        public String getPerson() {
            return person;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public String getSympathy_date() {
            return sympathy_date;
        }

        public void setSympathy_date(String sympathy_date) {
            this.sympathy_date = sympathy_date;
        }

        public String getSympathy_cost() {
            return sympathy_cost;
        }

        public void setSympathy_cost(String sympathy_cost) {
            this.sympathy_cost = sympathy_cost;
        }

        public String getSympathy_good_cost() {
            return sympathy_good_cost;
        }

        public void setSympathy_good_cost(String sympathy_good_cost) {
            this.sympathy_good_cost = sympathy_good_cost;
        }

        public String getSympathy_type() {
            return sympathy_type;
        }

        public void setSympathy_type(String sympathy_type) {
            this.sympathy_type = sympathy_type;
        }

        public String getPerson_num() {
            return person_num;
        }

        public void setPerson_num(String person_num) {
            this.person_num = person_num;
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

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public department getDepartment() {
            return department;
        }

        public void setDepartment(department department) {
            this.department = department;
        }

        /**
         * Same pattern as project: static, with string fields named after the JSON keys.
         */
        public static class department {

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

            /**
             * Supplies the department text shown on the details screen.
             */
            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }
        }

    }
}
