/*
 * Enumerates the two phone platforms with the short codes 0 and 1 and readable names.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum PhoneSystem implements ValuedEnum {

    IOS((short) 0, "iOS"),
    ANDROID((short) 1, "Android");

    private Short val;
    private String name;

    PhoneSystem(Short val, String name) {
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
     * Enum constants are single shared instances, so setVal and setName change the value for every
     * user of that constant for the rest of the process.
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
