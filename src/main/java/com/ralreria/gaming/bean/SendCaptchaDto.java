package com.ralreria.gaming.bean;

/**
 * 发送短信验证码
 */
public class SendCaptchaDto {

    /**
     * Write-only here: the phone is set but never read back.
     */
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
