/*
 * Holds five price strings read through getters. Splitting one on commas puts the code at index 1,
 * the price at index 2 and the description at index 3.
 */
package com.ralreria.gaming.bean;

/**
 * 报名价格；每个价格是逗号分隔的一串，第2项为商品编码，第3项为价格，第4项为说明
 */
public class ApplyPrice {

    private String price1;
    private String price2;
    private String price3;
    private String price4;
    private String price5;

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getPrice3() {
        return price3;
    }

    public String getPrice4() {
        return price4;
    }

    public String getPrice5() {
        return price5;
    }
}
