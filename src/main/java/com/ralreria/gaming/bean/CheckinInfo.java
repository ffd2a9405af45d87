/*
 * Carries one check-in snapshot: the task list, whether today is already checked in, the gold
 * totals and the day count, all set and read through plain accessors.
 */
package com.ralreria.gaming.bean;

import java.util.List;

public class CheckinInfo {
    private List<CheckinTaskInfo> taskList;
    /**
     * Boxed, so it stays null until set, and unboxing it to a boolean before then throws a
     * NullPointerException.
     */
    private Boolean               hasCheckinToday;
    private Integer               myGold;
    private Integer               rewardGold;
    /**
     * Stored as given; nothing here ties it to the size or the entries of taskList.
     */
    private Integer               checkinDays;

    public List<CheckinTaskInfo> getTaskList() {
        return taskList;
    }
    public void setTaskList(List<CheckinTaskInfo> taskList) {
        this.taskList = taskList;
    }
    public Boolean getHasCheckinToday() {
        return hasCheckinToday;
    }
    public void setHasCheckinToday(Boolean hasCheckinToday) {
        this.hasCheckinToday = hasCheckinToday;
    }
    public Integer getMyGold() {
        return myGold;
    }
    public void setMyGold(Integer myGold) {
        this.myGold = myGold;
    }
    public Integer getRewardGold() {
        return rewardGold;
    }
    public void setRewardGold(Integer rewardGold) {
        this.rewardGold = rewardGold;
    }
    public Integer getCheckinDays() {
        return checkinDays;
    }
    public void setCheckinDays(Integer checkinDays) {
        this.checkinDays = checkinDays;
    }

}
