/*
 * Write-only request body for creating a rest-and-recuperation plan or submitting a draft. It has
 * setters only, and its nested people entries pair a person category with a head count. The boxed
 * Integer and Double fields stay null until set, while action_type and person_category are
 * primitives that default to 0.
 */
package com.example.chinaeastairlines.main.recuperate;

import java.util.List;

//--新增疗休养、提交草稿的请求体
public class ADDRecuperateBean {
    private String id;//草稿的id，新增时为空
    private String title;
    /**
     * As an int, an unset action type is 0, which is neither of the two listed values.
     */
    private int action_type;//1：自行，2:委托
    private Double per_capita_budget;
    private Integer days;
    private String date;
    private String place;
    private Integer people_number;
    private List<people> people;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public void setPer_capita_budget(Double per_capita_budget) {
        this.per_capita_budget = per_capita_budget;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPeople_number(Integer people_number) {
        this.people_number = people_number;
    }

    public void setPeople(List<ADDRecuperateBean.people> people) {
        this.people = people;
    }

    //人员类别 0-7 及其人数
    public static class people {
        private Integer people_number;
        /**
         * As an int, an unset category is 0, and that cannot be told apart from the real category
         * 0 in the listed range 0–7.
         */
        private int person_category;

        public void setPeople_number(Integer people_number) {
            this.people_number = people_number;
        }

        public void setPerson_category(int person_category) {
            this.person_category = person_category;
        }
    }
}
