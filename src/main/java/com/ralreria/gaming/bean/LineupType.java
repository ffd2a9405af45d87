package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

/**
 * 阵容类型
 */
public enum LineupType implements ValuedEnum {


    /**
     * getValue yields the codes 0 to 2. The Chinese label is stored, but no getter
     * returns it.
     */
    KING((short) 0, "王者阵容"), GOD((short) 1, "超神阵容"), OTHER((short) 2, "待定"), ;

    private Short val;

    private String name;

    @Override
    public Object getValue() {
        return val;
    }

    @Override
    public String getEnumName() {
        return name();
    }

    private LineupType(Short val, String name) {
        this.val = val;
        this.name = name;
    }
}
