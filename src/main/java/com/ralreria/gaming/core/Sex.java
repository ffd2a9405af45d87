package com.ralreria.gaming.core;

/**
 * 性别
 */
public enum Sex implements ValuedEnum {
	/**
	 * The short values 0 and 1 are what getValue returns.
	 */
	MALE((short) 0, "男"), FEMALE((short) 1, "女");

	private Short val;
	private String name;

	Sex(Short val, String name) {
		this.val = val;
		this.name = name;
	}

	@Override
	public Object getValue() {
		return val;
	}

	@Override
	public String getEnumName() {
		// The constant name, e.g. "MALE"; getName gives the Chinese label.
		return name();
	}

	/**
	 * Returns the Chinese label.
	 */
	public String getName() {
		return name;
	}

}
