/*
 * Describes one product: a name, a BigDecimal price, an XlFile image and a link, read through
 * getters, with a Long id from Identity.
 */
package com.ralreria.gaming.bean;

import java.math.BigDecimal;

/**
 * 商品
 */
public class Product extends Identity {

    private String name;
    private BigDecimal price;
    private XlFile image;
    private String linkAddress;

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public XlFile getImage() {
        return image;
    }

    public String getLinkAddress() {
        return linkAddress;
    }
}
