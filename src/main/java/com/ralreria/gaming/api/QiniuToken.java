/*
 * Carries one Qiniu upload token string, read through its only getter.
 */
package com.ralreria.gaming.api;

/**
 * 七牛上传凭证
 */
public class QiniuToken {

    private String token;

    public String getToken() {
        return token;
    }
}
