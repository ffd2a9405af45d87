/*
 * Holds one custom push message: an id, type, content, time in milliseconds, a status code, a read
 * flag and three free extra strings. Every field has a getter and setter pair, so a message read
 * from the local file can be changed in place and stored again.
 */
package com.ralreria.gaming.bean;

/**
 * 极光推送的自定义消息，存在本地文件里
 */
public class JpushCustomMessage {

    private String msgId;
    private String type;
    private String content;
    /** 毫秒时间 */
    private long date;
    /** 0 无状态，1 同意，2 拒绝 */
    private int status;
    /**
     * A primitive boolean, so a new message starts unread (false) until setIsRead is called.
     */
    private boolean isRead;
    private String extra1;
    private String extra2;
    private String extra3;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * status is a plain int, so values outside 0, 1 and 2 are not refused; a fresh object starts
     * at 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }
}
