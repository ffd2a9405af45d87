/*
 * Holds one blog post: the author as a user id plus a UserDetail, a title, text content, a
 * BlogType, a list of BlogItem entries, a creation date and four counters. It inherits its Long id
 * from Identity. The counters are boxed Integer values, so each may be null when not given.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.BlogType;
import java.util.Date;
import java.util.List;

/**
 * 博客
 */
public class Blog extends Identity {

    private Long userId;
    private UserDetail userDetail;
    private String title;
    private String content;
    private BlogType type;
    private List<BlogItem> blogItemList;
    private Date createDate;
    private Integer viewCount;
    private Integer praiseCount;
    private Integer commentCount;
    private Integer collectCount;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * content has only a setter here, so it can be written but not read back through this class.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public BlogType getType() {
        return type;
    }

    public void setType(BlogType type) {
        this.type = type;
    }

    public List<BlogItem> getBlogItemList() {
        return blogItemList;
    }

    public void setBlogItemList(List<BlogItem> blogItemList) {
        this.blogItemList = blogItemList;
    }

    /**
     * createDate has no setter here, so it can only be read through this class.
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Boxed like the other three counters: unboxing a null one throws NullPointerException, so
     * check it before doing arithmetic.
     */
    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public Integer getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(Integer praiseCount) {
        this.praiseCount = praiseCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(Integer collectCount) {
        this.collectCount = collectCount;
    }
}
