/*
 * Queues download tasks on a ThreadPool and reports each task's state to the registered listeners
 * whose getKey() equals the task id. addDownload notifies waiting listeners, wraps the task in a
 * DownloadRunnable marked STATE_WAIT, records it in activeRunnables and hands it to the pool. The
 * runnable first reads every URL's content length, then streams each URL into the save directory,
 * and posts progress, finish or error to the UI thread. On success the task is persisted through
 * DownloadPreferrencUtils, so registerListener can still report onFinish once the task is no
 * longer active. getInstance must be called first, and the Activity passed on that first call is
 * kept for every later call.
 */
package com.ralreria.gaming.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.ralreria.gaming.util.FileUtils;
import com.ralreria.gaming.util.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载task 管理类<br>
 * <br>
 * 使用前需要调用getInstance(Activity context)<br>
 */
@SuppressLint("NewApi")
public class DownloadHelper {
	
	/**
	 * DownloadRunnable.state holds one of these codes; registerListener acts only on STATE_WAIT
	 * and STATE_DOWNLOADING.
	 */
	public static final int STATE_WAIT = 1;
	public static final int STATE_DOWNLOADING = 2;
	public static final int STATE_SUCCESSED = 3;
	public static final int STATE_ERROR = 4;
	
	private Activity context;

	private ThreadPool pool;

	private static DownloadHelper instance;

	/**
	 * Listeners are matched to tasks by comparing getKey() with the task id, so several listeners
	 * can follow the same task.
	 */
	private ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();
	
	/**
	 * Filled by addDownload and scanned by registerListener to replay the current state; a
	 * runnable is removed only on its error path.
	 */
	private List<DownloadRunnable> activeRunnables = new ArrayList<DownloadRunnable>();

	private DownloadHelper(Activity context) {
		this.context = context;
		// The pool is started here, so tasks can be queued as soon as the instance exists.
		pool = new ThreadPool(3, 100);
		pool.init();
	}
	
	/**
	 * Lazily creates the single instance; the context argument matters only on the first call, and
	 * later calls ignore it.
	 */
	public static DownloadHelper getInstance(Activity context){
		if(instance==null){
			instance = new DownloadHelper(context);
		}
		return instance;
	}

	/**
	 * 添加一个下载任务
	 * @param downloadTask 下载任务
	 */
	public boolean addDownload(DownLoadTask downloadTask) {
		// Listeners are matched by id, so a null task or one with an empty id is refused with
		// false and nothing is queued.
		if(downloadTask == null || TextUtils.isEmpty(downloadTask.getId())){
			return false;
		}
		
		// 通知downloadlistener
		for (DownloadListener listener : listeners) {
			if (listener.getKey().equals(downloadTask.getId())) {
				listener.onWait();
			}
		}
		
		DownloadRunnable r = new DownloadRunnable(downloadTask);
		// The state is set before queuing, so registerListener reports onWait until the worker
		// starts writing data.
		r.setState(STATE_WAIT);
		activeRunnables.add(r);
		
		pool.addTask(r);
		return true;
	}

	public boolean registerListener(DownloadListener listener) {
		String key = listener.getKey();
		// An empty key is refused with false and the listener is not added.
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		
		// The listener is reset to normal first; any state found below then overrides it.
		listener.onNormal();
		
		// 从activeRunnables 取匹配的状态
		boolean isFinded = false;
		
		// A waiting match reports onWait and ends the scan. A downloading match reports its
		// percent but the scan continues, so onProgress can fire once per matching runnable.
		// Succeeded or errored runnables report nothing here.
		for (DownloadRunnable downloadRunnable : activeRunnables) {
			if (downloadRunnable.getDownload().getId().equals(listener.getKey())) {
				if (downloadRunnable.getState() == DownloadHelper.STATE_WAIT) {
					listener.onWait();
					isFinded = true;
					break;
				}
				if (downloadRunnable.getState() == DownloadHelper.STATE_DOWNLOADING) {
					listener.onProgress(downloadRunnable.getPercent());
					isFinded = true;
				}
			}
		}
		// With no waiting or downloading runnable, the persisted finished tasks decide: an id
		// match gives onFinish, otherwise the listener stays normal.
		if (isFinded == false) {
			// 去配置文件中查找
			boolean finished = false;
			List<DownLoadTask> allFinished = DownloadPreferrencUtils
					.getInstance(context).getAllDownloadTask();
			for (DownLoadTask task : allFinished) {
				if(task.getId().equals(listener.getKey())){
					finished = true;
					break;
				}
			}
			
			if(finished){
				listener.onFinish();
			}
		}
		
		
		// The state above is replayed on every call, but the listener is stored only once.
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
		return true;
	}

