/*
 * Write-only body for an approval decision: the opinion text, the approval record id and the
 * result code, each set through a setter before sending.
 */
package com.example.chinaeastairlines.main.auditing;

/**
 * 提交审批意见（/approval/execute）
 */
public class SubAuditingBean {

    private String content;
    private String approval_id;
    private int result;//1：同意，2：拒绝

    public void setContent(String content) {
        this.content = content;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
