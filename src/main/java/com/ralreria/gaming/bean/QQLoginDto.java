/*
 * Builds a QQ login request through setters only: the QQ access token, the LoginUserType, the app
 * version, the city and the location.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.LoginUserType;

/**
 * QQ登录请求
 */
public class QQLoginDto {

    private String accessToken;
    private LoginUserType loginUserType;
    private String versionsNum;
    private String city;
    /** 经度 */
    private Double lng;
    /** 纬度 */
    private Double lat;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLoginUserType(LoginUserType loginUserType) {
        this.loginUserType = loginUserType;
    }

    public void setVersionsNum(String versionsNum) {
        this.versionsNum = versionsNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * lng and lat are boxed Double, so either can stay null when no location is set.
     */
    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }
}
