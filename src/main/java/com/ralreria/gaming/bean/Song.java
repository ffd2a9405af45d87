package com.ralreria.gaming.bean;

import java.util.List;

/**
 * 歌曲
 */
public class Song extends Identity {

    private String name;
    private Singer singer;
    /**
     * Only the id can be set here; blogItemList below has a getter only.
     */
    private Long blogId;
    /**
     * May be null, so check it before iterating.
     */
    private List<BlogItem> blogItemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Singer getSinger() {
        return singer;
    }

    public void setSinger(Singer singer) {
        this.singer = singer;
    }

    public Long getBlogId() {
        return blogId;
    }

    public void setBlogId(Long blogId) {
        this.blogId = blogId;
    }

    public List<BlogItem> getBlogItemList() {
        return blogItemList;
    }
}
