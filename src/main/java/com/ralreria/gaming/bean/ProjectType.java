/*
 * Enumerates the supported games. Each constant carries a short code, a Chinese name, a drawable
 * resource id for its icon and a string code.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;
import com.cdsjrydjkj.bountygaming.android.R;

public enum ProjectType implements ValuedEnum {
    //0,王者荣耀；1,英雄联盟；2,球球大作战;3荒野行动;4刺激战场
    WZRY((short)0, "王者荣耀", R.drawable.game_wzry, "1"),
    YXLM((short)1, "英雄联盟", R.drawable.game_yxlm, "2"),
    QQDZZ((short)2, "球球大作战", R.drawable.game_qqdzz, "3"),
    /**
     * CJZC (code 4) is declared before HYXD (code 3), so ordinal order differs from code order
     * here. CJZC.ordinal() is 3 while its code is 4, so look a game up by getVal and not by
     * ordinal.
     */
    CJZC((short)4, "刺激战场", R.drawable.game_cjzc, "5"),
    HYXD((short)3, "荒野行动", R.drawable.game_hyxd, "4");

    private Short val;
    private String name;
    private int imageId;
    private String code;

    ProjectType(Short val, String name, int imageId, String code) {
        this.val = val;
        this.name = name;
        this.imageId = imageId;
        this.code = code;
    }

    @Override
    public Object getValue() {
        return val;
    }

    @Override
    public String getEnumName() {
        return this.name();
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

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
