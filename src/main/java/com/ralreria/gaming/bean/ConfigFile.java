/*
 * Pairs a ConfigFileType with the file's path; both are read through getters only.
 */
package com.ralreria.gaming.bean;

/**
 * 登录时下发的配置文件
 */
public class ConfigFile {

    private ConfigFileType type;
    /** 文件服务器上的路径 */
    private String path;

    public ConfigFileType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
