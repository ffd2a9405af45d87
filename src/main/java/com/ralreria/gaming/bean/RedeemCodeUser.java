/*
 * Plain data holder that links a user to redeem-code usage. It records the code types and the code
 * already used, a box id, how many uses are allowed and how many were made, and when the last use
 * happened. All fields are boxed or reference types left null until set, and the accessors do no
 * checks.
 */
package com.ralreria.gaming.bean;

import java.util.Date;

public class RedeemCodeUser extends Identity {

    private Date createDate;
    /**
     * gmId is stored and returned as set, and nothing in this class relates it to userId.
     */
    private Long gmId;
    /** 用户id */
    private Long userId;
    /** 已使用的兑换码类型 */
    private String usedTypes;
    /** 使用过的兑换码 */
    private String happyCode;

    /** 码筒的二维码编号 */
    private String boxId;
    /** 可使用次数 */
    private Integer canUseTimes;
    /** 已使用次数 */
    private Integer usedTimes;
    /** 最近一次使用时间 */
    private Date lastUseTime;

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUsedTypes() {
        return usedTypes;
    }

    public void setUsedTypes(String usedTypes) {
        this.usedTypes = usedTypes;
    }

    public String getHappyCode() {
        return happyCode;
    }

    public void setHappyCode(String happyCode) {
        this.happyCode = happyCode;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    /**
     * canUseTimes and usedTimes are independent Integers, and nothing here keeps usedTimes within
     * canUseTimes. Comparing them after unboxing throws NullPointerException if either one is
     * null.
     */
    public Integer getCanUseTimes() {
        return canUseTimes;
    }

    public void setCanUseTimes(Integer canUseTimes) {
        this.canUseTimes = canUseTimes;
    }

    public Integer getUsedTimes() {
        return usedTimes;
    }

    public void setUsedTimes(Integer usedTimes) {
        this.usedTimes = usedTimes;
    }

    public Date getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(Date lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public Long getGmId() {
        return gmId;
    }

    public void setGmId(Long gmId) {
        this.gmId = gmId;
    }
}
