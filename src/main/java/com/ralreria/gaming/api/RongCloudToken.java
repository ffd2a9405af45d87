/*
 * Carries one RongCloud connection token string, read through its only getter.
 */
package com.ralreria.gaming.api;

/**
 * 融云连接 token
 */
public class RongCloudToken {

    private String token;

    public String getToken() {
        return token;
    }
}
