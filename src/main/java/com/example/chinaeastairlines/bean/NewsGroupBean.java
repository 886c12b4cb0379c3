/*
 * A group holds categories of this same class. Those carry only id and name, so their type and
 * categories stay null and the nesting goes one level deep in practice.
 */
package com.example.chinaeastairlines.bean;

import java.util.List;

/**
 * 我们家的事的分组及其分类（/article/groups 的 data.list）；分类也用本类，只有 id 和 name
 */
public class NewsGroupBean {

    private String id;
    private String name;
    private String type;//video：视频分组
    private List<NewsGroupBean> categories;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<NewsGroupBean> getCategories() {
        return categories;
    }
}
