/*
 * Enumerates red packet sources with the short codes 0 to 5 in declaration order, where UNKNOWN
 * (0) stands for an undefined type.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum RedPacketType implements ValuedEnum {
    //0,未定义;1,一级推广红包;2,二级级推广红包;3,连续签到红包;4,比赛红包;5,现金红包
    UNKNOWN((short)0, "未定义"),
    EXTEND_FIRST((short) 1, "一级推广红包"),
    EXTEND_SECOND((short) 2, "二级级推广红包"),
    CHECKIN((short) 3, "连续签到红包"),
    COMPETITION((short) 4, "比赛红包"),
    CASH((short) 5, "现金红包");

    private Short val;
    private String name;

    RedPacketType(Short val, String name) {
        this.val = val;
        this.name = name;
    }

    @Override
    public Object getValue() {
        return val;
    }

    @Override
    public String getEnumName() {
        return this.name();
    }

    public Short getVal() {
        return val;
    }

    /**
     * The setters mutate the single shared enum constant, so a change to val or name is seen
     * everywhere that constant is used.
     */
    public void setVal(Short val) {
        this.val = val;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
