package com.ralreria.gaming.bean;

/**
 * 报名信息
 */
public class ApplyInfo {

    /** 真实姓名 */
    private String name;
    private CredentialsType credentialsType;
    /** 证件号 */
    private String credentialsNo;
    /** QQ或微信 */
    private String qqWeixin;
    private ApplyCard applyCard;

    public String getName() {
        return name;
    }

    public CredentialsType getCredentialsType() {
        return credentialsType;
    }

    public String getCredentialsNo() {
        return credentialsNo;
    }

    public String getQqWeixin() {
        return qqWeixin;
    }

    public ApplyCard getApplyCard() {
        return applyCard;
    }

    public void setApplyCard(ApplyCard applyCard) {
        this.applyCard = applyCard;
    }
}
