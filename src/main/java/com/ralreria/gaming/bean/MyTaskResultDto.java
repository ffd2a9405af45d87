/*
 * Groups tasks into three lists, necessary, basic and best, and adds a server time, an open date
 * and a competency flag.
 */
package com.ralreria.gaming.bean;

import java.util.Date;
import java.util.List;

public class MyTaskResultDto {
    private List<TaskForApp> necessaryTasks;
    private List<TaskForApp> basicTasks;
    private List<TaskForApp> bestTasks;
    /**
     * Set to the moment this object is built, so it shows the clock of the process that created it
     * unless setServerTime replaces it.
     */
    private Date serverTime = new Date();
    private Date openDate;
    /**
     * Boxed, so it reads null rather than false when never set.
     */
    private Boolean hasTestCompetency;
    public List<TaskForApp> getNecessaryTasks() {
        return necessaryTasks;
    }
    public void setNecessaryTasks(List<TaskForApp> necessaryTasks) {
        this.necessaryTasks = necessaryTasks;
    }
    public List<TaskForApp> getBasicTasks() {
        return basicTasks;
    }
    public void setBasicTasks(List<TaskForApp> basicTasks) {
        this.basicTasks = basicTasks;
    }
    public List<TaskForApp> getBestTasks() {
        return bestTasks;
    }
    public void setBestTasks(List<TaskForApp> bestTasks) {
        this.bestTasks = bestTasks;
    }
    /**
     * Returns the stored Date itself, so a caller that changes it also changes this object.
     */
    public Date getServerTime() {
        return serverTime;
    }
    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }
    public Boolean getHasTestCompetency() {
        return hasTestCompetency;
    }
    public void setHasTestCompetency(Boolean hasTestCompetency) {
        this.hasTestCompetency = hasTestCompetency;
    }
    public Date getOpenDate() {
        return openDate;
    }
    public void setOpenDate(Date openDate) {
        this.openDate = openDate;
    }

}
