/*
 * Returns the amount gained from an invite code as a BigDecimal, avoiding float rounding.
 */
package com.ralreria.gaming.bean;

import java.math.BigDecimal;

/**
 * 提交邀请码的结果
 */
public class CommitInviteCodeResultDto {

    /** 获得的现金红包（元） */
    private BigDecimal gold;

    public BigDecimal getGold() {
        return gold;
    }
}
