/*
 * Plain data holder for one entry in a competition: its reward and rank, the team's identity and
 * location, and five member slots that each pair an id with a header string. All fields are boxed
 * or reference types and default to null. The accessors only read and write them, with no
 * validation and no derived values.
 */
package com.ralreria.gaming.bean;

import java.util.Date;

public class PeriodUser extends Identity {

    private Date createDate;
    /**
     * Id of the competition this entry belongs to, stored as a bare Long rather than a reference
     * to that record.
     */
    private Long competitionId;
    private Integer reward;
    /**
     * Null until set, so sorting by rank with int arithmetic must handle null first or it throws
     * NullPointerException.
     */
    private Integer rank;
    private Long teamId;
    private String teamName;
    private String teamLogo;
    /**
     * Province and city are free strings, and no format is enforced here.
     */
    private String province;
    private String city;

    /**
     * Five fixed member slots are used instead of a list. user1Id pairs with user1Header and so
     * on, and a slot that is never set stays null.
     */
    private Long user1Id;
    private Long user2Id;
    private Long user3Id;
    private Long user4Id;
    private Long user5Id;
    /**
     * Header strings for the five members, matched by number to the ids above.
     */
    private String user1Header;
    private String user2Header;
    private String user3Header;
    private String user4Header;
    private String user5Header;

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Long getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(Long competitionId) {
        this.competitionId = competitionId;
    }

    public Integer getReward() {
        return reward;
    }

    public void setReward(Integer reward) {
        this.reward = reward;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The accessors below alternate id and header for each slot, in slot order 1 to 5.
     */
    public Long getUser1Id() {
        return user1Id;
    }

    public void setUser1Id(Long user1Id) {
        this.user1Id = user1Id;
    }

    public String getUser1Header() {
        return user1Header;
    }

    public void setUser1Header(String user1Header) {
        this.user1Header = user1Header;
    }

    public Long getUser2Id() {
        return user2Id;
    }

    public void setUser2Id(Long user2Id) {
        this.user2Id = user2Id;
    }

    public String getUser2Header() {
        return user2Header;
    }

    public void setUser2Header(String user2Header) {
        this.user2Header = user2Header;
    }

    public Long getUser3Id() {
        return user3Id;
    }

    public void setUser3Id(Long user3Id) {
        this.user3Id = user3Id;
    }

    public String getUser3Header() {
        return user3Header;
    }

    public void setUser3Header(String user3Header) {
        this.user3Header = user3Header;
    }

    public Long getUser4Id() {
        return user4Id;
    }

    public void setUser4Id(Long user4Id) {
        this.user4Id = user4Id;
    }

    public String getUser4Header() {
        return user4Header;
    }

    public void setUser4Header(String user4Header) {
        this.user4Header = user4Header;
    }

    public Long getUser5Id() {
        return user5Id;
    }

    public void setUser5Id(Long user5Id) {
        this.user5Id = user5Id;
    }

    public String getUser5Header() {
        return user5Header;
    }

    public void setUser5Header(String user5Header) {
        this.user5Header = user5Header;
    }
}
