/*
 * Read-only holder for one grant application's details. The department and publisher are nested
 * one-field objects, and the item and attachment lists reuse nested types of ActivityDetatisBean
 * so both classes share that shape. Every scalar, counts and cost included, is a string with a
 * getter only, and nothing is converted or checked here.
 */
package com.example.chinaeastairlines.main.moneyaudit;

import com.example.chinaeastairlines.bean.ActivityDetatisBean;

import java.util.List;

/**
 * 经费申请详情（/grant/details 的 data.details）
 */
public class MoneyDetailsBean {

    /**
     * The field and its nested class share one lowercase name; nothing here initialises it, so
     * getDept can return null.
     */
    private dept dept;
    private publisher publisher;
    private String cost;
    private String type_string;
    private String apply_time;
    private String purpose;
    private String people_count;
    private String others;
    private String type;
    /**
     * No default list is assigned, so items and attach stay null when never filled, and callers
     * that iterate them must allow that.
     */
    private List<ActivityDetatisBean.items> items;
    private List<ActivityDetatisBean.attach> attach;

    public dept getDept() {
        return dept;
    }

    public publisher getPublisher() {
        return publisher;
    }

    public String getCost() {
        return cost;
    }

    public String getType_string() {
        return type_string;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getPeople_count() {
        return people_count;
    }

    public String getOthers() {
        return others;
    }

    public String getType() {
        return type;
    }

    public List<ActivityDetatisBean.items> getItems() {
        return items;
    }

    public List<ActivityDetatisBean.attach> getAttach() {
        return attach;
    }

    public static class dept {
        private String dept_name;

        public String getDept_name() {
            return dept_name;
        }
    }

    public static class publisher {
        private String name;

        public String getName() {
            return name;
        }
    }
}
