package com.ralreria.gaming.bean;

/**
 * 举报
 */
public class Tipoff {

    private Long targetUserId;
    private String content;

    public Long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
