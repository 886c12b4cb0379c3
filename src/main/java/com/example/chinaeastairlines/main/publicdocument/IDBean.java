package com.example.chinaeastairlines.main.publicdocument;

/**
 * 只含 id 的请求体，序列化为 {"id":...}
 */
public class IDBean {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
