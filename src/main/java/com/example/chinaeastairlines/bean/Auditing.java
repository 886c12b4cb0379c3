/*
 * Plain holder for one row of the grant-approval list, made of eleven string fields, each with a
 * getter and setter that store and return the value exactly as given. Nothing is converted or
 * checked, so amounts, states and dates all stay text, and a field that was never set reads as
 * null. Callers fill it through the setters and read it back through the getters. No method
 * depends on another or on the order of calls.
 */
package com.example.chinaeastairlines.bean;

/**
 * 拨款审批ListView数据将其解析类
 */

public class Auditing {

    private String project_subject;//项目名称
    private String project_type;//项目性质
    private String dept_name;//项目单位
    private String project_type_string;//项目类型
    /**
     * Kept as text, so ordering by amount compares characters rather than numbers: "900" sorts
     * after "1000" because '9' is greater than '1'. A caller that needs numeric order has to parse
     * first.
     */
    private String total_amount;//项目金额
    private String approval_type;//拨款类型
    /**
     * Any text is accepted; no set of allowed states is enforced here.
     */
    private String approval_state;//审批状态
    /**
     * Text, not a date type, so comparing two values as strings only orders them by time when
     * every value uses the same zero-padded layout.
     */
    private String publish_date;//发布时间
    private String project_purpose;//项目目的
    private String project_content;//项目内容
    /**
     * Identifier of the row, held as text like the other fields and not checked for format.
     */
    private String id;


    public String getProject_subject() {
        return project_subject;
    }

    public void setProject_subject(String project_subject) {
        this.project_subject = project_subject;
    }

    public String getProject_type() {
        return project_type;
    }

    public void setProject_type(String project_type) {
        this.project_type = project_type;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getProject_type_string() {
        return project_type_string;
    }

    public void setProject_type_string(String project_type_string) {
        this.project_type_string = project_type_string;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getApproval_type() {
        return approval_type;
    }

    public void setApproval_type(String approval_type) {
        this.approval_type = approval_type;
    }

    public String getApproval_state() {
        return approval_state;
    }

    public void setApproval_state(String approval_state) {
        this.approval_state = approval_state;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
