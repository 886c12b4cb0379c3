/*
 * Holds one department's statistics row: its id and name, the totals for times, people and amount,
 * all kept as strings, and a list of per-category head counts in the nested details class. Objects
 * are built from the statistic_result JSON by Utils.changeGsonToList and shown by
 * RecuperateStatisticAdapter. Both classes implement Serializable, so they can be placed in an
 * Intent extra or a Bundle.
 */
package com.example.chinaeastairlines.main.recuperate;

import java.io.Serializable;
import java.util.List;

//--团队疗养
public class RecuperateStatisticsBean implements Serializable {
    private String dept_id;
    private String dept_name;
    private String all_times;
    private String all_people;
    private String total_amount;
    private List<details> details;

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getAll_times() {
        return all_times;
    }

    public void setAll_times(String all_times) {
        this.all_times = all_times;
    }

    public String getAll_people() {
        return all_people;
    }

    public void setAll_people(String all_people) {
        this.all_people = all_people;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public List<RecuperateStatisticsBean.details> getDetails() {
        return details;
    }

    public void setDetails(List<RecuperateStatisticsBean.details> details) {
        this.details = details;
    }

/**
 * Pairs a person category with the number of people in it, both kept as text.
 */
public static class details implements Serializable{
        private String person_category;
        private String people_number;

    public String getPerson_category() {
        return person_category;
    }

    public void setPerson_category(String person_category) {
        this.person_category = person_category;
    }

    public String getPeople_number() {
        return people_number;
    }

    public void setPeople_number(String people_number) {
        this.people_number = people_number;
    }
}
}
