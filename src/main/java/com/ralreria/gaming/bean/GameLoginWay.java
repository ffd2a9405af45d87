/*
 * Lists the two game login ways, QQ with code 0 and WEIXIN with code 1.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

/**
 * 游戏登录方式
 */
public enum GameLoginWay implements ValuedEnum {


    QQ((short) 0, "手Q"), WEIXIN((short) 1, "微信"), ;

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

    private GameLoginWay(Short val, String name) {
        this.val = val;
        this.name = name;
    }

    /**
     * Returns the same code that getValue returns, typed as Short rather than Object.
     */
    public Short getVal() {
        return val;
    }

    public void setVal(Short val) {
        this.val = val;
    }

    /**
     * Returns the stored Chinese label, while getEnumName gives the identifier, such as WEIXIN.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
