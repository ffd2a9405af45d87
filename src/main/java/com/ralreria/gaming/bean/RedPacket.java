/*
 * Describes one red packet: its type, BigDecimal amount, receive status, creation, expiry and
 * receive dates, and two extend users. Its id comes from StringIdentity.
 */
package com.ralreria.gaming.bean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 红包
 */
public class RedPacket extends StringIdentity {

    private RedPacketType type;
    private BigDecimal gold;
    private RedPacketReceiveStatus isReceive;
    private Date createDate;
    private Date overtime;
    private Date receiveDate;
    private UserDetail firstExtendUserDetail;
    private UserDetail secondExtendUserDetail;

    public RedPacketType getType() {
        return type;
    }

    public BigDecimal getGold() {
        return gold;
    }

    public RedPacketReceiveStatus getIsReceive() {
        return isReceive;
    }

    /**
     * isReceive and receiveDate are the only fields with setters, so the receive state and its
     * date can be changed in place while every other field stays read-only.
     */
    public void setIsReceive(RedPacketReceiveStatus isReceive) {
        this.isReceive = isReceive;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Date getOvertime() {
        return overtime;
    }

    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    public UserDetail getFirstExtendUserDetail() {
        return firstExtendUserDetail;
    }

    public UserDetail getSecondExtendUserDetail() {
        return secondExtendUserDetail;
    }
}
