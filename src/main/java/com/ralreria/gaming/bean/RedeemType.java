/*
 * Enumerates redeem channels. FRIEND_SHARE and CIRCLE_SHARE both carry code 1, so getValue returns
 * an equal boxed Short for both, and the code alone cannot tell them apart.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

public enum RedeemType implements ValuedEnum {
    //0,加群兑换;1,好友分享兑换、朋友圈分享兑换
    JOIN_GROUP((short)0, "加群"),
    FRIEND_SHARE((short)1, "好友分享"),
    CIRCLE_SHARE((short)1, "朋友圈分享");

    private short val;
    private String name;

    RedeemType(short val, String name) {
        this.val = val;
        this.name = name;
    }

    @Override
    public Object getValue() {
        return val;
    }

    @Override
    public String getEnumName() {
        return this.name();
    }
}
