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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public LoginUserType getLoginUserType() {
        return loginUserType;
    }

    public void setLoginUserType(LoginUserType loginUserType) {
        this.loginUserType = loginUserType;
    }

    public String getVersionsNum() {
        return versionsNum;
    }

    public void setVersionsNum(String versionsNum) {
        this.versionsNum = versionsNum;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }
}
