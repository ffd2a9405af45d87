/*
 * Wraps a single credit value, which stays null until setCreditValue is called.
 */
package com.ralreria.gaming.bean;

public class CreditValueDto {
    private Integer creditValue;

    public Integer getCreditValue() {
        return creditValue;
    }

    public void setCreditValue(Integer creditValue) {
        this.creditValue = creditValue;
    }

}
