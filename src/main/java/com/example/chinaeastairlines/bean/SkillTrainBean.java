/*
 * One course from the course list, read through getters only; every scalar value, including
 * duration, is a string, and the nested Cover holds a single path. StudyRecordBean reuses this
 * same shape for the course inside a play-history entry.
 */
package com.example.chinaeastairlines.bean;

/**
 * 公开课课程（/vod/list 的 list）
 */
public class SkillTrainBean {
    private String id;
    private String title;
    private String description;
    private String vod_type;
    private String duration;
    private Cover cover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** "0" 视频，"1" 音频 */
    public String getVod_type() {
        return vod_type;
    }

    public String getDuration() {
        return duration;
    }

    public Cover getCover() {
        return cover;
    }

    public static class Cover {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
