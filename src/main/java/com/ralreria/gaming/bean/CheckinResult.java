/*
 * Holds the outcome of a check-in as a list of Box entries plus the updated gold count and day
 * count.
 */
package com.ralreria.gaming.bean;

import java.io.Serializable;
import java.util.List;

public class CheckinResult implements Serializable {
    /**
     * It has no access modifier, so other classes in this package can read or replace it without
     * going through the accessors.
     */
    List<Box> boxList;
    private Integer myGold;
    private Integer checkinDays;

    public List<Box> getBoxList() {
        return boxList;
    }

    public void setBoxList(List<Box> boxList) {
        this.boxList = boxList;
    }

    public Integer getCheckinDays() {
        return checkinDays;
    }

    public void setCheckinDays(Integer checkinDays) {
        this.checkinDays = checkinDays;
    }

    public Integer getMyGold() {
        return myGold;
    }

    public void setMyGold(Integer myGold) {
        this.myGold = myGold;
    }



}
