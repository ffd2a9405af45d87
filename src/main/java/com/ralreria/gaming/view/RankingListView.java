/*
 * Shows a paged, pull-to-refresh list of Ranking rows for one RankingType. Only the RankingType
 * constructor inflates the layout and builds the adapter, and it also passes the type to the
 * adapter. onSelected starts the first load once; after that, refresh and load-more gestures call
 * loadData. loadData requests 20 items per page, and its Subscriber replaces or extends
 * rankingList before notifying the adapter. isLoading keeps requests from overlapping, and
 * rankingPage holds the last page received.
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

import com.ralreria.gaming.adapter.RankingListAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.Ranking;
import com.ralreria.gaming.bean.RankingType;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class RankingListView extends LinearLayout implements OnLoadmoreListener, OnRefreshListener {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Handed to the adapter in init and changed only in place: cleared on refresh, appended on
     * each page.
     */
    private List<Ranking> rankingList = new ArrayList<>();

    private RankingListAdapter adapter;
    /**
     * Null until the first onNext. It supplies the next page number and the last-page check.
     */
    private Page<Ranking> rankingPage;
    /**
     * True from the start of a request until onNext or onError; gestures made while it is set are
     * ended with no request.
     */
    private boolean isLoading;

    private View noDataLayout;
    private View loadingLayout;

    /**
     * Set when the first request starts, so onSelected loads only once.
     */
    private boolean isInited = false;
    private RankingType rankingType;

    public RankingListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RankingListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only this constructor calls init, so views built from XML attributes have no list or
     * adapter.
     */
    public RankingListView(Context context, RankingType rankingType) {
        super(context);
        this.rankingType = rankingType;
        init();
    }

    /**
     * Called when this list becomes the selected one; later calls do nothing once a load has
     * begun.
     */
    public void onSelected() {
        if (!isInited) {
            loadData(false);
        }
    }

    private void init() {
        // Inflates into this view so the lookups below find the layout's children.
        LayoutInflater.from(getContext()).inflate(R.layout.ranking_listview, this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter also gets the ranking type, alongside the list it draws.
        adapter = new RankingListAdapter(getContext(), rankingList, rankingType);
        recyclerView.setAdapter(adapter);

        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
    }

    /**
     * Refresh asks for offset 0 and lets onNext clear the old rows; rankingPage is kept until then.
     * Load-more appends the page after the last received one.
     */
    public void loadData(boolean isRefresh) {
        isInited = true;
        isLoading = true;
        int offset = 0;
        if (rankingPage != null && !isRefresh) {
            offset = rankingPage.getNumber() + 1;
        }
        // Requests 20 items per page with the third argument left null; the callbacks below update
        // the view.
        ApiManager.getInstance(getContext()).getRankingList(offset, 20, null, rankingType, new Subscriber<Page<Ranking>>() {
            @Override
            public void onCompleted() {
                // The loading placeholder is hidden when the request completes or fails.
                loadingLayout.setVisibility(GONE);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace", "getBlogs onError");
                isLoading = false;
                e.printStackTrace();
                // Both finish calls run because either gesture may have started the failed
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                loadingLayout.setVisibility(GONE);
                ApiHandleUtil.httpException(e, getContext(), true);
            }

            @Override
            public void onNext(Page<Ranking> page) {
                // A zero total shows the no-data view; a later non-empty page hides it.
                if (page.getTotalElements() == 0) {
                    noDataLayout.setVisibility(VISIBLE);
                } else {
                    noDataLayout.setVisibility(GONE);
                }
                // For example, receiving page 0 makes the next load-more request page 1.
                rankingPage = page;
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    rankingList.clear();
                } else {
                    refreshLayout.finishLoadmore();
                }
                // The whole adapter is notified after appending, rather than only the inserted
                // range.
                rankingList.addAll(rankingPage.getContent());
                adapter.notifyDataSetChanged();
                isLoading = false;

            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Ends an overlapping refresh gesture without sending a second request.
        if (isLoading) {
            refreshlayout.finishRefresh();
            return;
        }
        loadData(true);
    }

    /**
     * Before any page has been received, rankingPage is null and the first page is loaded.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (isLoading) {
            refreshlayout.finishLoadmore();
            return;
        }
        // Stops at the last page with a toast and sends no request.
        if (rankingPage != null && rankingPage.isLastPage()) {
            Toast.makeText(getContext(), "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
            return;
        }
        loadData(false);
    }
}
