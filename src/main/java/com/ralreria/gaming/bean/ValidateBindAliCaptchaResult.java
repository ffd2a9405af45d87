package com.ralreria.gaming.bean;

/**
 * 绑定支付宝验证码的校验结果
 */
public class ValidateBindAliCaptchaResult {

    /**
     * Boxed: a null pass is neither true nor false, and unboxing it throws.
     */
    private Boolean pass;

    public Boolean getPass() {
        return pass;
    }
}
