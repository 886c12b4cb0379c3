/*
 * Read-only holder for one course's details: title, description and type as strings, the farthest
 * watched position, and two nested objects. PlayInfo holds the play address and BaseInfo the cover
 * address. Unlike SkillTrainBean, the cover here comes from base_info rather than from a cover
 * object.
 */
package com.example.chinaeastairlines.bean;

/**
 * 课程详情（/vod/details 的 details）
 */
public class VedioDetailsBean {
    private String title;
    private String description;
    private String vod_type;
    /** 已看到的最远位置，秒 */
    private String max_play_seed;
    private PlayInfo play_info;
    private BaseInfo base_info;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVod_type() {
        return vod_type;
    }

    public String getMax_play_seed() {
        return max_play_seed;
    }

    public PlayInfo getPlay_info() {
        return play_info;
    }

    public BaseInfo getBase_info() {
        return base_info;
    }

    public static class PlayInfo {
        private String PlayURL;

        public String getPlayURL() {
            return PlayURL;
        }
    }

    public static class BaseInfo {
        private String CoverURL;

        public String getCoverURL() {
            return CoverURL;
        }
    }
}
