/*
 * Keeps app settings and saved audio lists in several SharedPreferences files behind one shared
 * instance, which is created on the first getInstance call. Scalar values (common longs, config
 * file paths by ConfigFileType, the music and message toggles, the last cancelled update info) are
 * read and written directly. Each audio list is stored as one string entry per Audio id and
 * mirrored by an in-memory list. Add and remove commit to the file, then a load rebuilds the
 * mirror by parsing every entry and sorting it newest first. Callers get the mirror lists
 * themselves, so their contents change whenever a later load runs.
 */
package com.ralreria.gaming.audioplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ralreria.gaming.bean.ConfigFileType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SharePreferrencUtils {

    /**
     * Later getInstance calls return this object and ignore their Context argument.
     */
    private static SharePreferrencUtils instance;

    private Context context;
    private SharedPreferences settingShare;
    private SharedPreferences downloadInfoShare;
    private SharedPreferences playListDownloadShare;
    private SharedPreferences playlistDefaultShare;
    private SharedPreferences checkUpdateShare;
    private SharedPreferences playlistFavoriteShare;
    private SharedPreferences configFileShare;
    private SharedPreferences commonShare;
    
    /**
     * These lists are the in-memory copies of the default playlist, download info and download
     * playlist files. shareLoadAudios refills them and getters return them directly.
     */
    private List<Audio> defaultAudios = new ArrayList<Audio>();
    private List<Audio> imageDownloadAudios = new ArrayList<Audio>();
    private List<Audio> audioDownloadAudios = new ArrayList<Audio>();

    private SharePreferrencUtils(Context context) {
        this.context = context;
        // settingShare and checkUpdateShare open the same file name, so the music and message
        // flags and the cancel info live in one store.
        this.settingShare = context.getSharedPreferences("check_update", Context.MODE_PRIVATE);
        this.configFileShare = context.getSharedPreferences("config_file", Context.MODE_PRIVATE);
        this.commonShare = context.getSharedPreferences("common", Context.MODE_PRIVATE);
        this.playlistDefaultShare = context.getSharedPreferences("playlist_default", Context.MODE_PRIVATE);
        this.playListDownloadShare = context.getSharedPreferences("playlist_download", Context.MODE_PRIVATE);
        this.downloadInfoShare = context.getSharedPreferences("download_info", Context.MODE_PRIVATE);
        this.checkUpdateShare = context.getSharedPreferences("check_update", Context.MODE_PRIVATE);
    }

    public static SharePreferrencUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreferrencUtils(context);
        }
        return instance;
    }

    public void saveCommonParamLong(String key,long value){
    	Editor editor = commonShare.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    
    public long getCommonParam(String key){
    	// Returns 0 when the key is absent, so a stored 0 and a missing key read the same.
    	return commonShare.getLong(key, 0L);
    }
    
    public void deleteCommonParam(String key){
    	Editor editor = commonShare.edit();
        editor.remove(key);
        editor.commit();
    }
    
    public void setConfigFilePath(ConfigFileType type, String filePath) {
        Editor editor = configFileShare.edit();
        editor.putString(type.getEnumName(), filePath);
        editor.commit();
    }
    
    public String getConfigFilePath(ConfigFileType type) {
        // The key is the enum's name. Returns null when no path has been saved for that type.
        return configFileShare.getString(type.getEnumName(), null);
    }
    
    public void setMusicClose(Boolean isMusicClose) {
        Editor editor = settingShare.edit();
        editor.putBoolean("music_close", isMusicClose);
        editor.commit();
    }

    public boolean isMessageClose() {
        return settingShare.getBoolean("message_close", false);
    }

    public void setMessageClose(Boolean isMessageClose) {
        Editor editor = settingShare.edit();
        editor.putBoolean("message_close", isMessageClose);
        editor.commit();
    }

    public boolean isMusicClose() {
        return settingShare.getBoolean("music_close", false);
    }

    public String getLastCancelUpdateInfo() {
        return checkUpdateShare.getString("cancel_info", "");
    }
        
    /**
     * Stores the info with the current time in ms appended after a comma, e.g. "x" saved at 1000
     * becomes "x,1000". It then reloads the download playlist mirror.
     */
    public void saveCancelUpdateInfo(String info) {
        Editor editor = checkUpdateShare.edit();
        editor.remove("cancel_info");
        editor.commit();

        editor.putString("cancel_info", info + "," + System.currentTimeMillis());
        editor.commit();
        playlistDownloadLoad();
    }

    /**
     * Reads storage only while the mirror is empty, so a playlist that is empty on disk is re-read
     * on every call.
     */
    public List<Audio> getPlaylistDefaultSongs() {
    	if (defaultAudios.size() == 0) {
    		playlistDefaultLoad();
		}
        return defaultAudios;
    }

    public void playlistDefaultAdd(Audio song) {
    	shareAddSong(song, playlistDefaultShare);
    	playlistDefaultLoad();
    }

    /**
     * Removes the first mirror entry with the same URL. The break stops the for-each loop right
     * after the list is modified, before it steps again.
     */
    public void playlistDefaultRemove(Audio song) {
    	shareRemoveSong(song, playlistDefaultShare);
    	for (Audio audio : defaultAudios) {
    		if (audio.getAudioUrl().equals(song.getAudioUrl())) {
    			defaultAudios.remove(audio);
				break;
			}
		}
    }
    
    public void playlistDefaultLoad() {
    	shareLoadAudios(playlistDefaultShare);
    }

    public List<Audio> getplayListDownloadSongs() {
    	if (audioDownloadAudios.size() == 0) {
    		playlistDownloadLoad();
		}
        return audioDownloadAudios;
    }
    
    /**
     * After an add or remove, the mirror is rebuilt from the file, so its order follows save time,
     * not call order.
     */
    public void playListDownloadAdd(Audio song) {
    	shareAddSong(song, playListDownloadShare);
    	playlistDownloadLoad();
	}
    
    public void playListDownloadRemove(Audio song) {
    	shareRemoveSong(song, playListDownloadShare);
    	playlistDownloadLoad();
	}
    
    public void playlistDownloadLoad() {
    	shareLoadAudios(playListDownloadShare);
    }

    /**
     * Appends to the mirror without reloading, so it stays unsorted until download info is loaded
     * again.
     */
    public void downloadInfoAdd(Audio song) {
    	shareAddSong(song, downloadInfoShare);
    	imageDownloadAudios.add(song);
    }

    public void downloadInfoRemove(Audio song) {
    	shareRemoveSong(song, downloadInfoShare);
    	downloadInfoLoad();
    	for (Audio audio : imageDownloadAudios) {
    		if (audio.getId() == song.getId()) {
    			imageDownloadAudios.remove(audio);
				break;
			}
		}
    }
    
    private void downloadInfoLoad() {
    	shareLoadAudios(downloadInfoShare);
    }
    
    /**
     * Removes the entry keyed by the song id and commits. Whichever share is passed, it ends by
     * reloading the download playlist mirror.
     */
    public void shareRemoveSong(Audio song, SharedPreferences share) {
        Editor editor = share.edit();
        editor.remove(song.getId() + "");
        editor.commit();
        editor.remove(song.getId());
        editor.commit();
        
        playlistDownloadLoad();
    }

    public void shareAddSong(Audio song, SharedPreferences share) {
        String vidinfo = "";
        vidinfo += song.getId() + "";
        vidinfo += "@_";
        vidinfo += song.getName();
        vidinfo += "@_";
        vidinfo += song.getAudioUrl();
        vidinfo += "@_";
        vidinfo += song.getDescription();
        vidinfo = vidinfo + "@_" + System.currentTimeMillis();
        vidinfo = vidinfo + "@_" + song.getExtra();

        Editor editor = share.edit();
        editor.putString(song.getId(), vidinfo);
        editor.commit();
    }

    private void shareLoadAudios(SharedPreferences share) {
        Map<String, ?> map = share.getAll();
        Iterator<String> it = map.keySet().iterator();
        List<Audio> tempList = null;
        
        // Picks the target mirror by comparing the share object itself with the three playlist
        // fields.
        if (share == downloadInfoShare) {
			tempList = imageDownloadAudios;
		} else if(share == playlistDefaultShare){
			tempList = defaultAudios;
		} else if(share == playListDownloadShare){
			tempList = audioDownloadAudios;
		}
        
        tempList.clear();
        Audio audio = null;
        String temp = "";
        while (it.hasNext()) {
            temp = (String) map.get(it.next());

            audio = new Audio();
            // Parts are read by position, in the order shareAddSong writes them. The fifth part
            // must parse as a long. The sixth is optional, so a five-part entry loads with no
            // extra.
            String[] tempinfo = temp.split("@_");
            audio.setId(tempinfo[0]);
            audio.setName(tempinfo[1]);
            audio.setAudioUrl(tempinfo[2]);
            audio.setDescription(tempinfo[3]);
            audio.setSaveTime(Long.parseLong(tempinfo[4]));
            
            if (tempinfo.length >= 6) {
                audio.setExtra(tempinfo[5]);
            }
            tempList.add(audio);
        }
        orderSongListBySaveTime(tempList);
    }
    
    /**
     * 将歌曲按照保存时间排序
     * @param audios
     */
    private void orderSongListBySaveTime(List<Audio> audios) {
        // Sorts by descending save time, so entries saved at 100 and 200 end up with 200 first.
        // Long.compare avoids the overflow that subtracting longs and casting could cause.
        Collections.sort(audios, new Comparator<Audio>() {
            @Override
            public int compare(Audio lhs, Audio rhs) {
                return Long.compare(rhs.getSaveTime(), lhs.getSaveTime());
            }
        });
    }

}
