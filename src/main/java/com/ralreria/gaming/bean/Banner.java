/*
 * Wraps one local drawable id, set and read through a setter and getter.
 */
package com.ralreria.gaming.bean;

/**
 * 轮播图
 */
public class Banner {

    /** 本地轮播图的 drawable id */
    private int imageId;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
