/*
 * Holds the profile fields a user edits: a nickname, a cover and an avatar each given as a file id
 * and a file name, and sex, description, zodiac sign and age.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.Sex;
import com.ralreria.gaming.core.UserStar;

public class UserEditDto {

	private String name; // 昵称
	/**
	 * The cover is described twice, by coverFileName and coverId, and the two are set
	 * independently, so nothing in this class keeps them matching.
	 */
	private String coverFileName; // 封面名称
	private Long coverId; // 封面id
	private Long headerFileId; // 头像File id
	private String headerFileName; // 头像名称
	private Sex sex; // 性别
	private String description; // 描述
	/**
	 * UserStar codes run from 1 to 12.
	 */
	private UserStar star; // 星座
	/**
	 * A boxed Integer, so an unset age stays null instead of defaulting to 0.
	 */
	private Integer age; // 年龄

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getHeaderFileId() {
		return headerFileId;
	}

	public void setHeaderFileId(Long headerFileId) {
		this.headerFileId = headerFileId;
	}

	public Sex getSex() {
		return sex;
	}

	public void setSex(Sex sex) {
		this.sex = sex;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public UserStar getStar() {
		return star;
	}

	public void setStar(UserStar star) {
		this.star = star;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Long getCoverId() {
		return coverId;
	}

	public void setCoverId(Long coverId) {
		this.coverId = coverId;
	}

	public String getHeaderFileName() {
		return headerFileName;
	}

	public void setHeaderFileName(String headerFileName) {
		this.headerFileName = headerFileName;
	}

	public String getCoverFileName() {
		return coverFileName;
	}

	public void setCoverFileName(String coverFileName) {
		this.coverFileName = coverFileName;
	}

}
