package com.ralreria.gaming.bean;

/**
 * 融云群组
 */
public class RongGroup {

    /**
     * Read-only here: neither field has a setter.
     */
    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
