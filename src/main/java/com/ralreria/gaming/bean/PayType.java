/*
 * Maps the two payment channels to the short codes 0 and 1. getValue returns that code boxed as a
 * Short, while getEnumName returns the constant identifier such as "ALI", not the label.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum  PayType implements ValuedEnum {
    //0,支付宝；1,微信
    ALI((short)0, "支付宝"),
    WX((short)1, "微信");

    private Short val;
    private String name;

    PayType (Short val, String name) {
        this.val = val;
        this.name = name;
    }

    @Override public Object getValue () {
        return this.val;
    }

    @Override public String getEnumName () {
        return this.name();
    }

}
