/*
 * Names the blog to collect by its id; it can only be set, through setBlogId.
 */
package com.ralreria.gaming.bean;

/**
 * 博客收藏
 */
public class BlogCollect {

    private Long blogId;

    public void setBlogId(Long blogId) {
        this.blogId = blogId;
    }
}
