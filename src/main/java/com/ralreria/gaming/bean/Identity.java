package com.ralreria.gaming.bean;

import java.io.Serializable;

/**
 * 以 Long 为 id 的实体的基类；可序列化，因为 Account、User 等要放进 Intent，User 还要写进文件
 */
public class Identity implements Serializable {

    /**
     * This is a boxed Long, so it stays null until set. Compare ids with equals, not ==.
     */
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
