/*
 * Bundles an original price, the server's time and a list of coupon props into one serializable
 * payload.
 */
package com.ralreria.gaming.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PriceAndCoupon implements Serializable{

    private Double originalPrice;
    private Date serverTime;
    /**
     * Java serialization of this object needs the list implementation and every UserProp in it to
     * be serializable as well.
     */
    private List<UserProp> couponList;

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }

    public List<UserProp> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<UserProp> couponList) {
        this.couponList = couponList;
    }
}
