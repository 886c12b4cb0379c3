/*
 * Read-only holder for one row of the rest-and-recuperation list: id, state, title, place, date,
 * days, head count and total, all strings with getters and no setters.
 */
package com.example.chinaeastairlines.main.recuperate;

//--疗休养列表的一行
public class MainRecuperateBean {
    private String id;
    private String state;//草稿、待处理、已完成
    private String title;
    private String place;
    private String date;
    private String days;
    private String people_number;
    /**
     * Kept as text, so sums or number formatting need a parse first.
     */
    private String total;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getPlace() {
        return place;
    }

    public String getDate() {
        return date;
    }

    public String getDays() {
        return days;
    }

    public String getPeople_number() {
        return people_number;
    }

    public String getTotal() {
        return total;
    }
}
