package com.ralreria.gaming.bean;

/**
 * 任务及其进度
 */
public class TaskForApp {

    private String title;
    /**
     * Progress is current out of total; both are boxed, so either may be null.
     */
    private Integer current;
    private Integer total;

    public String getTitle() {
        return title;
    }

    public Integer getCurrent() {
        return current;
    }

    public Integer getTotal() {
        return total;
    }
}
