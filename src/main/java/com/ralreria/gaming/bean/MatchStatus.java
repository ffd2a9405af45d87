/*
 * Gives a match three states, NOT_BEGIN, ONGOING and END, coded 0, 1 and 2.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum MatchStatus implements ValuedEnum {
    NOT_BEGIN((short) 0, "未开始"), ONGOING((short) 1, "进行中"), END((short) 2, "已结束");
    private Short  val;

    private String name;

    @Override
    public Object getValue() {
        return val;
    }

    @Override
    public String getEnumName() {
        return name();
    }

    private MatchStatus(Short val, String name) {
        this.val = val;
        this.name = name;
    }

    /**
     * Returns the code typed as Short, while getValue returns the same code as an Object.
     */
    public Short getVal() {
        return val;
    }

    public void setVal(Short val) {
        this.val = val;
    }

    /**
     * Returns the Chinese label, unlike getEnumName, which returns the identifier.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
