/*
 * Sends a phone number with its captcha; the fields are set only, never read here.
 */
package com.ralreria.gaming.bean;

/**
 * 忘记密码：校验验证码
 */
public class ForgetValidateRequestDto {

    private String phone;
    private String captcha;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
