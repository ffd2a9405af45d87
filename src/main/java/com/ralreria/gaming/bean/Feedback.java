/*
 * Carries one piece of feedback or a rating, built through setters only: the type, text, contact,
 * a boxed Double score that stays null when unset, and the app version.
 */
package com.ralreria.gaming.bean;

/**
 * 反馈或打分
 */
public class Feedback {

    private FeedbackType type;
    private String content;
    private String contact;
    private Double score;
    private String appVersion;

    public void setType(FeedbackType type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
