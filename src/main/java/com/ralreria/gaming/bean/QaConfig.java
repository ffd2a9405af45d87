/*
 * Holds the FAQ file as a list of categories, each a name plus a list of QaItem entries. Only
 * QaItem is Serializable; the outer Qa and QaConfig are not.
 */
package com.ralreria.gaming.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 常见问题配置文件：按分类分块，每块若干问答
 */
public class QaConfig {

    private List<Qa> qa;

    public List<Qa> getQa() {
        return qa;
    }

    /**
     * 一个分类
     */
    public static class Qa {

        /** 分类名 */
        private String sort;
        /**
         * details may be null, not just empty.
         */
        private List<QaItem> details;

        public String getSort() {
            return sort;
        }

        public List<QaItem> getDetails() {
            return details;
        }
    }

    /**
     * 一条问答；放进 Intent 传给回答页，所以可序列化
     */
    public static class QaItem implements Serializable {

        /** 问题 */
        private String title;
        /** 回答 */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
