/*
 * Share-card levels with Short codes 0 to 6 and labels, where previous and next step around the
 * cached values array in a cycle, so the first and last levels wrap to each other.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

/**
 * 分享卡片等级  顺序不要改，新添加等级在下面
 *
 */
public enum ShareCardLevel implements ValuedEnum {
	CHUJI((short) 0, "初级"), ZHONGJI((short) 1, "中级"), GAOJI((short) 2, "高级"), PUTONG((short) 3, "普通"), JINGYING(
			(short) 4, "精英"), WANGZHE((short) 5, "王者"),ZHIYE((short) 6, "职业");

	private static ShareCardLevel[] vals = values();
	private Short val;
	private String name;

	ShareCardLevel(Short val, String name) {
		this.val = val;
		this.name = name;
	}

	@Override
	public Object getValue() {
		return val;
	}

	@Override
	public String getEnumName() {
		return name();
	}
	
	public ShareCardLevel previous() {
        // Adding the array length before the modulo keeps the index non-negative: CHUJI at ordinal
        // 0 gives (0-1+7)%7 = 6, which is ZHIYE.
        return vals[(ordinal()-1+vals.length)%vals.length];
    }
    public ShareCardLevel next() {
        // ZHIYE at ordinal 6 gives (6+1)%7 = 0, which wraps back to CHUJI.
        return vals[(ordinal()+1)%vals.length];
    }

	public Short getVal() {
		return val;
	}

	public void setVal(Short val) {
		this.val = val;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static ShareCardLevel[] getVals() {
		return vals;
	}

	/**
	 * Replacing this array changes what previous and next return for every constant.
	 */
	public static void setVals(ShareCardLevel[] vals) {
		ShareCardLevel.vals = vals;
	}
	
}
