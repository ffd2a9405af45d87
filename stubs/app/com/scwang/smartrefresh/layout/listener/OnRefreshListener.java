package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout's OnRefreshListener: called when the list is pulled down and
 * released far enough.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
