/*
 * Holds one user's account record: the owning userId, creation and update dates, seven gold
 * balances as BigDecimal, and an aliAccount string. It only stores values and derives no balance
 * from another. Any relation between gold, withdrawGold and canWithdrawGold must be kept by
 * whoever fills the object. Every field is an object type, so each is null until set.
 */
package com.ralreria.gaming.bean;

import java.math.BigDecimal;
import java.util.Date;

public class Account extends Identity {

    private Date createDate;
    private Date updateDate;
    /**
     * Unboxing a userId that was never set throws.
     */
    private Long userId;
    /**
     * Compare amounts with compareTo, because BigDecimal.equals also checks scale, so 1.0 and 1.00
     * are not equal.
     */
    private BigDecimal gold;
    private BigDecimal withdrawGold;
    private BigDecimal canWithdrawGold;
    private BigDecimal promotionGold;
    private BigDecimal gameGold;
    private BigDecimal teamGold;
    private BigDecimal systemGold;
    private String aliAccount;

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public BigDecimal getGold() {
        return gold;
    }

    public void setGold(BigDecimal gold) {
        this.gold = gold;
    }

    public BigDecimal getWithdrawGold() {
        return withdrawGold;
    }

    public void setWithdrawGold(BigDecimal withdrawGold) {
        this.withdrawGold = withdrawGold;
    }

    public BigDecimal getCanWithdrawGold() {
        return canWithdrawGold;
    }

    public void setCanWithdrawGold(BigDecimal canWithdrawGold) {
        this.canWithdrawGold = canWithdrawGold;
    }

    public BigDecimal getPromotionGold() {
        return promotionGold;
    }

    public void setPromotionGold(BigDecimal promotionGold) {
        this.promotionGold = promotionGold;
    }

    public BigDecimal getGameGold() {
        return gameGold;
    }

    public void setGameGold(BigDecimal gameGold) {
        this.gameGold = gameGold;
    }

    public BigDecimal getTeamGold() {
        return teamGold;
    }

    public void setTeamGold(BigDecimal teamGold) {
        this.teamGold = teamGold;
    }

    public BigDecimal getSystemGold() {
        return systemGold;
    }

    public void setSystemGold(BigDecimal systemGold) {
        this.systemGold = systemGold;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }
}
