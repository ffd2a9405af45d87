package com.ralreria.gaming.bean;

import java.io.Serializable;

/**
 * 合成一级赏金卡所需的徽章和赏金卡个数
 */
public class CardSynthetise implements Serializable {

    /** chuji、zhongji、gaoji 或 zhiye */
    private String cardLevel;
    private String desc1;
    private String desc2;
    private Integer badge1;
    private Integer badge2;
    private Integer badge3;
    private Integer badge4;
    private Integer badge5;
    private Integer badge6;
    private Integer badge7;
    private Integer badge8;
    private Integer badge9;
    private Integer zhongjiCard;
    private Integer gaojiCard;
    private Integer zhiyeCard;

    public String getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(String cardLevel) {
        this.cardLevel = cardLevel;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public Integer getBadge1() {
        return badge1;
    }

    public void setBadge1(Integer badge1) {
        this.badge1 = badge1;
    }

    public Integer getBadge2() {
        return badge2;
    }

    public void setBadge2(Integer badge2) {
        this.badge2 = badge2;
    }

    public Integer getBadge3() {
        return badge3;
    }

    public void setBadge3(Integer badge3) {
        this.badge3 = badge3;
    }

    public Integer getBadge4() {
        return badge4;
    }

    public void setBadge4(Integer badge4) {
        this.badge4 = badge4;
    }

    public Integer getBadge5() {
        return badge5;
    }

    public void setBadge5(Integer badge5) {
        this.badge5 = badge5;
    }

    public Integer getBadge6() {
        return badge6;
    }

    public void setBadge6(Integer badge6) {
        this.badge6 = badge6;
    }

    public Integer getBadge7() {
        return badge7;
    }

    public void setBadge7(Integer badge7) {
        this.badge7 = badge7;
    }

    public Integer getBadge8() {
        return badge8;
    }

    public void setBadge8(Integer badge8) {
        this.badge8 = badge8;
    }

    public Integer getBadge9() {
        return badge9;
    }

    public void setBadge9(Integer badge9) {
        this.badge9 = badge9;
    }

    public Integer getZhongjiCard() {
        return zhongjiCard;
    }

    public void setZhongjiCard(Integer zhongjiCard) {
        this.zhongjiCard = zhongjiCard;
    }

    public Integer getGaojiCard() {
        return gaojiCard;
    }

    public void setGaojiCard(Integer gaojiCard) {
        this.gaojiCard = gaojiCard;
    }

    public Integer getZhiyeCard() {
        return zhiyeCard;
    }

    public void setZhiyeCard(Integer zhiyeCard) {
        this.zhiyeCard = zhiyeCard;
    }
}
