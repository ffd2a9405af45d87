package com.ralreria.gaming.bean;

/**
 * 用户
 */
public class User extends Identity {

    private String name;
    private String friendCode;
    private String phone;
    /**
     * May be null; ImageHelper.disPlayUserHeader checks it before reading the header path.
     */
    private UserDetail userDetail;
    private Team team;
    /**
     * Boxed counts, so null when not sent.
     */
    private Integer careCount;
    private Integer fansCount;
    /** 是否是当前登录用户 */
    private Boolean isMine;
    /** 当前用户是否已关注 */
    private Boolean isCared;

    public String getName() {
        return name;
    }

    public String getFriendCode() {
        return friendCode;
    }

    public String getPhone() {
        return phone;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public Team getTeam() {
        return team;
    }

    public Integer getCareCount() {
        return careCount;
    }

    public Integer getFansCount() {
        return fansCount;
    }

    public Boolean getIsMine() {
        return isMine;
    }

    public Boolean getIsCared() {
        return isCared;
    }

    /**
     * Only isCared can be changed here; isMine is read-only.
     */
    public void setIsCared(Boolean isCared) {
        this.isCared = isCared;
    }
}
