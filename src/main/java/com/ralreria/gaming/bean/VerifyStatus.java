/*
 * Verification states with Short codes 0 to 3, running from nothing uploaded through auditing to
 * pass or fail, each with a label.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum VerifyStatus implements ValuedEnum {
	NOINFO((short) 0, "请上传"), AUDITING((short) 1, "审核中"), PASS((short) 2, "已认证"), FAIL((short) 3, "认证失败");

	private Short val;
	private String name;

	VerifyStatus(Short val, String name) {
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
	 * This changes the shared constant, so the new code is seen through getValue everywhere.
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
