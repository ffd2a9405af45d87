/*
 * Holds the counts needed to synthesise a card: nine badge counts, three card counts, a level
 * string and two description strings. All are read through getters, and there are no setters. It
 * is Serializable. Every count is a boxed Integer that may be null, so unboxing an absent count
 * throws.
 */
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
    /**
     * badge1 to badge9 are nine separate fields, not an array, so code that walks over them must
     * call each getter in turn.
     */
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

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public Integer getBadge1() {
        return badge1;
    }

    public Integer getBadge2() {
        return badge2;
    }

    public Integer getBadge3() {
        return badge3;
    }

    public Integer getBadge4() {
        return badge4;
    }

    public Integer getBadge5() {
        return badge5;
    }

    public Integer getBadge6() {
        return badge6;
    }

    public Integer getBadge7() {
        return badge7;
    }

    public Integer getBadge8() {
        return badge8;
    }

    public Integer getBadge9() {
        return badge9;
    }

    public Integer getZhongjiCard() {
        return zhongjiCard;
    }

    public Integer getGaojiCard() {
        return gaojiCard;
    }

    public Integer getZhiyeCard() {
        return zhiyeCard;
    }
}
