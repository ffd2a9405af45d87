/*
 * Kinds of verification material (identity card, photo or Alipay account), each with a Short code
 * 0 to 2 exposed by getValue and a label.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum VerifyType implements ValuedEnum {
	CARD((short) 0, "身份证"), PHOTO((short) 1, "形象照"), ALI((short) 2, "支付宝账号");
	
	private Short val;
	private String name;
	
	VerifyType(Short val, String name) {
		this.val = val;
		this.name=name;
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
