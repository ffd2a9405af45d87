/*
 * Carries one project's remaining counts; for example "3,1" splits into 3 and 1.
 */
package com.ralreria.gaming.bean;

/**
 * 某项目的报名状态
 */
public class ApplyStatus {

    /** 逗号分隔的剩余次数：第1项为正式赛，第2项为业余赛 */
    private String code01;

    public String getCode01() {
        return code01;
    }
}
