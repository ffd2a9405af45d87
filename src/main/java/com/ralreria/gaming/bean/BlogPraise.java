/*
 * Records one like on a blog: blogId can only be set, while the liker's id, details and time can
 * only be read.
 */
package com.ralreria.gaming.bean;

import java.util.Date;

/**
 * 博客点赞
 */
public class BlogPraise {

    private Long blogId;
    private Long userId;
    private UserDetail userDetail;
    private Date createDate;

    public void setBlogId(Long blogId) {
        this.blogId = blogId;
    }

    public Long getUserId() {
        return userId;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public Date getCreateDate() {
        return createDate;
    }
}
