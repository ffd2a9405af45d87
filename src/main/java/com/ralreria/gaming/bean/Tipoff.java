package com.ralreria.gaming.bean;

/**
 * 举报
 */
public class Tipoff {

    /**
     * Write-only here: both fields are set and never read back.
     */
    private Long targetUserId;
    private String content;

    public void setTargetUserId(Long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
