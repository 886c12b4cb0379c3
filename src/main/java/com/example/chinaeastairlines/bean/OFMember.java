package com.example.chinaeastairlines.bean;

/**
 * 组织架构中的会员
 */
public class OFMember {
    private String id;
    private String name;
    private String avatar;
}
