/*
 * Shows singers in a list that grows one page at a time. onCreate binds the adapter to singerList
 * and asks for the first page; onLoadmore asks for each later one. Each onNext appends the page's
 * content and keeps the page as singerPage, from which the next page number and the end of the
 * list are read. isLoading keeps two requests from running at once.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralreria.gaming.adapter.SingerAdapter;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.Singer;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import wraprecyclerview.WrapRecyclerView;

public class SingerListActivity extends BaseAppCompatActivity implements View.OnClickListener, OnLoadmoreListener {

    public static final int PAGE_SIZE = 20;

    private View backBtn;

    private WrapRecyclerView recyclerView;

    /**
     * Last page received, null until the first success. Its number plus one is the next page asked
     * for, and its isLastPage stops further requests.
     */
    private Page<Singer> singerPage;
    /**
     * Backing list shared with SingerAdapter; it is only cleared and added to in place, never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private List<Singer> singerList = new ArrayList<>();
    private SingerAdapter singerAdapter;

    private boolean isLoading;
    private SmartRefreshLayout mRefreshLayout;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_singersongs);

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(this);
        // Pull-down refresh is off, so the list only grows from the bottom and is never reloaded
        // from page 0 while the screen is open.
        mRefreshLayout.setEnableRefresh(false);

        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        singerAdapter = new SingerAdapter(this, singerList);
        recyclerView.setAdapter(singerAdapter);

        loadSingerData();
    }

    private void loadSingerData() {
        isLoading = true;
        /*
         * page: page number
         * size: page size
         */
        int page = singerPage == null ? 0 : singerPage.getNumber() + 1;
        int size = PAGE_SIZE;
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // the adapter and refresh layout are touched.
        ApiManager.getInstance(this).getApiManagerService().getSingers(page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Page<Singer>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace", "onNext");
                e.printStackTrace();
                // Ends the load-more animation and drops isLoading, so the user can try again.
                mRefreshLayout.finishLoadmore();
                isLoading = false;
            }

            @Override
            public void onNext(Page<Singer> page) {
                // The list is cleared only before the first page is stored. Example: after page 0
                // brings 20 singers, the next onNext finds singerPage set and appends page 1's
                // singers as items 21 to 40.
                if (singerPage == null) {
                    singerList.clear();
                }
                singerPage = page;
                singerList.addAll(page.getContent());
                singerAdapter.notifyDataSetChanged();
                mRefreshLayout.finishLoadmore();
                isLoading = false;
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // A gesture that arrives while a request runs is ignored; the running request ends the
        // animation when it finishes.
        if (isLoading) {
            return;
        }
        // singerPage is set by the first successful load; if that load fails it stays null and
        // page 0 is asked for again.
        if (singerPage != null && singerPage.isLastPage()) {
            Toast.makeText(this, "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
            return;
        }
        loadSingerData();
    }

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            finish();
        }
    }
}
