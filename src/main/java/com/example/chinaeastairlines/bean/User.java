/*
 * Holds the logged-in user parsed from the login response. Only avatar, gender and integration
 * have setters, so those three can change locally after login while the rest stay as parsed. Both
 * department and org use the nested department type, whose only fields are an id and a name.
 */
package com.example.chinaeastairlines.bean;

/**
 * 登录用户，由登录返回的data.user解析
 */
public class User {
    private String id;
    private String name;
    private String avatar;
    private int gender;
    private String birthday;
    private String mobile;
    private String jobs;
    private int integration;
    private department department;
    private department org;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getJobs() {
        return jobs;
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public department getDepartment() {
        return department;
    }

    public department getOrg() {
        return org;
    }

    @Override
    public String toString() {
        // Prints only id, name and mobile; birthday, avatar, gender and both department objects
        // are left out.
        return "User{id=" + id + ", name=" + name + ", mobile=" + mobile + "}";
    }

    public static class department {
        private String id;
        private String dept_name;

        public String getId() {
            return id;
        }

        public String getDept_name() {
            return dept_name;
        }
    }
}
