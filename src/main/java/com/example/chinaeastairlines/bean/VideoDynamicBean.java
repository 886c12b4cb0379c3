/*
 * Read-only holder for one item of the video news list: id, title, creation time, a pin flag, a
 * list of cover strings and a list of Video objects, each holding one file_url.
 */
package com.example.chinaeastairlines.bean;

import java.util.List;

/**
 * 视频动态列表项（/article/list?group 的 data.list）
 */
public class VideoDynamicBean {

    private String id;
    private String title;
    private String create_at;
    /**
     * A string, not a boolean: compare it with "true" rather than reading it as a flag.
     */
    private String is_top;//"true" 置顶，"false" 普通
    private List<String> coverList;
    private List<Video> videos;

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

    public List<Video> getVideos() {
        return videos;
    }

    public static class Video {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }
    }
}
