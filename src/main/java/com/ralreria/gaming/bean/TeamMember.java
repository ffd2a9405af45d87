/*
 * A team roster entry that extends Identity and links a user's details with two separate roles: a
 * lineup slot and a captaincy rank from TeamMemberType.
 */
package com.ralreria.gaming.bean;

/**
 * 队员
 *
 */
public class TeamMember extends Identity {

	private LineupType lineupType;// 人员类型
	private TeamMemberType memberType;// 队员类型
	private UserDetail userDetail;

	public TeamMemberType getMemberType() {
		return memberType;
	}

	public void setMemberType(TeamMemberType memberType) {
		this.memberType = memberType;
	}

	public LineupType getLineupType() {
		return lineupType;
	}

	public void setLineupType(LineupType lineupType) {
		this.lineupType = lineupType;
	}

	public UserDetail getUserDetail() {
		return userDetail;
	}

	public void setUserDetail(UserDetail userDetail) {
		this.userDetail = userDetail;
	}

}
