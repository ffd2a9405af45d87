/*
 * Lists the credential kinds IDCARD and STUDENT with codes 0 and 1; getValue and getVal both
 * return the same Short code.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

/**
 * 证件类型
 */
public enum CredentialsType implements ValuedEnum {
    IDCARD((short) 0, "身份证"), STUDENT((short) 1, "其他"), ;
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

    private CredentialsType(Short val, String name) {
        this.val = val;
        this.name = name;
    }

    public Short getVal() {
        return val;
    }

    public void setVal(Short val) {
        this.val = val;
    }

    /**
     * Returns the stored Chinese label, while getEnumName returns the identifier, such as IDCARD.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
