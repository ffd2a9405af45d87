/*
 * Withdrawal states with Short codes: 0 while processing, 1 on success and 2 on failure, each with
 * a label.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum WithDrawStatus implements ValuedEnum {
	APPLY((short) 0, "处理中"), SUCCESS((short) 1, "提现成功"), FAIL((short) 2, "失败");

	private Short val;
	private String name;

	WithDrawStatus(Short val, String name) {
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

	/**
	 * This returns the same Short as getValue but with a typed result, so callers need no cast
	 * from Object.
	 */
	public Short getVal() {
		return val;
	}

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
