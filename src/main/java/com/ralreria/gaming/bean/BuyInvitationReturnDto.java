/*
 * Carries the result of a purchase: an orderId, a payType, and payment data in two shapes, an
 * aliPayInfo string and a WeixinPayInfo object. This class does not decide which of them applies.
 */
package com.ralreria.gaming.bean;

public class BuyInvitationReturnDto {
	
	private String aliPayInfo;

	private Long orderId;
	
	private WeixinPayInfo weixinPayInfo;
	
	private PayType payType;

	public String getAliPayInfo() {
		return aliPayInfo;
	}

	public void setAliPayInfo(String aliPayInfo) {
		this.aliPayInfo = aliPayInfo;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public WeixinPayInfo getWeixinPayInfo() {
		return weixinPayInfo;
	}

	public void setWeixinPayInfo(WeixinPayInfo weixinPayInfo) {
		this.weixinPayInfo = weixinPayInfo;
	}

	public PayType getPayType() {
		return payType;
	}

	public void setPayType(PayType payType) {
		this.payType = payType;
	}
	
}
