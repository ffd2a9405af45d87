/*
 * A team's placing in a project, extending StringIdentity and carrying the team id, project type
 * and level, rank, match count, and creation and update times.
 */
package com.ralreria.gaming.bean;

import java.util.Date;

public class TeamHonour extends StringIdentity {
	/**
	 * Every field is a reference or boxed type, so each stays null until its setter is called.
	 */
	private Date createDate;// 创建时间
	private Long teamId;// 战队id
	private ProjectType projectType;// 项目类型
	private ProjectLevel projectLevel;// 项目等级
	/**
	 * A boxed Integer, so an unranked record can hold null rather than 0.
	 */
	private Integer rank;// 第几名
	/**
	 * The last-modified time, kept apart from createDate so the original creation time is
	 * preserved.
	 */
	private Date updateDate;
	private Integer times;// 场次

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public Long getTeamId() {
		return teamId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	public ProjectType getProjectType() {
		return projectType;
	}

	public void setProjectType(ProjectType projectType) {
		this.projectType = projectType;
	}

	public ProjectLevel getProjectLevel() {
		return projectLevel;
	}

	public void setProjectLevel(ProjectLevel projectLevel) {
		this.projectLevel = projectLevel;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}
}
