/*
 * Sends the reset id and new password; setter-only, so nothing reads them back here.
 */
package com.ralreria.gaming.bean;

/**
 * 忘记密码：重设密码
 */
public class ForgetResetPasswordDto {

    private String resetId;
    private String password;

    public void setResetId(String resetId) {
        this.resetId = resetId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
