/*
 * Carries one user's team-application status as a boxed Integer, which is null until set.
 */
package com.ralreria.gaming.bean;

/**
 * 用户申请队伍dto
 *
 */
public class UserApplyStatusDto {
	private Integer applyStatus; //申请状态

	public Integer getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(Integer applyStatus) {
		this.applyStatus = applyStatus;
	}
}
