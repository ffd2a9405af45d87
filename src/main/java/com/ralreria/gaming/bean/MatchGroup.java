/*
 * Describes one group of a competition: its title, group and match names, project, status, start
 * time, live flag, teams, matches, and three team ids for places one to three. It inherits a Long
 * id from Identity.
 */
package com.ralreria.gaming.bean;

import java.util.Date;
import java.util.List;

/**
 * 比赛分组
 */
public class MatchGroup extends Identity {

    private String title;
    private String groupName;
    private String matchName;
    private ProjectType projectType;
    private MatchStatus status;
    private Date startDate;
    /** 是否有直播 */
    private Boolean live;
    /**
     * Both lists may be null, not just empty.
     */
    private List<Team> teamList;
    private List<Match> matchList;
    /**
     * The places are kept as ids, not as Team objects, and any of them may be null when not given.
     */
    private Long firstTeamId;
    private Long secondTeamId;
    private Long thirdTeamId;

    public String getTitle() {
        return title;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMatchName() {
        return matchName;
    }

    public ProjectType getProjectType() {
        return projectType;
    }

    public MatchStatus getStatus() {
        return status;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Boolean getLive() {
        return live;
    }

    public List<Team> getTeamList() {
        return teamList;
    }

    public List<Match> getMatchList() {
        return matchList;
    }

    public Long getFirstTeamId() {
        return firstTeamId;
    }

    public Long getSecondTeamId() {
        return secondTeamId;
    }

    public Long getThirdTeamId() {
        return thirdTeamId;
    }
}
