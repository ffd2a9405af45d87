/*
 * Bundles the choices for confirming a payment: a project type, a pay type and the id of a coupon
 * user prop, with no checks on any of them.
 */
package com.ralreria.gaming.bean;

public class ConfirmPay {

	private ProjectType projectType;
	private PayType payType;
	private String couponUserPropId;
	
	public ProjectType getProjectType() {
		return projectType;
	}
	public void setProjectType(ProjectType projectType) {
		this.projectType = projectType;
	}
	public PayType getPayType() {
		return payType;
	}
	public void setPayType(PayType payType) {
		this.payType = payType;
	}
	public String getCouponUserPropId() {
		return couponUserPropId;
	}
	public void setCouponUserPropId(String couponUserPropId) {
		this.couponUserPropId = couponUserPropId;
	}
	
	
}
