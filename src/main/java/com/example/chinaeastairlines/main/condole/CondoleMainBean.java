/*
 * Read-only holder for one row of the condolence list. Every field, including cost, head count and
 * type, is a string, so callers parse numbers themselves and compare sympathy_type as "1", "2" or
 * "3".
 */
package com.example.chinaeastairlines.main.condole;

//--慰问列表的一行
public class CondoleMainBean {
    private String id;
    private String state_show;//草稿、待审批、已通过、未通过
    private String reason;
    private String sympathy_cost;
    private String sympathy_type;//1 困难员工、2 生病员工、3 一线员工
    private String department_name;
    private String person_num;
    private String apply_time;

    public String getId() {
        return id;
    }

    public String getState_show() {
        return state_show;
    }

    public String getReason() {
        return reason;
    }

    public String getSympathy_cost() {
        return sympathy_cost;
    }

    public String getSympathy_type() {
        return sympathy_type;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getPerson_num() {
        return person_num;
    }

    public String getApply_time() {
        return apply_time;
    }
}
