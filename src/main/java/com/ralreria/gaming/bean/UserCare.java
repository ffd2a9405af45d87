package com.ralreria.gaming.bean;

/**
 * 关注关系
 */
public class UserCare {

    /**
     * Read-only here; both sides are whole User objects, not ids.
     */
    private User user;
    private User caredUser;

    public User getUser() {
        return user;
    }

    public User getCaredUser() {
        return caredUser;
    }
}
