/*
 * Where a message jumps when opened, from no jump at code 0 through blog and album detail to user
 * detail at code 3.
 */
package com.ralreria.gaming.core;

/**
 * 消息跳转类型
 *
 */
public enum MessageLinkType implements ValuedEnum {
    NULL((short) 0, "不跳转"),
    BLOG((short) 1, "博客详情"),
    ALBUM((short) 2, "专题详情"),
    USER((short) 3, "用户详情");


    /**
     * The code is stored as a primitive short, so getValue autoboxes it to a Short.
     */
    private short val;
    private String name;
    MessageLinkType(short val, String name) {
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
