/*
 * Describes one check-in task entry: its finished flag, its day count, a gold reward and an amount
 * of one Prop.
 */
package com.ralreria.gaming.bean;

import java.io.Serializable;

public class CheckinTaskInfo implements Serializable {
    /**
     * Boxed like the other fields, so it reads null until setIsFinish is called.
     */
    private Boolean isFinish;
    private Integer checkinDays;
    /**
     * Stored apart from prop; nothing here checks that an amount is set only when prop is.
     */
    private Integer propAmount;
    private Prop prop;
    private Integer rewardGold;

    public Integer getRewardGold() {
        return rewardGold;
    }

    public void setRewardGold(Integer rewardGold) {
        this.rewardGold = rewardGold;
    }

    public Prop getProp() {
        return prop;
    }

    public void setProp(Prop prop) {
        this.prop = prop;
    }

    public Integer getPropAmount() {
        return propAmount;
    }

    public void setPropAmount(Integer propAmount) {
        this.propAmount = propAmount;
    }

    public Integer getCheckinDays() {
        return checkinDays;
    }

    public void setCheckinDays(Integer checkinDays) {
        this.checkinDays = checkinDays;
    }

    public Boolean getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(Boolean isFinish) {
        this.isFinish = isFinish;
    }

}
