/*
 * Read-only holder for one grant application row in a list: six string fields with getters and no
 * setters or logic, so every value, cost and state included, stays text and any parsing or
 * formatting is left to callers.
 */
package com.example.chinaeastairlines.main.moneyaudit;

/**
 * 经费申请列表的一项（/grant/list 的 data.list）
 */
public class MoneyAuditMainBean {

    private String id;
    private String state;
    private String cost;
    private String type_string;
    private String purpose;
    private String apply_time;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getCost() {
        return cost;
    }

    public String getType_string() {
        return type_string;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getApply_time() {
        return apply_time;
    }
}
