/*
 * Team roles with Short codes 0 to 2, from captain through assistant captain to member, each with
 * a label.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum TeamMemberType implements ValuedEnum {
	CAPTAIN((short) 0, "队长"), ASSISTANT_CAPTAIN((short) 1, "副队长"), MEMBER((short) 2, "队员");

	private Short val;
	private String name;

	TeamMemberType(Short val, String name) {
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

	public Short getVal() {
		return val;
	}

	/**
	 * Enum constants are single shared instances, so setVal and setName change the code and label
	 * for every holder of that constant, including what getValue returns.
	 */
	public void setVal(Short val) {
		this.val = val;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
