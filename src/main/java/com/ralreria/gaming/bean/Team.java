package com.ralreria.gaming.bean;

import java.util.Date;
import java.util.List;

/**
 * 战队
 */
public class Team extends Identity {

    private String chineseName;
    private String englishName;
    private String logo;
    private String description;
    /**
     * Read-only, unlike most text fields here.
     */
    private String friendCode;
    private String province;
    private String city;
    private Date establishDate;
    /**
     * Read-only, while establishDate can be set.
     */
    private Date createDate;
    /**
     * Settable, unlike honourList and teamMemberList, which have getters only.
     */
    private List<ProjectType> projectTypeList;
    /**
     * level, experience, socialStatus, memberNumber and maxStraightNumber are boxed and read-only
     * here, so each may be null.
     */
    private Integer level;
    private Integer experience;
    private Integer socialStatus;
    private Integer memberNumber;
    private Integer maxStraightNumber;
    /**
     * Three numbered slots, each with its own getter; there is no list form of the rankings.
     */
    private Integer latestRanking1;
    private Integer latestRanking2;
    private Integer latestRanking3;
    /**
     * Three numbered honour texts, each settable, kept beside the read-only honourList.
     */
    private String honourDes1;
    private String honourDes2;
    private String honourDes3;
    /**
     * Both lists are read-only here and may be null, so check before iterating.
     */
    private List<TeamHonour> honourList;
    private List<TeamMember> teamMemberList;

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFriendCode() {
        return friendCode;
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

    public Date getEstablishDate() {
        return establishDate;
    }

    public void setEstablishDate(Date establishDate) {
        this.establishDate = establishDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public List<ProjectType> getProjectTypeList() {
        return projectTypeList;
    }

    public void setProjectTypeList(List<ProjectType> projectTypeList) {
        this.projectTypeList = projectTypeList;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getExperience() {
        return experience;
    }

    public Integer getSocialStatus() {
        return socialStatus;
    }

    public Integer getMemberNumber() {
        return memberNumber;
    }

    public Integer getMaxStraightNumber() {
        return maxStraightNumber;
    }

    public Integer getLatestRanking1() {
        return latestRanking1;
    }

    public Integer getLatestRanking2() {
        return latestRanking2;
    }

    public Integer getLatestRanking3() {
        return latestRanking3;
    }

    public String getHonourDes1() {
        return honourDes1;
    }

    public void setHonourDes1(String honourDes1) {
        this.honourDes1 = honourDes1;
    }

    public String getHonourDes2() {
        return honourDes2;
    }

    public void setHonourDes2(String honourDes2) {
        this.honourDes2 = honourDes2;
    }

    public String getHonourDes3() {
        return honourDes3;
    }

    public void setHonourDes3(String honourDes3) {
        this.honourDes3 = honourDes3;
    }

    public List<TeamHonour> getHonourList() {
        return honourList;
    }

    public List<TeamMember> getTeamMemberList() {
        return teamMemberList;
    }
}
