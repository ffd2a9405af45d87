/*
 * Advertising channels, each pairing a Short code for getValue with a label; getEnumName returns
 * the constant name, for example GDT, not the label.
 */
package com.ralreria.gaming.core;

/**
 * 广告渠道枚举
 *
 */
public enum AdvChannel implements ValuedEnum {
    GDT((short) 0, "广点通"), XIAOMI((short) 1, "小米");

    private Short val;
    private String name;

    AdvChannel(Short val, String name) {
        this.val = val;
        this.name = name;
    }

    @Override
    public Object getValue() {
        return val;
    }

    @Override
    public String getEnumName() {
        return name();
    }

}
