/*
 * Serializable holder of thirteen strings: nine badge values and four card values, grouped by
 * level in the field comments. It has only getters and setters and checks nothing.
 */
package com.ralreria.gaming.bean;

import java.io.Serializable;

public class CardSynthetiseSource implements Serializable{
	
	//初级徽章1
	private String badge1;
	
	//初级徽章2
	private String badge2;
	
	//初级徽章3
	private String badge3;
	
	//中级徽章4
	private String badge4;
	
	//中级徽章5
	private String badge5;
	
	//中级徽章6
	private String badge6;
	
	//高级徽章7
	private String badge7;
	
	//高级徽章8
	private String badge8;
	
	//高级徽章9
	private String badge9;
	
	//初级卡
	private String chujiCard;
	
	//中级卡
	private String zhongjiCard;
	
	//职业卡
	private String zhiyeCard;
	
	//高级卡
	private String GaojiCard;

	public String getBadge1() {
		return badge1;
	}

	public void setBadge1(String badge1) {
		this.badge1 = badge1;
	}

	public String getBadge2() {
		return badge2;
	}

	public void setBadge2(String badge2) {
		this.badge2 = badge2;
	}

	public String getBadge3() {
		return badge3;
	}

	public void setBadge3(String badge3) {
		this.badge3 = badge3;
	}

	public String getBadge4() {
		return badge4;
	}

	public void setBadge4(String badge4) {
		this.badge4 = badge4;
	}

	public String getBadge5() {
		return badge5;
	}

	public void setBadge5(String badge5) {
		this.badge5 = badge5;
	}

	public String getBadge6() {
		return badge6;
	}

	public void setBadge6(String badge6) {
		this.badge6 = badge6;
	}

	public String getBadge7() {
		return badge7;
	}

	public void setBadge7(String badge7) {
		this.badge7 = badge7;
	}

	public String getBadge8() {
		return badge8;
	}

	public void setBadge8(String badge8) {
		this.badge8 = badge8;
	}

	public String getBadge9() {
		return badge9;
	}

	public void setBadge9(String badge9) {
		this.badge9 = badge9;
	}

	public String getChujiCard() {
		return chujiCard;
	}

	public void setChujiCard(String chujiCard) {
		this.chujiCard = chujiCard;
	}

	public String getZhongjiCard() {
		return zhongjiCard;
	}

	public void setZhongjiCard(String zhongjiCard) {
		this.zhongjiCard = zhongjiCard;
	}

	public String getZhiyeCard() {
		return zhiyeCard;
	}

	public void setZhiyeCard(String zhiyeCard) {
		this.zhiyeCard = zhiyeCard;
	}

	public String getGaojiCard() {
		return GaojiCard;
	}

	/**
	 * The field starts with a capital G and the parameter does not, so the plain name here refers
	 * to the field. Renaming the parameter to GaojiCard would make this line assign the parameter
	 * to itself.
	 */
	public void setGaojiCard(String gaojiCard) {
		GaojiCard = gaojiCard;
	}
	
}
