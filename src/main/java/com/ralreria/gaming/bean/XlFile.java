package com.ralreria.gaming.bean;

import java.io.Serializable;

/**
 * 服务端保存的文件（图片）
 */
public class XlFile implements Serializable {

    /** 七牛上的文件名，拼在文件域名后即可访问 */
    private String path;

    /**
     * A bare key; ImageHelper.qiniuUrl puts the file domain in front.
     */
    public String getPath() {
        return path;
    }
}
