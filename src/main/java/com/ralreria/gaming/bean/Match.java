/*
 * Describes one match: title, stage, status, start time, two teams with their scores, the winning
 * team's id, type, duration and a live flag, all read through getters.
 */
package com.ralreria.gaming.bean;

import java.util.Date;

/**
 * 一场比赛
 */
public class Match {

    private String title;
    private StageType stageType;
    private MatchStatus status;
    private Date startDate;
    /**
     * Only team 1 has its id held as a separate field; team 2 is reachable only through team2.
     */
    private Long teamId1;
    private Team team1;
    private Team team2;
    /**
     * The scores and the live flag are boxed, so each may be null and needs a check before
     * unboxing.
     */
    private Integer score1;
    private Integer score2;
    private Long winTeamId;
    private String matchType;
    private String timeLength;
    /** 是否有直播 */
    private Boolean live;

    public String getTitle() {
        return title;
    }

    public StageType getStageType() {
        return stageType;
    }

    public MatchStatus getStatus() {
        return status;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Long getTeamId1() {
        return teamId1;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public Integer getScore1() {
        return score1;
    }

    public Integer getScore2() {
        return score2;
    }

    public Long getWinTeamId() {
        return winTeamId;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public Boolean getLive() {
        return live;
    }
}
