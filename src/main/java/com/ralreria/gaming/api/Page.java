package com.ralreria.gaming.api;

import java.util.List;

/**
 * 分页列表：content 是第 number 页（从0开始）的内容，共 totalPages 页、totalElements 条。
 */
public class Page<T> {

    private List<T> content;
    private int number;
    private int totalPages;
    private long totalElements;

    public List<T> getContent() {
        return content;
    }

    public int getNumber() {
        return number;
    }

    public long getTotalElements() {
        return totalElements;
    }

    /**
     * True when no page follows this one; an empty result (no pages) is its own last page.
     */
    public boolean isLastPage() {
        // Pages count from 0, so page 2 of 3 is the last one. With totalPages 0, page 0 also
        // counts as last.
        return number >= totalPages - 1;
    }
}
