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

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public XlFile getImage() {
        return image;
    }

    public void setImage(XlFile image) {
        this.image = image;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }
}
