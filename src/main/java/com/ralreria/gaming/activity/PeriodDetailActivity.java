/*
 * Pages through the users of one period, named by the "periodId" extra, into a recycler view. It
 * fetches 20 at a time as the user pulls up at the bottom, with pull-to-refresh switched off.
 * periodUserPage holds the last page received and sets the next page number. periodUserList is the
 * list the adapter was built on, and isLoading blocks a second request while one is in flight.
 * onCreate reads the id, wires the views and requests page 0; onLoadmore calls loadData until the
 * last page has arrived.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralreria.gaming.adapter.PeriodDetailAdapter;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.PeriodUser;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import wraprecyclerview.WrapRecyclerView;

public class PeriodDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, OnLoadmoreListener {

    public static final int PAGE_SIZE = 20;
    private SmartRefreshLayout mRefreshLayout;

    private View backBtn;

    private PeriodDetailAdapter periodDetailAdapter;
    private WrapRecyclerView recyclerView;

    private List<PeriodUser> periodUserList = new ArrayList<>();

    private boolean isLoading;
    private Page<PeriodUser> periodUserPage;

    private View noDataLayout;
    private View loadingLayout;

    /**
     * Set once in onCreate and sent with every page request. It is 0 when the extra is absent.
     */
    private long periodId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_detail);


        // Read before loadData, since the first request already needs it.
        periodId = getIntent().getLongExtra("periodId", 0);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setEnableRefresh(false);

        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);


        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        periodDetailAdapter = new PeriodDetailAdapter(this, periodUserList);
        recyclerView.setAdapter(periodDetailAdapter);


        loadData();
    }


    private void loadData() {
        isLoading = true;
        int pageIndex = 0;
        if (periodUserPage != null) {
            // For example, after page number 1 arrives the next request asks for page 2; with no
            // page yet it asks for page 0.
            pageIndex = periodUserPage.getNumber() + 1;
        }
        ApiManager.getInstance(this).getPeriodUserList(periodId,pageIndex, PAGE_SIZE, new Subscriber<Page<PeriodUser>>() {

            @Override
            public void onCompleted() {
                // Hides the first-load placeholder; onError also hides it when the request fails.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace", "onError");
                e.printStackTrace();
                // Ends both indicators and clears isLoading. Since periodUserPage is unchanged,
                // the next pull retries the same page.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                loadingLayout.setVisibility(View.GONE);
                isLoading = false;
            }

            @Override
            public void onNext(Page<PeriodUser> periodUserPage1) {

                // The empty view follows the total across all pages, not this page's size.
                if (periodUserPage1.getTotalElements() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                // The list is cleared only before the first page is stored; later pages append to
                // it.
                if (periodUserPage == null) {
                    periodUserList.clear();
                }
                // Stored first, so the next loadData call asks for the page after this one.
                periodUserPage = periodUserPage1;
                periodUserList.addAll(periodUserPage1.getContent());
                periodDetailAdapter.notifyDataSetChanged();
                mRefreshLayout.finishLoadmore();
                isLoading = false;
            }
        });

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The request in flight finishes the load-more state.
        if (isLoading) {
            return;
        }
        // periodUserPage is null until the first page arrives: after a failed first request this
        // asks for page 0 again.
        if (periodUserPage != null && periodUserPage.isLastPage()) {
            Toast.makeText(this, "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
            return;
        }
        loadData();
    }


    @Override
    public void onClick(View v) {
        // The back button closes the screen.
        if (v == backBtn) {
            finish();
            return;
        }
    }
}
