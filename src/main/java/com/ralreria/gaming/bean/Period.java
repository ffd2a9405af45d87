/*
 * Plain data holder for one period record. It holds a creation date, a code, the game and level, a
 * total reward, three ranked slots that each carry an id, a logo and a reward, and team and user
 * counts. Every field is a boxed or reference type, so it stays null until its setter runs, and
 * unboxing a null Integer or Long throws NullPointerException.
 */
package com.ralreria.gaming.bean;

import java.util.Date;

public class Period extends Identity {

    private Date createDate;
    private String code;
    private ProjectType projectType;
    private ProjectLevel projectLevel;
    private Integer totalReward;
    /**
     * The first slot keeps its id and logo here and its reward in firstReward. The second and
     * third slots repeat the same trio.
     */
    private Long firstId;
    private String firstLogo;
    private Integer firstReward;
    private Long secondId;
    private String secondLogo;
    private Integer secondReward;
    private Long thirdId;
    private String thirdLogo;
    private Integer thirdReward;
    /**
     * Counts of teams and users for the period; an unset count reads null rather than zero.
     */
    private Integer teamCount;
    private Integer userCount;

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ProjectType getProjectType() {
        return projectType;
    }

    public void setProjectType(ProjectType projectType) {
        this.projectType = projectType;
    }

    public ProjectLevel getProjectLevel() {
        return projectLevel;
    }

    public void setProjectLevel(ProjectLevel projectLevel) {
        this.projectLevel = projectLevel;
    }


    /**
     * Returns the same Integer object that was set. Compare two rewards with equals, because == on
     * Integer compares references outside the small cached range.
     */
    public Integer getTotalReward() {
        return totalReward;
    }

    public void setTotalReward(Integer totalReward) {
        this.totalReward = totalReward;
    }

    public Long getFirstId() {
        return firstId;
    }

    public void setFirstId(Long firstId) {
        this.firstId = firstId;
    }

    public String getFirstLogo() {
        return firstLogo;
    }

    public void setFirstLogo(String firstLogo) {
        this.firstLogo = firstLogo;
    }

    public Long getSecondId() {
        return secondId;
    }

    public void setSecondId(Long secondId) {
        this.secondId = secondId;
    }

    public String getSecondLogo() {
        return secondLogo;
    }

    public void setSecondLogo(String secondLogo) {
        this.secondLogo = secondLogo;
    }

    public Long getThirdId() {
        return thirdId;
    }

    public void setThirdId(Long thirdId) {
        this.thirdId = thirdId;
    }

    public String getThirdLogo() {
        return thirdLogo;
    }

    public void setThirdLogo(String thirdLogo) {
        this.thirdLogo = thirdLogo;
    }

    public Integer getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(Integer teamCount) {
        this.teamCount = teamCount;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    /**
     * The reward accessors for the three slots sit here, after the counts, although their fields
     * are declared next to each slot's id and logo.
     */
    public Integer getFirstReward() {
        return firstReward;
    }

    public void setFirstReward(Integer firstReward) {
        this.firstReward = firstReward;
    }

    public Integer getSecondReward() {
        return secondReward;
    }

    public void setSecondReward(Integer secondReward) {
        this.secondReward = secondReward;
    }

    public Integer getThirdReward() {
        return thirdReward;
    }

    public void setThirdReward(Integer thirdReward) {
        this.thirdReward = thirdReward;
    }
}
