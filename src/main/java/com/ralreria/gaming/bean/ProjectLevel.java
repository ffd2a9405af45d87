/*
 * Enumerates six match levels with the short codes 0 to 5 in declaration order, so ordinal()
 * equals the code for every constant.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum ProjectLevel implements ValuedEnum {
    //0,初级场；1,中级场；2，高级场；3，普通签约场；4，精英签约场；5，王牌签约场
    CHUJI((short) 0, "初级场"),
    ZHONGJI((short) 1, "中级场"),
    GAOJI((short) 2, "高级场"),
    DASHI((short) 3, "普通签约场"),
    WANGZHE((short) 4, "精英签约场"),
    ZUIQIANG((short) 5, "王牌签约场");
    private Short val;
    private String name;

    ProjectLevel(Short val, String name) {
        this.val = val;
        this.name = name;
    }

    /**
     * Narrows the interface's Object return type to Short, so callers that hold a ProjectLevel get
     * the code without a cast.
     */
    @Override
    public Short getValue() {
        return val;
    }

    @Override
    public String getEnumName() {
        return this.name();
    }

    public String getName() {
        return name;
    }

    public Short getVal() {
        return val;
    }

    public void setVal(Short val) {
        this.val = val;
    }

    public void setName(String name) {
        this.name = name;
    }
}
