package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.Sex;
import java.io.Serializable;

/**
 * 认证信息
 */
public class Verify implements Serializable {

    /**
     * Every field here is read-only.
     */
    private VerifyType type;
    private VerifyStatus verifyStatus;
    private String realName;
    /**
     * Sex maps to a short value: MALE is 0 and FEMALE is 1.
     */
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

    public VerifyStatus getVerifyStatus() {
        return verifyStatus;
    }

    public String getRealName() {
        return realName;
    }

    public Sex getSex() {
        return sex;
    }

    public String getCardid() {
        return cardid;
    }

    public String getCardidFront() {
        return cardidFront;
    }

    public String getCardidBack() {
        return cardidBack;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public String getAliAccount() {
        return aliAccount;
    }
}
