/*
 * Tracks how a push message was handled: code 0 for NOT_DEAL, 1 for AGREE and 2 for REJECT.
 */
package com.ralreria.gaming.bean;

import com.ralreria.gaming.core.ValuedEnum;

/**
 * 推送消息处理状态
 */
public enum JpushMessageStatus implements ValuedEnum {


    NOT_DEAL((short) 0, "身份证"), AGREE((short) 1, "同意"),REJECT((short) 2, "拒绝"), ;

    private Short val;

    private String name;

    @Override
    public Object getValue() {
        return val;
    }

    /**
     * Returns the identifier, such as REJECT, not the stored label.
     */
    @Override
    public String getEnumName() {
        return name();
    }

    private JpushMessageStatus(Short val, String name) {
        this.val = val;
        this.name = name;
    }
}
