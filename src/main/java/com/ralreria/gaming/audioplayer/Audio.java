package com.ralreria.gaming.audioplayer;

import java.io.Serializable;

/**
 * A playable audio: its id, name, address and description, the extra the caller attaches (a blog
 * id), and when it was saved to a play list.
 */
public class Audio implements Serializable {

    /**
     * Serializable covers every field, so any new field must be serializable too.
     */
    private String id;
    private String name;
    private String audioUrl;
    private String description;
    /**
     * This holds the caller's own data, such as a blog id; this class never reads it.
     */
    private String extra;
    /**
     * This stays 0 until the audio is saved to a play list, since long defaults to 0.
     */
    private long saveTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
