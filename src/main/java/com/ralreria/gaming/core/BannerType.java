/*
 * Banner targets (blog, album or link) with Short codes 0 to 2; getValue returns the code and
 * getEnumName the constant name.
 */
package com.ralreria.gaming.core;

/**
 * banner 类型
 */
public enum BannerType implements ValuedEnum {
	BLOG((short) 0, "微博"), ALBUM((short) 1, "专题"), LINK((short) 2, "链接");

	private Short val;
	private String name;

	BannerType(Short val, String name) {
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
