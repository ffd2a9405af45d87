/*
 * One typed piece of a blog's body. It is Serializable because Blog, itself Serializable through
 * Identity, holds a list of these.
 */
package com.ralreria.gaming.bean;

import java.io.Serializable;

/**
 * 博客的一项内容
 */
public class BlogItem implements Serializable {

    private BlogItemType type;
    /** 文字，或图片、视频、音频的七牛文件名 */
    private String content;

    public BlogItemType getType() {
        return type;
    }

    public void setType(BlogItemType type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
