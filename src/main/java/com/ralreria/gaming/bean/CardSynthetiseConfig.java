/*
 * Groups one CardSynthetiseSource with a list of CardSynthetise entries. Java serialization
 * succeeds only if the list and its elements are serializable too.
 */
package com.ralreria.gaming.bean;

import java.io.Serializable;
import java.util.List;

public class CardSynthetiseConfig implements Serializable{

	private CardSynthetiseSource source;
	
	private List<CardSynthetise> synthetise;

	public CardSynthetiseSource getSource() {
		return source;
	}

	public void setSource(CardSynthetiseSource source) {
		this.source = source;
	}

	public List<CardSynthetise> getSynthetise() {
		return synthetise;
	}

	public void setSynthetise(List<CardSynthetise> synthetise) {
		this.synthetise = synthetise;
	}
	
}
