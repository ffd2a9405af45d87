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

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<ConfigFile> getConfigFileList() {
        return configFileList;
    }

    public void setConfigFileList(List<ConfigFile> configFileList) {
        this.configFileList = configFileList;
    }
}
