/*
 * Read-only holder for one rest-and-recuperation plan's details. Every scalar, including day and
 * head counts, budget, action type and state codes, is kept as a string. It also holds a list of
 * category/count pairs and a nested publisher with avatar and name. Only getters exist, so turning
 * codes such as action_type or state into labels is left to callers.
 */
package com.example.chinaeastairlines.main.recuperate;

import java.util.List;

//--疗休养详情(relax_action)
public class DetailsRecuperateBean {
    private String title;
    private String days;
    private String date;
    private String per_capita_budget;
    private String place;
    private String people_number;
    private String total;
    /**
     * Held as a string, so code checks are text comparisons against values such as "1", not
     * integer ones.
     */
    private String action_type;//0:未知，1：自行，2:委托
    private String state;//1:待处理，2:已完成
    private String apply_time;
    private List<people> people;
    private publisher publisher;

    public String getTitle() {
        return title;
    }

    public String getDays() {
        return days;
    }

    public String getDate() {
        return date;
    }

    public String getPer_capita_budget() {
        return per_capita_budget;
    }

    public String getPlace() {
        return place;
    }

    public String getPeople_number() {
        return people_number;
    }

    public String getTotal() {
        return total;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getState() {
        return state;
    }

    public String getApply_time() {
        return apply_time;
    }

    public List<DetailsRecuperateBean.people> getPeople() {
        return people;
    }

    public DetailsRecuperateBean.publisher getPublisher() {
        return publisher;
    }

    //人员类别 0-7 及其人数
    public static class people {
        /**
         * The category arrives as a string here, while ADDRecuperateBean sends it as an int.
         */
        private String person_category;
        private String people_number;

        public String getPerson_category() {
            return person_category;
        }

        public String getPeople_number() {
            return people_number;
        }
    }

    //发起人
    public static class publisher {
        private String avatar;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }
}
