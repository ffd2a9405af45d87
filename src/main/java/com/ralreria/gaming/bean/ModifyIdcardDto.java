package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.Sex;

/**
 * 提交身份证认证
 */
public class ModifyIdcardDto {

    private String realName;
    private Sex sex;
    private String cardid;
    private String cardidFront;
    private String cardidBack;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCardidFront() {
        return cardidFront;
    }

    public void setCardidFront(String cardidFront) {
        this.cardidFront = cardidFront;
    }

    public String getCardidBack() {
        return cardidBack;
    }

    public void setCardidBack(String cardidBack) {
        this.cardidBack = cardidBack;
    }
}
