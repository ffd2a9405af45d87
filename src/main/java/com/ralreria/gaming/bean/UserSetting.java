/*
 * Per-user message notification switches, keyed by userId, with one Boolean flag for each kind of
 * notification: comments, praise, at-me mentions, care, and care-blog messages.
 */
package com.ralreria.gaming.bean;

/**
 * 用户设置
 *
 */
public class UserSetting extends Identity {

	private Long userId;
	// 消息提醒开关
	private Boolean messageCommentOn;
	private Boolean messagePraiseOn; // 点赞
	private Boolean messageAtMeOn; // @我的
	private Boolean messageCareOn;
	private Boolean messageCareBlogOn;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Boolean getMessageCommentOn() {
		return messageCommentOn;
	}

	public void setMessageCommentOn(Boolean messageCommentOn) {
		this.messageCommentOn = messageCommentOn;
	}

	public Boolean getMessagePraiseOn() {
		return messagePraiseOn;
	}

	public void setMessagePraiseOn(Boolean messagePraiseOn) {
		this.messagePraiseOn = messagePraiseOn;
	}

	public Boolean getMessageAtMeOn() {
		return messageAtMeOn;
	}

	public void setMessageAtMeOn(Boolean messageAtMeOn) {
		this.messageAtMeOn = messageAtMeOn;
	}

	public Boolean getMessageCareOn() {
		return messageCareOn;
	}

	public void setMessageCareOn(Boolean messageCareOn) {
		this.messageCareOn = messageCareOn;
	}

	public Boolean getMessageCareBlogOn() {
		return messageCareBlogOn;
	}

	public void setMessageCareBlogOn(Boolean messageCareBlogOn) {
		this.messageCareBlogOn = messageCareBlogOn;
	}

}
