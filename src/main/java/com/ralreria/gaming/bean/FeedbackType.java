/*
 * Separates FEEDBACK, code 0, from SCORE, code 1.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum FeedbackType implements ValuedEnum {
    FEEDBACK((short) 0, "反馈"), SCORE((short) 1, "打分");
    /**
     * A primitive short, so getValue autoboxes it to a Short on each call.
     */
    private short  val;

    private String name;

    @Override
    public Object getValue() {
        return val;
    }

    @Override
    public String getEnumName() {
        return name();
    }

    private FeedbackType(short val, String name) {
        this.val = val;
        this.name = name;
    }
}
