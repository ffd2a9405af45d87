/*
 * Lists the blog item kinds TEXT, IMAGE, AUDIO and VIDEO with short codes 0 to 3. getValue returns
 * the boxed Short code. getEnumName returns the constant's name(), such as "IMAGE", not the stored
 * label.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum BlogItemType implements ValuedEnum {

    /** 文本 0 */
    TEXT((short) 0, "文本"),

    /** 图片 1 */
    IMAGE((short) 1, "图片"),

    /** 音频 2 */
    AUDIO((short) 2, "音频"),

    /** 视频 3 */
    VIDEO((short) 3, "视频"),

    ;

    private Short val;

    private String name;

    private BlogItemType(Short val, String name) {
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
