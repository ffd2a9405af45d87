/*
 * Exposes only whether the order is paid, as a nullable Boolean.
 */
package com.ralreria.gaming.bean;

/**
 * 订单
 */
public class Order {

    private Boolean isPayed;

    public Boolean getIsPayed() {
        return isPayed;
    }
}
