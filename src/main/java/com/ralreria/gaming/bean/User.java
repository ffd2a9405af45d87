package com.ralreria.gaming.bean;

/**
 * 用户
 */
public class User extends Identity {

    private String name;
    private String friendCode;
    private String phone;
    private UserDetail userDetail;
    private Team team;
    private Integer careCount;
    private Integer fansCount;
    /** 是否是当前登录用户 */
    private Boolean isMine;
    /** 当前用户是否已关注 */
    private Boolean isCared;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFriendCode() {
        return friendCode;
    }

    public void setFriendCode(String friendCode) {
        this.friendCode = friendCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setTeam(Team team) {
        this.team = team;
    }

    public Integer getCareCount() {
        return careCount;
    }

    public void setCareCount(Integer careCount) {
        this.careCount = careCount;
    }

    public Integer getFansCount() {
        return fansCount;
    }

    public void setFansCount(Integer fansCount) {
        this.fansCount = fansCount;
    }

    public Boolean getIsMine() {
        return isMine;
    }

    public void setIsMine(Boolean isMine) {
        this.isMine = isMine;
    }

    public Boolean getIsCared() {
        return isCared;
    }

    public void setIsCared(Boolean isCared) {
        this.isCared = isCared;
    }
}
