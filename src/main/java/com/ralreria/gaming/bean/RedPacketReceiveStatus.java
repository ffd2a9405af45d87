/*
 * Enumerates red packet receive states with the short codes 0 to 2. getValue exposes the code as a
 * boxed Short, and getEnumName returns the constant identifier rather than the stored label.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum  RedPacketReceiveStatus implements ValuedEnum {

    NOT_RECEIVE((short) 0, "未领取"),
    RECEIVED((short)1, "一级推广红包"),
    OVERDUE((short)2, "领取失败");

    private Short val;
    private String name;

    RedPacketReceiveStatus (Short val, String name) {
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
