/*
 * Game categories for blog posts, with Short codes 0 to 4 and labels.
 */
package com.ralreria.gaming.core;

/**
 * 微博类型枚举
 *
 */
public enum BlogType implements ValuedEnum {
	WZRY((short) 0, "王者荣耀"), YXLM((short) 1, "英雄联盟"), QQDZZ((short) 2, "球球大作战"),CJZC((short)3, "刺激战场"),HYQS((short)4,"荒野求生");

	private Short val;
	private String name;

	BlogType(Short val, String name) {
		this.val = val;
		this.name = name;
	}

	@Override
	public Short getValue() {
		return val;
	}

	@Override
	public String getEnumName() {
		return name();
	}

	public String getName() {
		return name;
	}
}
