/*
 * Sends two photo strings for a photo check, set through setters only.
 */
package com.ralreria.gaming.bean;

/**
 * 提交照片认证
 */
public class ModifyPhotoDto {

    private String photo1;
    private String photo2;

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }
}
