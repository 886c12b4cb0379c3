/*
 * One news row with id, title, creation time, a pin flag and cover image addresses. is_top is a
 * string, so callers compare it with "true" instead of reading it as a boolean. A missing value
 * stays null.
 */
package com.example.chinaeastairlines.bean;

import java.util.List;

/**
 * 新闻列表项（/article/list?category&group 的 data.list）
 */
public class PublicNewsListBean {

    private String id;
    private String title;
    private String create_at;
    private String is_top;//"true" 置顶，"false" 普通
    private List<String> coverList;//封面图片的完整地址

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getIs_top() {
        return is_top;
    }

    public List<String> getCoverList() {
        return coverList;
    }
}
