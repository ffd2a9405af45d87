/*
 * Holds one comment on a blog. The author is stored both as an id and as a UserDetail, and the
 * comment being answered as ids plus its author's UserDetail. baseCommentId links a reply to its
 * top-level comment. A comment can also carry its two latest replies, as ids and as nested
 * BlogComment objects, with a reply count. Nothing here keeps an id and its matching object in
 * step.
 */
package com.ralreria.gaming.bean;

import java.util.Date;

/**
 * 博客评论
 */
public class BlogComment extends StringIdentity {

    /** 博客id */
    private Long blogId;

    /** 用户id */
    private Long userId;
    
    /** 用户信息 */
    private UserDetail userDetail;

    /** 创建时间 */
    private Date createDate;

    /** 如果不是一级评论，代表一级所在的Id */
    private String baseCommentId;

    /** 回复的评论的Id */
    private String replyCommentId;

    /** 回复的评论的User Id */
    private Long replyUserId;

    /** 回复的评论的User */
    private UserDetail replyUserDetial;

    /** 评论内容(留言内容) */
    private String content;

    /** 最新回复的bc1Id */
    private String latest1Id;

    /** 最新回复的bc2Id */
    private String latest2Id;

    /**
     * Object forms of latest1Id and latest2Id. Setting one does not change the other, so both must
     * be filled together.
     */
    private BlogComment latest1;
    
    private BlogComment latest2;

    /**
     * Null until set; unboxing an unset count throws.
     */
    private Integer replyCount;
    
    /**
     * Read and written through getBase and setBase. It is three-valued: null, unlike false, means
     * not set.
     */
    private Boolean isBase;
    
    public Long getBlogId() {
        return blogId;
    }

    public void setBlogId(Long blogId) {
        this.blogId = blogId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(Long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getBaseCommentId() {
        return baseCommentId;
    }

    public void setBaseCommentId(String baseCommentId) {
        this.baseCommentId = baseCommentId;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public UserDetail getReplyUserDetial() {
        return replyUserDetial;
    }

    public void setReplyUserDetial(UserDetail replyUserDetial) {
        this.replyUserDetial = replyUserDetial;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLatest1Id() {
        return latest1Id;
    }

    public void setLatest1Id(String latest1Id) {
        this.latest1Id = latest1Id;
    }

    public String getLatest2Id() {
        return latest2Id;
    }

    public void setLatest2Id(String latest2Id) {
        this.latest2Id = latest2Id;
    }

	public BlogComment getLatest1() {
		return latest1;
	}

	public void setLatest1(BlogComment latest1) {
		this.latest1 = latest1;
	}

	public BlogComment getLatest2() {
		return latest2;
	}

	public void setLatest2(BlogComment latest2) {
		this.latest2 = latest2;
	}

	public Integer getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(Integer replyCount) {
		this.replyCount = replyCount;
	}

	public Boolean getBase() {
		return isBase;
	}

	public void setBase(Boolean isBase) {
		this.isBase = isBase;
	}
	
}
