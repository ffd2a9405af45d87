/*
 * Gathers the lottery state in one object: the cell configs and prices, the draw counts for today
 * and in total, the free-draw counters, the gold count and three timestamps. Every field is a
 * boxed number or a reference, so each one reads null until its setter runs.
 */
package com.ralreria.gaming.bean;

import java.util.Date;
import java.util.List;

public class LotteryInfo {
    private List<LotteryConfig> lotteryConfigList;
    /**
     * Holds LotteryPrice entries, and its getter and setter keep the same spelling,
     * getLotteryPricList and setLotteryPricList.
     */
    private List<LotteryPrice> lotteryPricList;
    private Integer lotteryCountToday;
    private Integer lotteryCountTotal;
    /**
     * The three free counters are set independently, and nothing here keeps left equal to total
     * minus used, so they should be set together, for example 2 left, 1 used and 3 total.
     */
    private Integer freeCountLeftToday;
    private Integer freeCountUsedToday;
    private Integer freeCountTotalToday;
    private Integer goldCount;
    /**
     * Each Date is stored and returned as the same instance, so changing one that a getter
     * returned also changes this object.
     */
    private Date serverTime;
    /**
     * No time arithmetic happens here: nextFreeLotteryTime is stored as given, not derived from
     * lastFreeLotteryTime.
     */
    private Date lastFreeLotteryTime;
    private Date nextFreeLotteryTime;
    public List<LotteryPrice> getLotteryPricList() {
        return lotteryPricList;
    }
    public void setLotteryPricList(List<LotteryPrice> lotteryPricList) {
        this.lotteryPricList = lotteryPricList;
    }
    public Date getServerTime() {
        return serverTime;
    }
    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }
    public Date getLastFreeLotteryTime() {
        return lastFreeLotteryTime;
    }
    public void setLastFreeLotteryTime(Date lastFreeLotteryTime) {
        this.lastFreeLotteryTime = lastFreeLotteryTime;
    }
    public Date getNextFreeLotteryTime() {
        return nextFreeLotteryTime;
    }
    public void setNextFreeLotteryTime(Date nextFreeLotteryTime) {
        this.nextFreeLotteryTime = nextFreeLotteryTime;
    }
    public Integer getLotteryCountToday() {
        return lotteryCountToday;
    }
    public void setLotteryCountToday(Integer lotteryCountToday) {
        this.lotteryCountToday = lotteryCountToday;
    }
    public Integer getLotteryCountTotal() {
        return lotteryCountTotal;
    }
    public void setLotteryCountTotal(Integer lotteryCountTotal) {
        this.lotteryCountTotal = lotteryCountTotal;
    }
    public Integer getFreeCountLeftToday() {
        return freeCountLeftToday;
    }
    public void setFreeCountLeftToday(Integer freeCountLeftToday) {
        this.freeCountLeftToday = freeCountLeftToday;
    }
    public Integer getFreeCountUsedToday() {
        return freeCountUsedToday;
    }
    public void setFreeCountUsedToday(Integer freeCountUsedToday) {
        this.freeCountUsedToday = freeCountUsedToday;
    }
    public Integer getFreeCountTotalToday() {
        return freeCountTotalToday;
    }
    public void setFreeCountTotalToday(Integer freeCountTotalToday) {
        this.freeCountTotalToday = freeCountTotalToday;
    }
    public Integer getGoldCount() {
        return goldCount;
    }
    public void setGoldCount(Integer goldCount) {
        this.goldCount = goldCount;
    }
    public List<LotteryConfig> getLotteryConfigList() {
        return lotteryConfigList;
    }
    public void setLotteryConfigList(List<LotteryConfig> lotteryConfigList) {
        this.lotteryConfigList = lotteryConfigList;
    }

}
