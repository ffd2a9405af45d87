/*
 * Bundles the personal details of one application with the ApplyCard that holds the game profile.
 * Every field has a getter and setter pair, so the object can be filled in step by step and read
 * back.
 */
package com.ralreria.gaming.bean;

/**
 * 报名信息
 */
public class ApplyInfo {

    /** 真实姓名 */
    private String name;
    /**
     * The kind of credentials whose number is kept in credentialsNo.
     */
    private CredentialsType credentialsType;
    /** 证件号 */
    private String credentialsNo;
    /** QQ或微信 */
    private String qqWeixin;
    private ApplyCard applyCard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CredentialsType getCredentialsType() {
        return credentialsType;
    }

    public void setCredentialsType(CredentialsType credentialsType) {
        this.credentialsType = credentialsType;
    }

    public String getCredentialsNo() {
        return credentialsNo;
    }

    public void setCredentialsNo(String credentialsNo) {
        this.credentialsNo = credentialsNo;
    }

    public String getQqWeixin() {
        return qqWeixin;
    }

    public void setQqWeixin(String qqWeixin) {
        this.qqWeixin = qqWeixin;
    }

    public ApplyCard getApplyCard() {
        return applyCard;
    }

    public void setApplyCard(ApplyCard applyCard) {
        this.applyCard = applyCard;
    }
}
