/*
 * Product categories with Short codes 0 to 8 in declaration order, each with a label; getValue
 * yields the code and getEnumName the constant name, such as OTHER for code 8.
 */
package com.ralreria.gaming.core;

/**
 * 商品分类
 *
 */
public enum ProductType  implements ValuedEnum{
    FOLK_GUITAR((short)0, "民谣吉他"),ELECTRIC_GUITAR((short)1, "电吉他"),CLASSICAL_GUITAR((short)2,"古典吉他"),UICKER((short)3,"尤克里里"),
    CAPO((short)4,"变调夹"),WIRE((short)5,"琴弦"),PIC((short)6,"拨片"),SOUND((short)7,"音响"),OTHER((short)8,"其他");

    private Short val;
    private String name;

    ProductType(Short val, String name) {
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
