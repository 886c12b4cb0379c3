/*
 * Write-only request body for a satisfaction rating. Setters fill the survey and person ids, a
 * level, a tag list and an options string, with no getters or checks.
 */
package com.example.chinaeastairlines.main.satisfaction;

import java.util.List;

/**
 * 满意度评价（/satisfaction/evaluate 与 /satisfaction/evaluate_person 的请求体）
 */
public class SatisfactionBean {
    private String survey_id;
    private String person_id;
    /**
     * The level is a plain string, so no range is enforced here.
     */
    private String satisfaction_level;
    private List<String> tags;
    private String options;

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public void setSatisfaction_level(String satisfaction_level) {
        this.satisfaction_level = satisfaction_level;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
