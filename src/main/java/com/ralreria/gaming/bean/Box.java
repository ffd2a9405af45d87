/*
 * Holds an Integer amount of one Prop, referenced both as propId and as a Prop object. The two are
 * set separately and nothing links them.
 */
package com.ralreria.gaming.bean;

public class Box extends Identity{
	
	private Prop prop;
	
	private Integer amount;
	
	private Long propId;

	public Long getPropId() {
		return propId;
	}

	public void setPropId(Long propId) {
		this.propId = propId;
	}

	public Prop getProp() {
		return prop;
	}

	public void setProp(Prop prop) {
		this.prop = prop;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}


	
}
