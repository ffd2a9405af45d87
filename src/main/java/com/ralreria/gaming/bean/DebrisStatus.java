/*
 * Marks a card fragment as NOT_USE with code 0 or USED with code 1.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

/**
 * 卡牌碎片使用状态
 */
public enum DebrisStatus implements ValuedEnum {
    NOT_USE((short) 0, "未使用"), USED((short) 1, "已使用");
    private static DebrisStatus[] vals = values();
    private Short                 val;

    private String                name;

    @Override
    public Object getValue() {
        return val;
    }

    @Override
    public String getEnumName() {
        return name();
    }

    private DebrisStatus(Short val, String name) {
        this.val = val;
        this.name = name;
    }

    public DebrisStatus previous() {
        // With two constants the step back simply toggles: NOT_USE gives (0 - 1 + 2) % 2 = 1,
        // which is USED, and USED gives 0, which is NOT_USE.
        return vals[(ordinal() - 1 + vals.length) % vals.length];
    }
}
