/*
 * Shows match groups in a list that grows page by page. onCreate sets up the list with
 * pull-to-refresh turned off and requests the first page; each later page is requested from
 * onLoadmore when the user pulls up at the bottom. groupPage holds the last page received and
 * decides both the next page number and whether any more exist. isLoading keeps a second request
 * from starting while one is running.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.ralreria.gaming.adapter.MatchGroupAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.MatchGroup;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import wraprecyclerview.WrapRecyclerView;

/**
 * 赛事赛果: the paged list of match groups; a group opens its matches (MatchGroupItemHolder).
 */
public class MatchGroupActivity extends BaseAppCompatActivity implements View.OnClickListener, OnLoadmoreListener {
    /**
     * The page size sent with every request.
     */
    public final static int PAGE_SIZE = 20;

    private View backBtn;
    private SmartRefreshLayout mRefreshLayout;
    private View noDataLayout;
    private View loadingLayout;
    private MatchGroupAdapter matchGroupAdapter;
    private List<MatchGroup> groupList = new ArrayList<>();
    private Page<MatchGroup> groupPage;
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_group);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setEnableRefresh(false);
        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        WrapRecyclerView recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        matchGroupAdapter = new MatchGroupAdapter(this, groupList);
        recyclerView.setAdapter(matchGroupAdapter);

        loadData();
    }

    private void loadData() {
        isLoading = true;
        // Pages are counted from 0: the first request asks for page 0, and once page 2 has arrived
        // the next request asks for page 3.
        int page = groupPage == null ? 0 : groupPage.getNumber() + 1;
        ApiManager.getInstance(this).getMatchGroupList(page, PAGE_SIZE, new Subscriber<Page<MatchGroup>>() {
            @Override
            public void onCompleted() {
                // Runs after a successful call ends; onError hides the loading view itself,
                // because onCompleted is not called after an error.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, MatchGroupActivity.this, true);
                mRefreshLayout.finishLoadmore();
                loadingLayout.setVisibility(View.GONE);
                isLoading = false;
            }

            @Override
            public void onNext(Page<MatchGroup> page) {
                // totalElements covers the whole result set, so the no-data view appears only when
                // the server has no groups at all, not when a later page comes back empty.
                noDataLayout.setVisibility(page.getTotalElements() == 0 ? View.VISIBLE : View.GONE);
                groupPage = page;
                // Items are appended, never replaced, so the list holds every page received so
                // far, in order.
                groupList.addAll(page.getContent());
                matchGroupAdapter.notifyDataSetChanged();
                mRefreshLayout.finishLoadmore();
                isLoading = false;
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // A pull while a request is running, or before the first page has arrived, only releases
        // the load-more indicator without sending a request.
        if (isLoading || groupPage == null) {
            refreshlayout.finishLoadmore();
            return;
        }
        // On the last page, a toast says that all data has been loaded, and no request is made.
        if (groupPage.isLastPage()) {
            Toast.makeText(this, "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
            return;
        }
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        }
    }
}
