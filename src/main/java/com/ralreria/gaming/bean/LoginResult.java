/*
 * Returns a login's token, the User and a list of ConfigFile entries, all read through getters
 * only.
 */
package com.ralreria.gaming.bean;

import java.util.List;

/**
 * 登录结果
 */
public class LoginResult {

    private String token;
    private User user;
    private List<ConfigFile> configFileList;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public List<ConfigFile> getConfigFileList() {
        return configFileList;
    }
}
