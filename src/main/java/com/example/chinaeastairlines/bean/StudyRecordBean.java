/*
 * Read-only holder for one play-history entry. duration, visite_rate and update_time stay strings,
 * so callers convert them themselves. vod_file_info nests the course as a SkillTrainBean, so
 * course fields read the same way in the list and in the history.
 */
package com.example.chinaeastairlines.bean;

/**
 * 学习记录（/vod/player_history 的 play_history）
 */
public class StudyRecordBean {
    private String vod_id;
    private String duration;
    private String category_string;
    private String visite_rate;
    private String update_time;
    /** 课程，与公开课列表中的课程同形 */
    private SkillTrainBean vod_file_info;

    public String getVod_id() {
        return vod_id;
    }

    public String getDuration() {
        return duration;
    }

    public String getCategory_string() {
        return category_string;
    }

    public String getVisite_rate() {
        return visite_rate;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public SkillTrainBean getVod_file_info() {
        return vod_file_info;
    }
}
