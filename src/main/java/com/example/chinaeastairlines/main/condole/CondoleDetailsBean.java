/*
 * Holds one sympathy record as CondoleDetails receives it from the details field of the server
 * response. Every scalar is kept as a String. The reader therefore converts the numeric ones, such
 * as state and sympathy_type, with Integer.valueOf, and shows money values as given. Attachments
 * reuse ActivityDetatisBean.attach, and the owning department is the nested department class, of
 * which CondoleDetails shows only dept_name.
 */
package com.example.chinaeastairlines.main.condole;

import com.example.chinaeastairlines.bean.ActivityDetatisBean;

import java.util.List;

public class CondoleDetailsBean {

    private String id;
    private String reason;
    private String dept_id;
    private String user_id;
    private String person;
    /**
     * Passed through Utils.getStrTime before display rather than shown raw.
     */
    private String sympathy_date;
    /**
     * Shown with a yuan sign in front; sympathy_good_cost is displayed the same way.
     */
    private String sympathy_cost;
    private String sympathy_good_cost;
    /**
     * Must hold a numeric string; CondoleDetails labels the values 0 to 3 and leaves the label
     * unchanged for any other number.
     */
    private String sympathy_type;
    /**
     * Displayed directly as text, so it needs no numeric format.
     */
    private String person_num;
    /**
     * Parsed as an integer; only 1 receives a label in CondoleDetails.
     */
    private String state;
    private String apply_time;
    private String note;
    /**
     * May be null. CondoleDetails builds the attachment list only when it is set, and opens an
     * entry by putting the server host in front of its file_path.
     */
    private List<ActivityDetatisBean.attach> attach;
    private department department;

    /**
     * Returns the held list itself, so changes made through it alter this bean.
     */
    public List<ActivityDetatisBean.attach> getAttach() {
        return attach;
    }

    public void setAttach(List<ActivityDetatisBean.attach> attach) {
        this.attach = attach;
    }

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
     * Department entry nested in the record; its lowercase name is also the type of the department
     * field.
     */
    public static class department {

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
