/*
 * Contract for enums that expose a stored code and their constant name; it extends Serializable.
 */
package com.ralreria.gaming.core;

import java.io.Serializable;

public interface ValuedEnum  extends Serializable {

	public Object getValue();

	public String getEnumName();
}
