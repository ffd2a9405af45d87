/*
 * Enumerates the three leaderboards (personal, team and signed) with the short codes 0 to 2.
 * getEnumName returns the constant identifier such as "TEAM", not the label.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum RankingType implements ValuedEnum {
    PERSONAL((short)0, "个人榜"),
    TEAM((short)1, "战队榜"),
    SIGN((short)2, "签约榜");

    private Short val;
    private String name;

    RankingType(Short val, String name) {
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
}
