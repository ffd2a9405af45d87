package com.ralreria.gaming.bean;

/**
 * 关注关系
 */
public class UserCare {

    private User user;
    private User caredUser;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getCaredUser() {
        return caredUser;
    }

    public void setCaredUser(User caredUser) {
        this.caredUser = caredUser;
    }
}
