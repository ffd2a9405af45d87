/*
 * Records one withdrawal: the requesting userId, its code, the amount as BigDecimal, the target
 * aliAccount and a WithDrawStatus. It also holds creation, update and finish dates and a gmId and
 * gmIp. Every field is an object type and is null until set.
 */
package com.ralreria.gaming.bean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 提现信息表
 */
public class Cash extends Identity{
	
	private Date createDate;

	private Date updateDate;
	
	private Long userId;
	
	private String code;
	
	/**
	 * Compare amounts with compareTo, because equals also checks scale.
	 */
	private BigDecimal withdrawMoney;
	
	private String aliAccount;
	
	private WithDrawStatus withDrawStatus;
	
	/**
	 * Separate from updateDate, and nothing here sets it when withDrawStatus changes.
	 */
	private Date finishDate;
	
	private Long gmId;
	
	private String gmIp;

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public BigDecimal getWithdrawMoney() {
		return withdrawMoney;
	}

	public void setWithdrawMoney(BigDecimal withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}

	public String getAliAccount() {
		return aliAccount;
	}

	public void setAliAccount(String aliAccount) {
		this.aliAccount = aliAccount;
	}

	public WithDrawStatus getWithDrawStatus() {
		return withDrawStatus;
	}

	public void setWithDrawStatus(WithDrawStatus withDrawStatus) {
		this.withDrawStatus = withDrawStatus;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	public Long getGmId() {
		return gmId;
	}

	public void setGmId(Long gmId) {
		this.gmId = gmId;
	}

	public String getGmIp() {
		return gmIp;
	}

	public void setGmIp(String gmIp) {
		this.gmIp = gmIp;
	}
	
}
