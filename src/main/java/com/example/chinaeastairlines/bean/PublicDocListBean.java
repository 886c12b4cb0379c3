/*
 * One document list row: id, title and creation time, kept as raw strings with no parsing or
 * formatting here.
 */
package com.example.chinaeastairlines.bean;

/**
 * 公文列表项（/doc/list、/doc/list/unread 的 data.list）
 */
public class PublicDocListBean {

    private String id;
    private String doc_title;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public String getCreate_time() {
        return create_time;
    }
}
