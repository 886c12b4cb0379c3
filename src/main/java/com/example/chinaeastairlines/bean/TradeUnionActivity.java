/*
 * Read-only holder for one activity in the list: state is a string code, while is_end and
 * has_evaluation are real booleans.
 */
package com.example.chinaeastairlines.bean;

/**
 * 工会活动列表(/activity/list 的 data.list)的一项
 */
public class TradeUnionActivity {

    private String id;
    private String state;//0 草稿 1 待审批 2 已通过 3 未通过
    private String subject;
    private boolean is_end;
    private boolean has_evaluation;
    private String create_date;
    private String process;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * The getter is named is_end() rather than isIs_end, so callers must use this exact name.
     */
    public boolean is_end() {
        return is_end;
    }

    public boolean isHas_evaluation() {
        return has_evaluation;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getProcess() {
        return process;
    }
}
