/*
 * Enumerates the kinds of configuration file, each with a short code from 0 to 3 and a Chinese
 * label.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum ConfigFileType implements ValuedEnum {
    COMPETITION((short) 0, "游戏配置"), CARD_SYNTHETISE((short) 1, "赏金卡合成"), IMAGES((short) 2, "图片配置"), QA((short) 3,
            "赏金问答");
    private Short val;

    private String name;

    @Override
    public Object getValue() {
        return val;
    }

    /**
     * Returns the constant's identifier, such as COMPETITION, not the stored label.
     */
    @Override
    public String getEnumName() {
        return name();
    }

    private ConfigFileType(Short val, String name) {
        this.val = val;
        this.name = name;
    }

}
