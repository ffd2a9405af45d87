/*
 * Sends an identity card check built through setters only: the real name, a Sex value, the card
 * number and two strings for the card's front and back. Nothing is read back here.
 */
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

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public void setCardidFront(String cardidFront) {
        this.cardidFront = cardidFront;
    }

    public void setCardidBack(String cardidBack) {
        this.cardidBack = cardidBack;
    }
}
