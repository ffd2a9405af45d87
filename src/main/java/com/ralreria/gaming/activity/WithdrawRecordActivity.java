/*
 * Lists the user's past withdrawals page by page, PAGE_SIZE records at a time, appending each new
 * page to cashList behind a WithdrawAdapter. Pull-to-refresh is turned off, so after onCreate only
 * the load-more gesture calls loadData. isLoading guards that call so only one request runs at a
 * time. cashPage keeps the last page received and decides both the next page number and whether
 * more pages remain.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralreria.gaming.adapter.WithdrawAdapter;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.Cash;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import wraprecyclerview.WrapRecyclerView;

/**
 * 提现记录
 */

public class WithdrawRecordActivity extends BaseAppCompatActivity implements View.OnClickListener, OnLoadmoreListener {
    /**
     * Number of records requested per page.
     */
    public final static int PAGE_SIZE = 20;

    private View backBtn;
    private SmartRefreshLayout mRefreshLayout;
    private View noDataLayout;
    private View loadingLayout;
    private WrapRecyclerView recyclerView;
    private WithdrawAdapter withdrawAdapter;
    private List<Cash> cashList = new ArrayList<>();
    /**
     * Last page received. It is null before the first success, which makes loadData request page
     * 0.
     */
    private Page<Cash> cashPage;
    /**
     * True while a request is in flight; onNext and onError clear it.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setEnableRefresh(false);
        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        withdrawAdapter = new WithdrawAdapter(this, cashList);
        recyclerView.setAdapter(withdrawAdapter);

        loadData();
    }

    private void loadData(){
        isLoading = true;
        // Page numbers start at 0, so after page 2 has arrived the next request asks for page 3.
        int page = cashPage == null ? 0 : cashPage.getNumber() + 1;
        ApiManager.getInstance(this).getWithdrawRecord(page, PAGE_SIZE, new Subscriber<Page<Cash>>() {
            @Override
            public void onCompleted() {
                // The initial loading view is hidden here on completion, and in onError on
                // failure.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace", "onError");
                e.printStackTrace();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                loadingLayout.setVisibility(View.GONE);
                isLoading = false;
            }

            @Override
            public void onNext(Page<Cash> cashPage) {
                // The empty view follows the total count across all pages, not the size of this
                // page.
                if (cashPage.getTotalElements() == 0){
                    noDataLayout.setVisibility(View.VISIBLE);
                }else{
                    noDataLayout.setVisibility(View.GONE);
                }
                // The list is cleared only when the first page arrives, so every later page
                // appends.
                if (WithdrawRecordActivity.this.cashPage == null) {
                    cashList.clear();
                }
                WithdrawRecordActivity.this.cashPage = cashPage;
                cashList.addAll(cashPage.getContent());
                withdrawAdapter.notifyDataSetChanged();
                // Ends the load-more animation that started this request.
                mRefreshLayout.finishLoadmore();
                isLoading = false;
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The gesture is ignored while a request is running.
        if (isLoading){
            return;
        }
        // cashPage is null until the first load succeeds; a pull after that load failed asks for
        // the first page again.
        if (cashPage != null && cashPage.isLastPage()){
            // On the last page the gesture only shows a toast and ends the animation, without
            // sending a request.
            Toast.makeText(this, "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
            return;
        }
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn){
            finish();
        }
    }
}
