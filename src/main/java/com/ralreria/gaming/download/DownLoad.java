/*
 * Declares an interface that supplies a local path and a URL string.
 */
package com.ralreria.gaming.download;

public interface DownLoad {
	public String getLoaclPath();
	
	public String getUrlStr();
	
	
}
