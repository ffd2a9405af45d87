/*
 * Holds one player's game profile for one project, which goes into an ApplyInfo as its applyCard
 * when applying. Most fields are free text with getter and setter pairs. The project type, phone
 * system and login way are typed values. The two screenshots are referred to by Qiniu file name
 * rather than by image data.
 */
package com.ralreria.gaming.bean;

/**
 * 报名卡：某个项目的游戏资料
 */
public class ApplyCard {

    /**
     * Has a setter but no getter here, so the project can be set on the card but not read back
     * from it through this class.
     */
    private ProjectType projectType;
    /** 游戏昵称 */
    private String nickname;
    /** 游戏大区 */
    private String area;
    /** 最高段位 */
    private String maxGrade;
    /** 擅长英雄 */
    private String wellHero;
    /** 擅长位置 */
    private String wellPosition;
    /**
     * Typed as PhoneSystem rather than text, so only that type's values can be stored; like
     * loginWay it is null until set.
     */
    private PhoneSystem phoneSystem;
    private GameLoginWay loginWay;
    /** 截图1（七牛文件名） */
    private String screenshot1;
    /** 截图2（七牛文件名） */
    private String screenshot2;

    public void setProjectType(ProjectType projectType) {
        this.projectType = projectType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMaxGrade() {
        return maxGrade;
    }

    public void setMaxGrade(String maxGrade) {
        this.maxGrade = maxGrade;
    }

    public String getWellHero() {
        return wellHero;
    }

    public void setWellHero(String wellHero) {
        this.wellHero = wellHero;
    }

    public String getWellPosition() {
        return wellPosition;
    }

    public void setWellPosition(String wellPosition) {
        this.wellPosition = wellPosition;
    }

    public PhoneSystem getPhoneSystem() {
        return phoneSystem;
    }

    public void setPhoneSystem(PhoneSystem phoneSystem) {
        this.phoneSystem = phoneSystem;
    }

    public GameLoginWay getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(GameLoginWay loginWay) {
        this.loginWay = loginWay;
    }

    public String getScreenshot1() {
        return screenshot1;
    }

    public void setScreenshot1(String screenshot1) {
        this.screenshot1 = screenshot1;
    }

    public String getScreenshot2() {
        return screenshot2;
    }

    public void setScreenshot2(String screenshot2) {
        this.screenshot2 = screenshot2;
    }
}
