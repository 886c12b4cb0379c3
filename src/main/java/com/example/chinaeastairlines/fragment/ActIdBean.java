/*
 * Mutable single-field holder for an activity id, set before it is sent.
 */
package com.example.chinaeastairlines.fragment;

/**
 * 活动id，提交签到和删除活动时转成json {"act_id": ...}
 */
public class ActIdBean {
    private String act_id;

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }
}
