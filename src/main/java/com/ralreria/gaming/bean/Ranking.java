/*
 * One ranking row: rank, user id and details, a Team and a social status. All are boxed and may be
 * null, and they are read through getters only.
 */
package com.ralreria.gaming.bean;

/**
 * 排行榜的一项
 */
public class Ranking {

    private Integer rank;
    private Long userId;
    private UserDetail userDetail;
    private Team team;
    private Integer socialStatus;

    public Integer getRank() {
        return rank;
    }

    public Long getUserId() {
        return userId;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public Team getTeam() {
        return team;
    }

    public Integer getSocialStatus() {
        return socialStatus;
    }
}
