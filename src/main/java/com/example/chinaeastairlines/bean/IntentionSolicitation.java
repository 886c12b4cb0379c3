/*
 * Carries one suggestion-box row read by ISMainListAdapter: title, content, creation time, vote
 * count and the publisher's name. All fields have getters only.
 */
package com.example.chinaeastairlines.bean;

/**
 * 意见箱列表项（/intention/list 的 data.list）
 */
public class IntentionSolicitation {

    private String id;
    private String title;
    private String content;
    private String create_at;
    /**
     * A primitive, so a missing count reads 0 and the list shows "0票".
     */
    private int vote_count;
    /**
     * May be null; ISMainListAdapter checks for that before reading the name.
     */
    private Publisher publisher;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getVote_count() {
        return vote_count;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public static class Publisher {
        private String name;

        public String getName() {
            return name;
        }
    }
}
