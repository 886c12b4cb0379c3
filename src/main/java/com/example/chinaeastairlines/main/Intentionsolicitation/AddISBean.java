/*
 * Write-only request body: the caller sets title and content, and neither has a getter.
 */
package com.example.chinaeastairlines.main.Intentionsolicitation;

/**
 * 发起意见的请求体 {"title","content"}
 */
public class AddISBean {

    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
