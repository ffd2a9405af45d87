/*
 * Enumerates the four follow states between two users with the Integer codes 0 to 3, where
 * CARE_BOTH's 3 equals CARE_HIM's 1 plus CARE_ME's 2. Each state also carries the text its button
 * shows.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

/**
 * 好友间的关系状态,互相关注、取关
 */
public enum RelationStatus implements ValuedEnum{
    NORELATION(0, "互不关注", "+ 关注"),
    CARE_HIM(1, "我关注他", "已关注"),
    /**
     * Shares its button text with NORELATION, so the button alone does not show whether the other
     * user follows.
     */
    CARE_ME(2, "他关注我", "+ 关注"),
    CARE_BOTH(3, "互相关注", "互相关注");

    RelationStatus(Integer val, String name, String showName) {
        this.val = val;
        this.name = name;
        this.showName = showName;
    }

    private Integer val;
    private String name;
    /** 状态对应按钮显示的文字 */
    private String showName;

    @Override
    public Object getValue() {
        return val;
    }

    @Override
    public String getEnumName() {
        return this.name();
    }

    public Integer getVal() {
        return val;
    }

    public void setVal(Integer val) {
        this.val = val;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
