/*
 * Callbacks a download observer receives for the task whose id equals getKey().
 */
package com.ralreria.gaming.download;

public interface DownloadListener {

	String getKey();

	void onProgress(int percent);

	void onError();

	void onFinish();

	void onWait();

	void onNormal();
}
