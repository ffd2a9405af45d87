package com.ralreria.gaming.download;

import java.util.List;

/**
 * One download job: the files at urlStrList go into saveDir. The type ("SONG") and the share info
 * (fields joined by "_SONG_") are kept for the list of finished downloads; saveTime is when the
 * finished task was stored.
 */
public class DownLoadTask {

    private String id;
    private String type;
    private String saveDir;
    private List<String> urlStrList;
    private String shareInfo;
    /**
     * Primitive, so 0 until setSaveTime is called; neither constructor sets it.
     */
    private long saveTime;

    /**
     * Leaves saveTime at 0 and every other field null.
     */
    public DownLoadTask() {
    }

    public DownLoadTask(String id, String type, String saveDir, List<String> urlStrList, String shareInfo) {
        this.id = id;
        this.type = type;
        this.saveDir = saveDir;
        // The list is stored as given, not copied, so later changes by the caller show here.
        this.urlStrList = urlStrList;
        this.shareInfo = shareInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public List<String> getUrlStrList() {
        return urlStrList;
    }

    public void setUrlStrList(List<String> urlStrList) {
        this.urlStrList = urlStrList;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
