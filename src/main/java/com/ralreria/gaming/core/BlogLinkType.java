/*
 * Whether a blog holds self-posted content (code 0) or an outside link (code 1), each with a
 * label.
 */
package com.ralreria.gaming.core;

public enum BlogLinkType implements ValuedEnum {

	SELF((short) 0, "自发内容"), OUT((short) 1, "外链");

	private Short val;
	private String name;

	BlogLinkType(Short val, String name) {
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
