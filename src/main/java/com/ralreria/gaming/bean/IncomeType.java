/*
 * Classifies where income comes from with four codes from 0 to 3: PROMOTION, GAME, TEAM and
 * SYSTEM.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

/**
 * 收益类型
 */
public enum IncomeType implements ValuedEnum {

    PROMOTION((short) 0, "推广好友"),
    GAME((short) 1, "比赛获得"),
    TEAM((short) 2, "战队"),
    SYSTEM((short) 3, "系统赏金"),;

    private Short val;

    private String name;

    @Override
    public Object getValue() {
        return val;
    }

    /**
     * Gives the identifier, such as PROMOTION, because the label has no getter.
     */
    @Override
    public String getEnumName() {
        return name();
    }

    private IncomeType(Short val, String name) {
        this.val = val;
        this.name = name;
    }
}
