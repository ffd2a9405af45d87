/*
 * Carries an aliAccount, an aliName and a captcha string, all null until set and not checked here.
 */
package com.ralreria.gaming.bean;

public class ModifyAliDto {
    private String aliAccount;
    private String aliName;
    private String captcha;

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getAliName() {
        return aliName;
    }

    public void setAliName(String aliName) {
        this.aliName = aliName;
    }

}
