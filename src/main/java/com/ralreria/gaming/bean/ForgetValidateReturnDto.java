/*
 * Carries a single reset id string, which stays null until setResetId is called.
 */
package com.ralreria.gaming.bean;

public class ForgetValidateReturnDto {
    private String resetId;

    public String getResetId() {
        return resetId;
    }

    public void setResetId(String resetId) {
        this.resetId = resetId;
    }

}
