/*
 * Plain data holder for a prop. It holds the prop's type, name, expiry in days, the game and level
 * it applies to, a share-card level, several monetary amounts, and a fragment position and status,
 * each typed by an enum of this package. Every field is a boxed or reference type left null until
 * set. The accessors only store and return values and never check which fields fit which prop
 * type.
 */
package com.ralreria.gaming.bean;

import java.util.Date;

/**
 * 道具
 */
public class Prop extends Identity {

    /**
     * createDate and updateDate are independent, and nothing here updates updateDate when a setter
     * runs.
     */
    private Date createDate;
    private Date updateDate;
    /**
     * String identifier of the prop, kept separate from the propType enum.
     */
    private String code;

    /** 道具名称 */
    private String name;
    /** 道具类型 */
    private PropType propType;
    /** 道具可持续天数 */
    private Integer overdueDays;
    /** 项目类型 */
    private ProjectType projectType;
    /** 项目等级 */
    private ProjectLevel projectLevel;
    /** 分享卡等级 */
    private ShareCardLevel shareCardLevel;
    /** 使用的金额 */
    private Double useAmount;
    /** 兑换后的金额 */
    private Double discountAmount;
    /** 碎片位置 */
    private DebrisPosition debrisPosition;
    /** 碎片状态 */
    private DebrisStatus debrisStatus;
    /** 额外参数 */
    private String extra;

    /** 红包使用金额 */
    private Double redpacketAmount;

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the enum set by setPropType, or null, because no default type is assigned.
     */
    public PropType getPropType() {
        return propType;
    }

    public void setPropType(PropType propType) {
        this.propType = propType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored Integer. Null means no value was set, which is distinct from 0.
     */
    public Integer getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(Integer overdueDays) {
        this.overdueDays = overdueDays;
    }

    public ProjectType getProjectType() {
        return projectType;
    }

    public void setProjectType(ProjectType projectType) {
        this.projectType = projectType;
    }

    public ProjectLevel getProjectLevel() {
        return projectLevel;
    }

    public void setProjectLevel(ProjectLevel projectLevel) {
        this.projectLevel = projectLevel;
    }

    public ShareCardLevel getShareCardLevel() {
        return shareCardLevel;
    }

    public void setShareCardLevel(ShareCardLevel shareCardLevel) {
        this.shareCardLevel = shareCardLevel;
    }

    /**
     * The amounts are Double, so decimal values such as 0.1 are stored as binary approximations.
     * Comparing two boxed amounts with == compares references, not values.
     */
    public Double getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(Double useAmount) {
        this.useAmount = useAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public DebrisPosition getDebrisPosition() {
        return debrisPosition;
    }

    public void setDebrisPosition(DebrisPosition debrisPosition) {
        this.debrisPosition = debrisPosition;
    }

    public DebrisStatus getDebrisStatus() {
        return debrisStatus;
    }

    public void setDebrisStatus(DebrisStatus debrisStatus) {
        this.debrisStatus = debrisStatus;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Like the other amounts, this is null until set, and unboxing it into arithmetic without a
     * null check throws NullPointerException.
     */
    public Double getRedpacketAmount() {
        return redpacketAmount;
    }

    public void setRedpacketAmount(Double redpacketAmount) {
        this.redpacketAmount = redpacketAmount;
    }
}
