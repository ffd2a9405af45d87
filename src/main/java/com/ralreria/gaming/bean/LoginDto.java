/*
 * Builds a login or sign-up request through setters only: the login name, password, captcha, the
 * LoginUserType and the app version number.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.LoginUserType;

/**
 * 登录、注册请求
 */
public class LoginDto {

    private String loginName;
    private String password;
    /**
     * Left unset, captcha stays null, as does every other field here.
     */
    private String captcha;
    private LoginUserType loginUserType;
    private String versionsNum;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setLoginUserType(LoginUserType loginUserType) {
        this.loginUserType = loginUserType;
    }

    public void setVersionsNum(String versionsNum) {
        this.versionsNum = versionsNum;
    }
}
