/*
 * Persists finished download tasks in the private SharedPreferences file "downloadinfo2", one
 * string per task id, and reads them back as DownLoadTask objects sorted newest first. Each value
 * joins id, save time, type, save dir, URL list and share info with "@_", and joins the URLs with
 * "_URL_". The singleton keeps the first context passed to it.
 */
package com.ralreria.gaming.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadPreferrencUtils {
	private Context context;

	private SharedPreferences downloadInfoShare;

	private static DownloadPreferrencUtils instance;

	private DownloadPreferrencUtils(Context context) {
		this.context = context;

		downloadInfoShare = context.getSharedPreferences("downloadinfo2",
				Context.MODE_PRIVATE);
	}

	public static DownloadPreferrencUtils getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadPreferrencUtils(context);
		}
		return instance;
	}

    /**
     * Each value splits into six fields; for example, "A@_5@_SONG@_d@_u1_URL_u2_URL_@_s" gives id
     * A, time 5, type SONG, dir d, URLs u1 and u2, and share info s. String.split drops the
     * trailing empty piece after the last "_URL_".
     */
    public List<DownLoadTask> getAllDownloadTask(){
    	List<DownLoadTask> downloadTasks = new ArrayList<>();
    	Map<String, ?> maps = downloadInfoShare.getAll();
    	Set<String> keys = maps.keySet();
    	for (String key : keys) {
    		String value = (String)maps.get(key);
    		
    		// parse
    		String[] args = value.split("@_");
    		DownLoadTask task = new DownLoadTask();
    		task.setId(args[0]);
    		task.setSaveTime(Long.parseLong(args[1]));
    		task.setType(args[2]);
    		task.setSaveDir(args[3]);
    		
    		// url
    		String urlStrArgs = args[4];
    		List<String> urlList = new ArrayList<>();
    		String[] urls = urlStrArgs.split("_URL_");
			for (String url : urls) {
				urlList.add(url);
			}
    		task.setUrlStrList(urlList);
    		task.setShareInfo(args[5]);
    		
    		downloadTasks.add(task);
		}
    	
    	orderSongListBySaveTime(downloadTasks);
    	return downloadTasks;
    }
	
	// 把item 存到 sharepreferences中
	public void addDownloadTask(DownLoadTask downloadTask){
		// 拼装字符串
		String urlStrs = "";
		for (int i = 0; i < downloadTask.getUrlStrList().size(); i++) {
			String url = downloadTask.getUrlStrList().get(i);
			// Within the loop this condition always holds, so every URL, including the last, is
			// followed by "_URL_", which the read side discards.
			if (i<downloadTask.getUrlStrList().size()) {
				urlStrs += url;
				urlStrs += "_URL_";
			}else{
				urlStrs += url;
			}
		}
		
		// The stored save time is the moment of writing, not the task's own saveTime.
		String value = downloadTask.getId()+"@_"+System.currentTimeMillis()+"@_"
				+downloadTask.getType()+"@_"
				+downloadTask.getSaveDir()+"@_"
				+urlStrs+"@_"+downloadTask.getShareInfo();
		Editor editor = downloadInfoShare.edit();
		// The key is the task id, so saving the same id again overwrites the earlier entry.
		editor.putString(downloadTask.getId(), value);
		editor.commit();
	}
	
	// 去除下载信息
	public void shareRemoveDownloadTask(DownLoadTask downloadTask){
		Editor editor = downloadInfoShare.edit();
		editor.remove(downloadTask.getId());
		editor.commit();
		editor.remove(downloadTask.getId());
		editor.commit();
	}

	/**
	 * Sorts by saveTime in descending order, so the newest task comes first; null entries sort
	 * before all others.
	 */
	private void orderSongListBySaveTime(List<DownLoadTask> downInfos) {
		Collections.sort(downInfos, new Comparator<DownLoadTask>() {
			@Override
			public int compare(DownLoadTask task, DownLoadTask otherTask) {
				if (task == null && otherTask == null) {
					return 0;
				}
				if (task == null) {
					return -1;
				}
				if (otherTask == null) {
					return 1;
				}
				
				if (task.getSaveTime() > otherTask.getSaveTime()) {
					return -1;
				}else if (otherTask.getSaveTime() > task.getSaveTime()) {
					return 1;
				}
				return 0;
			}
		});
	}
}
