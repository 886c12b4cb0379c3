/*
 * Holds one member's details as read-only values: mostly strings, gender as an int, and department
 * and role each as a nested object that exposes only its name. There are no setters, so code using
 * a Member can only read it.
 */
package com.example.chinaeastairlines.bean;

/**
 * 会员详情（/member/details 的 user）
 */
public class Member {
    private String name;
    /**
     * A missing gender reads 0; this class does not define what the numbers mean.
     */
    private int gender;
    private String degree;
    /**
     * department and user_role are objects, so reading their names needs a null check when the
     * data omits them.
     */
    private Dept department;
    private String ehr;
    private String jobs;
    private String exist_job_level;
    private String now_job_level;
    private String start_work_time;
    private String join_time;
    private String state;
    private String type;
    private Role user_role;

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getDegree() {
        return degree;
    }

    public Dept getDepartment() {
        return department;
    }

    public String getEhr() {
        return ehr;
    }

    public String getJobs() {
        return jobs;
    }

    public String getExist_job_level() {
        return exist_job_level;
    }

    public String getNow_job_level() {
        return now_job_level;
    }

    public String getStart_work_time() {
        return start_work_time;
    }

    public String getJoin_time() {
        return join_time;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public Role getUser_role() {
        return user_role;
    }

    public static class Dept {
        private String dept_name;

        public String getDept_name() {
            return dept_name;
        }
    }

    public static class Role {
        private String role_name;

        public String getRole_name() {
            return role_name;
        }
    }
}
