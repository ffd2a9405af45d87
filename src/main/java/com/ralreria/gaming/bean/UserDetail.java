package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.Sex;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 用户详情
 */
public class UserDetail implements Serializable {

    /**
     * Boxed, so null until set.
     */
    private Long userId;
    private String nickname;
    /**
     * A Qiniu key. ImageHelper.disPlayUserHeader turns it into an address, and an empty key shows
     * the default avatar.
     */
    private String headerFilePath;
    /**
     * A separate read-only field; setting headerFilePath does not change it.
     */
    private String userHeaderUrl;
    private String playerHeader;
    private String playerBody;
    /**
     * Stored as the enum; its short value is 0 for MALE and 1 for FEMALE.
     */
    private Sex sex;
    /**
     * Birth and age are kept apart. Age has no setter, so changing birth here leaves age as it
     * was.
     */
    private Date birth;
    private Integer age;
    private String province;
    private String city;
    private String area;
    private String description;
    /**
     * The setters store the list they are given, so later changes by the caller show up here.
     */
    private List<String> tagList;
    private List<String> photoList;
    /**
     * Read-only here.
     */
    private Integer socialStatus;
    /** 2 表示已报名 */
    private Integer isApplyWzry;
    /**
     * Integer flags like isApplyWzry. Compare them by value, such as
     * Integer.valueOf(2).equals(flag): == on boxed Integers compares identity.
     */
    private Integer isApplyYxlm;
    private Integer isApplyQqdzz;
    private Integer isApplyCjzc;
    private Integer isApplyHyxd;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeaderFilePath() {
        return headerFilePath;
    }

    public void setHeaderFilePath(String headerFilePath) {
        this.headerFilePath = headerFilePath;
    }

    public String getUserHeaderUrl() {
        return userHeaderUrl;
    }

    public String getPlayerHeader() {
        return playerHeader;
    }

    public String getPlayerBody() {
        return playerBody;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public Date getBirth() {
        return birth;
    }

    public void setBirth(Date birth) {
        this.birth = birth;
    }

    public Integer getAge() {
        return age;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public Integer getSocialStatus() {
        return socialStatus;
    }

    public Integer getIsApplyWzry() {
        return isApplyWzry;
    }

    public void setIsApplyWzry(Integer isApplyWzry) {
        this.isApplyWzry = isApplyWzry;
    }

    public Integer getIsApplyYxlm() {
        return isApplyYxlm;
    }

    public void setIsApplyYxlm(Integer isApplyYxlm) {
        this.isApplyYxlm = isApplyYxlm;
    }

    public Integer getIsApplyQqdzz() {
        return isApplyQqdzz;
    }

    public void setIsApplyQqdzz(Integer isApplyQqdzz) {
        this.isApplyQqdzz = isApplyQqdzz;
    }

    public Integer getIsApplyCjzc() {
        return isApplyCjzc;
    }

    public void setIsApplyCjzc(Integer isApplyCjzc) {
        this.isApplyCjzc = isApplyCjzc;
    }

    public Integer getIsApplyHyxd() {
        return isApplyHyxd;
    }

    public void setIsApplyHyxd(Integer isApplyHyxd) {
        this.isApplyHyxd = isApplyHyxd;
    }
}
