/*
 * One surveyed window unit with id, subject text and an image object that wraps the file path. The
 * path sits one level down, so getSatisfaction_image() must be checked for null before reading it.
 */
package com.example.chinaeastairlines.bean;

/**
 * 满意度调查的窗口单位（/satisfaction/list 的 list）
 */
public class Satisfaction {
    private String id;
    private String survey_subject;
    private Image satisfaction_image;

    public String getId() {
        return id;
    }

    public String getSurvey_subject() {
        return survey_subject;
    }

    public Image getSatisfaction_image() {
        return satisfaction_image;
    }

    public static class Image {
        private String file_path;

        public String getFile_path() {
            return file_path;
        }
    }
}
