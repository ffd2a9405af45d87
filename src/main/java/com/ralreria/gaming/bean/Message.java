/*
 * Holds one message's text and creation date, read through two getters only.
 */
package com.ralreria.gaming.bean;

import java.util.Date;

/**
 * 消息
 */
public class Message {

    private String content;
    private Date createDate;

    public String getContent() {
        return content;
    }

    public Date getCreateDate() {
        return createDate;
    }
}
