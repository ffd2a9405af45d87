/*
 * Describes one lottery cell: its cell number, the prop it awards both by id and as an object, and
 * an amount.
 */
package com.ralreria.gaming.bean;

public class LotteryConfig extends Identity {

    private Integer cellNumber;
    /**
     * Kept next to prop, and nothing here checks that propId matches the id of prop.
     */
    private Long propId;
    private Prop prop;
    private Integer amount;
    public Integer getCellNumber() {
        return cellNumber;
    }
    public void setCellNumber(Integer cellNumber) {
        this.cellNumber = cellNumber;
    }
    public Long getPropId() {
        return propId;
    }
    public void setPropId(Long propId) {
        this.propId = propId;
    }
    public Prop getProp() {
        return prop;
    }
    public void setProp(Prop prop) {
        this.prop = prop;
    }
    public Integer getAmount() {
        return amount;
    }
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

}
