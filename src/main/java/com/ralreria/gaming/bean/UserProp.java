package com.ralreria.gaming.bean;

import java.util.Date;

/**
 * 用户持有的道具
 */
public class UserProp extends StringIdentity {

    /**
     * The id and the whole Prop are both kept; nothing here keeps them in step.
     */
    private Long propId;
    private Prop prop;
    /**
     * Only usedAmount can be changed here; amount is read-only.
     */
    private Integer amount;
    private Integer usedAmount;
    /**
     * Read-only; may be null.
     */
    private Date overdueDate;

    public Long getPropId() {
        return propId;
    }

    public Prop getProp() {
        return prop;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(Integer usedAmount) {
        this.usedAmount = usedAmount;
    }

    public Date getOverdueDate() {
        return overdueDate;
    }
}
