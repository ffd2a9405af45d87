/*
 * Zodiac signs with Integer codes 1 to 12, each one above its ordinal; getText returns the label,
 * while getEnumName returns the constant name, for example Aries for code 1.
 */
package com.ralreria.gaming.core;

/**
 * 星座
 *
 */
public enum UserStar implements ValuedEnum {
	Aries(1, "白羊座"), Taurus(2, "金牛座"), Gemini(3, "双子座"), Cancer(4, "巨蟹座"), Leo(5, "狮子座"), Virgo(6, "处女座"), Libra(7, "天秤座"), Scorpio(8, "天蝎座"), Sagittarius(9, "射手座"), Capricorn(10, "摩羯座"), Aquarius(
			11, "水瓶座"), Pisces(12, "双鱼座");

	private Integer val;
	private String name;

	UserStar(Integer val, String name) {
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

	public String getText() {
		return name;
	}

}
