/*
 * Pairs an AdvPosition with an AdvChannel and an Integer percent, and takes its id from Identity.
 * percent stays null until set, and unboxing it then throws.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.AdvChannel;
import com.ralreria.gaming.core.AdvPosition;

public class AdvConfig extends Identity {

	private AdvPosition advPosition;

	private AdvChannel advChannel;

	private Integer percent;

	public AdvPosition getAdvPosition() {
		return advPosition;
	}

	public void setAdvPosition(AdvPosition advPosition) {
		this.advPosition = advPosition;
	}

	public AdvChannel getAdvChannel() {
		return advChannel;
	}

	public void setAdvChannel(AdvChannel advChannel) {
		this.advChannel = advChannel;
	}

	public Integer getPercent() {
		return percent;
	}

	public void setPercent(Integer percent) {
		this.percent = percent;
	}

}
