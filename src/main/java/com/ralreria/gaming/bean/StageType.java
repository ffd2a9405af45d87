/*
 * Tournament stage kinds, each holding a Short code and a label; getValue exposes the code, while
 * getEnumName returns the declared constant name rather than the label.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

/**
 * 项目赛程细分
 */
public enum StageType implements ValuedEnum {
	CHAMPION((short) 0, "冠军争夺"), EIGHT_TO_FOUR((short) 1, "8进4小组赛"), SIXTEEN_TO_EIGHT((short)2, "16进8");

	private Short val;
	private String name;

	StageType(Short val, String name) {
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
