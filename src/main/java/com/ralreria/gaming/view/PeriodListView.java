/*
 * Shows a paged, pull-to-refresh list of Period rows for one project type and level. Only the
 * type-and-level constructor inflates the layout and wires the listeners, so the other
 * constructors leave the child views unset. onSelected starts the first load once. Refresh and
 * load-more gestures go through loadData, which asks ApiManager for 20 items per page. Its
 * Subscriber then replaces or extends periodList and notifies the adapter. isLoading keeps
 * requests from overlapping, and periodPage holds the last page received.
 */
package com.ralreria.gaming.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralreria.gaming.adapter.PeriodListAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.Period;
import com.ralreria.gaming.bean.ProjectLevel;
import com.ralreria.gaming.bean.ProjectType;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PeriodListView extends LinearLayout implements OnLoadmoreListener, OnRefreshListener {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Handed to the adapter in init and never reassigned; rows are cleared and appended in place.
     */
    private List<Period> periodList = new ArrayList<>();

    private PeriodListAdapter adapter;
    /**
     * Null until the first onNext. Its number gives the next page index, and isLastPage stops
     * further load-more requests.
     */
    private Page<Period> periodPage;
    /**
     * Set when a request starts and cleared in onNext or onError; while it is set, both gestures
     * are ended at once with no request.
     */
    private boolean isLoading;

    private View noDataLayout;
    private View loadingLayout;
    /**
     * Placeholder shown instead of the list when the level's value is above 2.
     */
    private View noLayout;

    /**
     * Set once a request has been started, so onSelected triggers at most one automatic load.
     */
    private boolean isInited = false;
    private ProjectLevel projectLevel;
    private ProjectType projectType;

    public PeriodListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PeriodListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PeriodListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Type and level are stored for loadData, which sends them with every request.
     */
    public PeriodListView(Context context, ProjectType projectType, ProjectLevel projectLevel) {
        super(context);
        this.projectLevel = projectLevel;
        this.projectType = projectType;
        init();
    }

    /**
     * Lazily starts the first load; once any request has begun, later calls do nothing.
     */
    public void onSelected() {
        if (!isInited) {
            loadData(false);
        }
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.period_listview, this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new PeriodListAdapter(getContext(), periodList);
        recyclerView.setAdapter(adapter);

        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        noLayout = findViewById(R.id.noLayout);
    }

    public void loadData(boolean isRefresh) {
        // A level value above 2 shows noLayout and sends no request. isInited stays false here, so
        // every onSelected repeats this check.
        if (projectLevel.getVal() > 2) {
            noLayout.setVisibility(VISIBLE);
            ((View) refreshLayout).setVisibility(GONE);
            loadingLayout.setVisibility(GONE);
            return;
        }
        isInited = true;
        isLoading = true;
        // The offset is a page index, not an item count. For example, after page 0 has loaded
        // (getNumber() == 0), the next request asks for page 1 with 20 items. A refresh asks for
        // page 0 but keeps the held page until the new one arrives, for a load-more after it fails.
        int offset = 0;
        if (periodPage != null && !isRefresh) {
            offset = periodPage.getNumber() + 1;
        }
        ApiManager.getInstance(getContext()).getPeriodList(offset, 20, projectType, projectLevel, new Subscriber<Page<Period>>() {
            @Override
            public void onCompleted() {
                // The loading placeholder is hidden on completion or error, not in onNext.
                loadingLayout.setVisibility(GONE);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace", "getBlogs onError");
                isLoading = false;
                e.printStackTrace();
                // Both finish calls are made because the failed request may have come from either
                // a refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                loadingLayout.setVisibility(GONE);
                ApiHandleUtil.httpException(e, getContext(), true);
            }

            @Override
            public void onNext(Page<Period> page) {
                // A zero total shows the no-data view; any later page with items hides it again.
                if (page.getTotalElements() == 0) {
                    noDataLayout.setVisibility(VISIBLE);
                } else {
                    noDataLayout.setVisibility(GONE);
                }
                // Stored first so the next load-more continues from this page; for example, after
                // page 2 arrives, the next request asks for page 3.
                periodPage = page;
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    // Old rows are cleared only once the new page has arrived, so they stay
                    // visible during the request and remain if it fails.
                    periodList.clear();
                } else {
                    refreshLayout.finishLoadmore();
                }
                periodList.addAll(periodPage.getContent());
                adapter.notifyDataSetChanged();
                isLoading = false;

            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh started while a request is running is closed right away rather than queued.
        if (isLoading) {
            refreshlayout.finishRefresh();
            return;
        }
        loadData(true);
    }

    /**
     * A load-more that arrives before any page has been received loads the first page.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (isLoading) {
            refreshlayout.finishLoadmore();
            return;
        }
        // When the held page is already the last one, a toast is shown and the gesture ends with
        // no request.
        if (periodPage != null && periodPage.isLastPage()) {
            Toast.makeText(getContext(), "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
            return;
        }
        loadData(false);
    }
}