	public boolean unRegisterListener(DownloadListener listener) {
		// Returns false when the listener was not registered.
		return listeners.remove(listener);
	}

	
	/**
	 * Holds one task together with state and percent; the pool thread writes both fields and
	 * registerListener reads them.
	 */
	class DownloadRunnable implements Runnable {
		private DownLoadTask downloadTask;

		private int state;
		private int percent;

		public DownLoadTask getDownload() {
			return downloadTask;
		}

		public void setDownload(DownLoadTask downloadTask) {
			this.downloadTask = downloadTask;
		}

		public DownloadRunnable(DownLoadTask downloadTask) {
			this.downloadTask = downloadTask;
		}

		@Override
		public void run() {
			try {
				FileUtils.mkdirIfnotExists(downloadTask.getSaveDir());
				// Listener callbacks always run on the UI thread, starting with 0 percent.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (DownloadListener listener : listeners) {
							if (listener.getKey()
									.equals(downloadTask.getId())) {
								listener.onProgress(0);
							}
						}
					}
				});
				
				// The total is the sum of the content lengths from a separate connection per URL
				// and is used as the percentage denominator; for example, files of 400 and 600
				// bytes give 1000.
				int allSize = 0;
				
				List<String> urlStrList = downloadTask.getUrlStrList();
				for (String urlStr : urlStrList) {
					URL url = new URL(urlStr);
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					allSize+=urlConnection.getContentLength();
					urlConnection.disconnect();
				}
				
				
				int entireSize = 0;
				for (String urlStr : urlStrList) {
					URL url = new URL(urlStr);
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					InputStream is = urlConnection.getInputStream();
					// Each file is named after its whole URL-encoded URL, so slashes in the URL do
					// not create subdirectories.
					FileOutputStream fos = new FileOutputStream(new File(downloadTask.getSaveDir()
							+"/"+URLEncoder.encode(urlStr)));
					final byte[] bs = new byte[1024*80];
					
					int tempSize;
					while ((tempSize = is.read(bs))!=-1) {
						fos.write(bs, 0, tempSize);
						// The byte count runs across all files of the task, so the percent covers
						// the whole task rather than the current file.
						entireSize+=tempSize;
						
						state = STATE_DOWNLOADING;
						// The values are copied into finals so that each posted UI runnable keeps
						// the numbers of its own chunk.
						final int progress =entireSize;
						final int fileLength = allSize;
						// The division is done in float and then truncated; for example, 333 of
						// 1000 bytes gives 33.
						percent = (int) (progress * 100f / (fileLength));
						
						// One UI post is made per chunk read, up to 80 KB each.
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								for (DownloadListener listener : listeners) {
									if (listener.getKey().equals(
											downloadTask.getId())) {
										
										listener.onProgress((int) (progress * 100f / (fileLength)));
									}
								}
							}
						});
					}

					fos.flush();
					fos.close();
					is.close();
				}
				// This is reached only after every URL has been fully written.
				state = STATE_SUCCESSED;
				
				
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (DownloadListener listener : listeners) {
							if (listener.getKey().equals(
									downloadTask.getId())) {
								listener.onFinish();
							}
						}
						// The task is persisted after the listeners are told, so a listener
						// registered later finds it in the saved list.
						DownloadPreferrencUtils.getInstance(context).addDownloadTask(downloadTask);
					};
				});
				
				
			} catch (Exception e) {
				// Any exception from connecting, reading or writing lands here, at whatever file
				// the task had reached.
				e.printStackTrace();
				state = STATE_ERROR;
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (DownloadListener listener : listeners) {
							if (listener.getKey().equals(downloadTask.getId())) {
								listener.onError();
							}
						}
						// Removal happens on the UI thread, after which registerListener no longer
						// sees this runnable.
						activeRunnables.remove(DownloadRunnable.this);
					};
				});
				// The whole save directory is deleted, including files already finished for this
				// task.
				FileUtils.delFolder(downloadTask.getSaveDir());
			}
		}
		
		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public int getPercent() {
			return percent;
		}
	}
}
