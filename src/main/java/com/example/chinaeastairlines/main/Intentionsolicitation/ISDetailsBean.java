/*
 * Read-only holder for one proposal's details: title, content, whether the current user already
 * voted, the vote count, and a nested Publisher with name and avatar.
 */
package com.example.chinaeastairlines.main.Intentionsolicitation;

/**
 * 意见详情（/intention/details 的 data.details）
 */
public class ISDetailsBean {

    private String title;
    private String content;
    private boolean has_vote;
    private int vote_count;
    private Publisher publisher;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Named getHas_vote rather than is..., so callers must use this exact name.
     */
    public boolean getHas_vote() {
        return has_vote;
    }

    public int getVote_count() {
        return vote_count;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public static class Publisher {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
