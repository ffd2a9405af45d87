/*
 * Enumerates prop kinds with the short codes 0 to 14 in declaration order, plus a flag for kinds
 * that expire; only COUPON sets that flag. previous() steps backwards through the constants.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum PropType implements ValuedEnum {
    //0,金豆;1,邀请函
    GOLD((short) 0, "金豆",false),
    INVITATION((short) 1, "邀请函",false),
    SHARECARD((short) 2, "分享卡",false),
    COUPON((short) 3, "优惠券",true),
    DEBRIS((short) 4, "碎片",false),
    REDPACKET((short) 5, "红包",false),
    BADGE1((short) 6, "进攻徽章",false),
    BADGE2((short) 7, "防守徽章",false),
    BADGE3((short) 8, "团战徽章",false),
    BADGE4((short) 9, "压制徽章",false),
    BADGE5((short) 10, "发育徽章",false),
    BADGE6((short) 11, "对线徽章",false),
    BADGE7((short) 12, "战术徽章",false),
    BADGE8((short) 13, "天赋徽章",false),
    BADGE9((short) 14, "电竞徽章",false);

    private Short val;
    private String name;
    // 有些道具会过期,如:优惠券
    private boolean willOverdue;
    /**
     * Cached once, because values() returns a fresh copy of the array on each call.
     */
    private static PropType[] vals = values();

    PropType (Short val, String name, boolean willOverdue) {
        this.val = val;
        this.name = name;
        this.willOverdue = willOverdue;
    }

    @Override public Object getValue () {
        return this.val;
    }

    @Override public String getEnumName () {
        return this.name();
    }

    public PropType previous() {
        // Adding vals.length before the modulo keeps the index non-negative. For GOLD at ordinal 0
        // this gives (0 - 1 + 15) % 15 = 14, which is BADGE9.
        return vals[(this.ordinal() - 1 + vals.length) % vals.length];
    }
}
