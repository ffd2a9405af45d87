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

    public void setType(RedPacketType type) {
        this.type = type;
    }

    public BigDecimal getGold() {
        return gold;
    }

    public void setGold(BigDecimal gold) {
        this.gold = gold;
    }

    public RedPacketReceiveStatus getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(RedPacketReceiveStatus isReceive) {
        this.isReceive = isReceive;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getOvertime() {
        return overtime;
    }

    public void setOvertime(Date overtime) {
        this.overtime = overtime;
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

    public void setFirstExtendUserDetail(UserDetail firstExtendUserDetail) {
        this.firstExtendUserDetail = firstExtendUserDetail;
    }

    public UserDetail getSecondExtendUserDetail() {
        return secondExtendUserDetail;
    }

    public void setSecondExtendUserDetail(UserDetail secondExtendUserDetail) {
        this.secondExtendUserDetail = secondExtendUserDetail;
    }
}
