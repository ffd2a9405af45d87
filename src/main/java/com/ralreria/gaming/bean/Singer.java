package com.ralreria.gaming.bean;

/**
 * 歌手
 */
public class Singer extends Identity {

    private String name;
    /**
     * The avatar file; its path is a Qiniu key, as in XlFile.
     */
    private XlFile header;
    /**
     * Boxed, so null when no count was given.
     */
    private Integer songCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public XlFile getHeader() {
        return header;
    }

    public Integer getSongCount() {
        return songCount;
    }

    public void setSongCount(Integer songCount) {
        this.songCount = songCount;
    }
}
