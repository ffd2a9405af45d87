package com.ralreria.gaming.bean;

import java.io.Serializable;

/**
 * 以 String 为 id 的实体的基类
 */
public class StringIdentity implements Serializable {

    /**
     * No setter: subclasses such as UserProp can only read the id.
     */
    private String id;

    public String getId() {
        return id;
    }
}
