/*
 * Kinds of relation between users, each pairing an Integer code returned by getValue with a label,
 * while getEnumName gives the constant name.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum RelationType implements ValuedEnum {
	EXTEND(0, "推广人"), CARE(1, "关注的人"), FANS(2, "粉丝");

	private Integer val;
	private String name;

	RelationType(Integer val, String name) {
		this.val = val;
		this.name = name;
	}

	@Override
	public Object getValue() {
		return val;
	}

	@Override
	public String getEnumName() {
		return name();
	}

}
