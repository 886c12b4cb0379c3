/*
 * A lightweight member entry shown by MemberListAdapter. Being Serializable, with only String
 * fields, lets it travel in an Intent or Bundle extra.
 */
package com.example.chinaeastairlines.bean;

import java.io.Serializable;

/**
 * 会员列表中的会员（/member/list_users 的 users，部门树中的 members）
 */
public class SimpleMember implements Serializable {
    private String id;
    private String name;
    /**
     * A null or empty avatar makes MemberListAdapter show its placeholder. Any other value is
     * appended to a server origin.
     */
    private String avatar;
    private String jobs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getJobs() {
        return jobs;
    }
}
