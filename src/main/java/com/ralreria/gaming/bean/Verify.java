package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.Sex;
import java.io.Serializable;

/**
 * 认证信息
 */
public class Verify implements Serializable {

    private VerifyType type;
    private VerifyStatus verifyStatus;
    private String realName;
    private Sex sex;
    private String cardid;
    private String cardidFront;
    private String cardidBack;
    private String photo1;
    private String photo2;
    private String aliAccount;

    public VerifyType getType() {
        return type;
    }

    public void setType(VerifyType type) {
        this.type = type;
    }

    public VerifyStatus getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(VerifyStatus verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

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

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }
}
