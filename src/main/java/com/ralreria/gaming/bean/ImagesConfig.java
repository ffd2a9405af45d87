/*
 * Holds Qiniu image file names for the app's screens, with a nested entry per project.
 * getCompetition(int) looks up one entry without the caller checking the list first.
 */
package com.ralreria.gaming.bean;

import java.util.List;

/**
 * 图片配置文件：各处显示的七牛图片文件名
 */
public class ImagesConfig {

    /** 登录页图标 */
    private String login;
    /** 任务页顶部背景 */
    private String task;
    /** 首页轮播图 */
    private List<String> banner;
    /** 优惠活动图 */
    private List<String> activity;
    /** 各项目的图片，下标是 ProjectType 的 val */
    private List<CompetititonImageConfig> competition;

    public String getLogin() {
        return login;
    }

    public String getTask() {
        return task;
    }

    public List<String> getBanner() {
        return banner;
    }

    public List<String> getActivity() {
        return activity;
    }

    public List<CompetititonImageConfig> getCompetition() {
        return competition;
    }

    /**
     * 下标为 index 的项目图片；配置里没有这一项时为 null
     */
    public CompetititonImageConfig getCompetition(int index) {
        // Returns null both when the list is missing and when it is too short. With 3 entries,
        // index 2 returns the third entry and index 3 returns null. A negative index passes the
        // size check, and get then throws.
        return competition != null && competition.size() > index ? competition.get(index) : null;
    }

    /**
     * 一个项目的图片
     */
    public static class CompetititonImageConfig {

        /** 报名入口图标 */
        private String icon1;
        /** 报名页背景 */
        private String icon2;
        /** 各赛事等级的入口图 */
        private List<String> comps;

        public String getIcon1() {
            return icon1;
        }

        public String getIcon2() {
            return icon2;
        }

        public List<String> getComps() {
            return comps;
        }
    }
}
