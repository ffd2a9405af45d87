/*
 * Turns a Song into a download task and queues it through DownloadHelper. The task id is "SONG_"
 * plus the song id, and the URLs come from the song's image blog items. The share info joins song
 * id, blog id, name and singer name with "_SONG_", and getDownloadSongList splits persisted share
 * info back into those fields.
 */
package com.ralreria.gaming.download;

import android.app.Activity;
import android.content.Context;

import com.ralreria.gaming.bean.BlogItem;
import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.Singer;
import com.ralreria.gaming.bean.Song;
import com.ralreria.gaming.bean.XlFile;
import com.ralreria.gaming.util.SdcardUtil;
import com.ralreria.gaming.util.UserLogUtils;

import java.util.ArrayList;
import java.util.List;

public class SongDownloadUtil {
	// 获取所有的下载item
	public static List<Song> getDownloadSongList(Context context){
		List<DownLoadTask> downLoadTasks = DownloadPreferrencUtils.getInstance(context).getAllDownloadTask();
		List<Song> songs = new ArrayList<>();
		for (DownLoadTask downLoadTask : downLoadTasks) {
			Song song = new Song();
			
			// The field order mirrors the share info built in addDownloadTask, so a name
			// containing "_SONG_" would shift the fields that follow it.
			String[] args = downLoadTask.getShareInfo().split("_SONG_");
			song.setId(Long.parseLong(args[0]));
			song.setBlogId(Long.parseLong(args[1]));
			song.setName(args[2]);
			Singer singer = new Singer();
			singer.setName(args[3]);
			song.setSinger(singer);
			
			
			List<String> urlList = downLoadTask.getUrlStrList();
			for (String url : urlList) {
				BlogItem blogItem = new BlogItem();
				blogItem.setType(BlogItemType.IMAGE);
				XlFile xlImage = new XlFile();
			}
			
			
			
		}
		return songs;
	}
	
	
	public static void addDownloadTask(Context context,Song song){
		String id = "SONG_"+song.getId();
		
		List<String> urls = new ArrayList<>();
		// Only IMAGE items add URLs; with none, the task has an empty URL list, completes at once
		// and is still persisted as finished.
		if (song.getBlogItemList()!=null&&song.getBlogItemList().size()>0) {
			for (BlogItem item : song.getBlogItemList()) {
				if (item.getType() == BlogItemType.IMAGE) {
					urls.add("http://pic.example/"+item.getContent());
				}
			}
		}
		String shareInfo = song.getId()+"_SONG_"+song.getBlogId()+"_SONG_"+song.getName()+"_SONG_"+song.getSinger().getName();
		// The files go to a folder named after the song inside the download directory.
		DownLoadTask task = new DownLoadTask(id, "SONG", SdcardUtil.downloadDir+"/"+song.getName(), urls, shareInfo);
		
		// The context is cast to Activity, so callers must pass an Activity.
		DownloadHelper downloadHelper = DownloadHelper.getInstance((Activity)context);
		downloadHelper.addDownload(task);
		
		UserLogUtils.downloadImgLog(song.getId());
	}
}
