/*
 * Names the nine slots a card fragment can fill, coded 0 to 8, and steps back to the previous slot
 * with wrap-around.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

/**
 * 卡牌碎片可填充的位置
 */
public enum DebrisPosition implements ValuedEnum {
    P1((short) 0, "1号位"), P2((short) 1, "2号位"), P3((short) 2, "3号位"), P4((short) 3, "4号位"),
    P5((short) 4, "5号位"), P6((short) 5, "6号位"), P7((short) 6, "7号位"), P8((short) 7, "8号位"),
    P9((short) 8, "9号位"), ;
    /**
     * Filled once from values(), so previous can index it without building a new array on each
     * call.
     */
    private static DebrisPosition[] vals = values();
    private Short                   val;

    private String                  name;

    @Override
    public Object getValue() {
        return val;
    }

    @Override
    public String getEnumName() {
        return name();
    }

    private DebrisPosition(Short val, String name) {
        this.val = val;
        this.name = name;
    }

    public DebrisPosition previous() {
        // Adding vals.length before the modulo keeps the index non-negative: P1 has ordinal 0,
        // giving (0 - 1 + 9) % 9 = 8, which is P9, and P5 gives 3, which is P4.
        return vals[(ordinal() - 1 + vals.length) % vals.length];
    }

    public Short getVal() {
        return val;
    }

    public void setVal(Short val) {
        this.val = val;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static DebrisPosition[] getVals() {
        return vals;
    }

    public static void setVals(DebrisPosition[] vals) {
        DebrisPosition.vals = vals;
    }
}
