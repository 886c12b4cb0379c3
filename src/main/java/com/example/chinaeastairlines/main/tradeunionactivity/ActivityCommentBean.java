/*
 * Write-only body for an activity review: activity id, free text, and a boolean result that is
 * false if never set.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

/**
 * 活动评价提交内容
 */
public class ActivityCommentBean {

    private String act_id;
    private String content;
    private boolean result;//true 满意 false 不满意

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
