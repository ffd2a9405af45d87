/*
 * Ad placement slots with Short codes 0 to 3 (splash, image banner, native and blog banner), each
 * with a label; getValue yields the code and getEnumName the constant name.
 */
package com.ralreria.gaming.core;

/**
 * 广告位置枚举
 *
 */
public enum AdvPosition implements ValuedEnum{
    SPLASH((short) 0, "开屏"), BANNER((short) 1, "图片横幅"), NATIVE((short) 2, "原生"), BANNER_BLOG((short) 3, "博客横幅");

    private Short val;
    private String name;

    AdvPosition(Short val, String name) {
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
