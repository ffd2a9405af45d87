/*
 * Login client kinds (PC, app and iOS) with Short codes 0 to 2; getValue gives the code and
 * getEnumName the constant name.
 */
package com.ralreria.gaming.core;

/**
 * 用户登录类型
 *
 */
public enum LoginUserType  implements ValuedEnum{
	PC((short)0, "PC登陆"),APP((short)1, "APP登录"),IOS((short)2,"IOS");

	private Short val;
	private String name;

	LoginUserType(Short val, String name) {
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
