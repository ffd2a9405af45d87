/*
 * Lists the user's messages page by page in a recycler view, fetching the next page of 20 when the
 * user pulls up at the bottom; pull-to-refresh is switched off. messagePage holds the last page
 * received and sets the next page number. messageList is the list the adapter was built on, and
 * isLoading blocks a second request while one is in flight. onCreate wires the views and asks for
 * page 0, and onLoadmore then calls loadData until the server reports the last page.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralreria.gaming.adapter.MessageAdapter;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.Message;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import wraprecyclerview.WrapRecyclerView;

public class MessageListActivity extends BaseAppCompatActivity implements View.OnClickListener, OnLoadmoreListener {

    public static final int PAGE_SIZE = 20;
    private SmartRefreshLayout mRefreshLayout;

    private View backBtn;

    private MessageAdapter messageAdapter;
    private WrapRecyclerView recyclerView;

    /**
     * Passed to MessageAdapter in onCreate. onNext appends to this same list and then calls
     * notifyDataSetChanged.
     */
    private List<Message> messageList = new ArrayList<>();

    private boolean isLoading;
    private Page<Message> messagePage;

    private View noDataLayout;
    private View loadingLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(this);
        // Only load-more is used; pull-down refresh is switched off.
        mRefreshLayout.setEnableRefresh(false);

        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);


        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        messageAdapter = new MessageAdapter(this, messageList);
        recyclerView.setAdapter(messageAdapter);


        loadData();
    }


    private void loadData() {
        isLoading = true;
        // With no page yet this asks for page 0. After page number 2 has arrived, it asks for page
        // 3.
        int pageIndex = 0;
        if (messagePage != null) {
            pageIndex = messagePage.getNumber() + 1;
        }
        ApiManager.getInstance(this).getMessages(pageIndex, PAGE_SIZE, new Subscriber<Page<Message>>() {

            @Override
            public void onCompleted() {
                // Hides the first-load placeholder; onError does the same when the request fails.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace", "onError");
                e.printStackTrace();
                // Ends both indicators and clears isLoading. Since messagePage is unchanged, a
                // later pull asks for the same page again.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                loadingLayout.setVisibility(View.GONE);
                isLoading = false;
            }

            @Override
            public void onNext(Page<Message> messagePage1) {

                // The empty view depends on the total across all pages, not on this page's size.
                if (messagePage1.getTotalElements() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                // The list is cleared only before the first page is stored; later pages append to
                // it.
                if (messagePage == null) {
                    messageList.clear();
                }
                // Stored before the next loadData call, so that call asks for the page after this
                // one.
                messagePage = messagePage1;
                messageList.addAll(messagePage1.getContent());

                messageAdapter.notifyDataSetChanged();
                mRefreshLayout.finishLoadmore();
                isLoading = false;
            }
        });

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Skips overlapping requests so the same page number is never asked for twice at once; the
        // request in flight finishes the load-more state.
        if (isLoading) {
            return;
        }
        // messagePage is null until the first page arrives: after a failed first request this asks
        // for page 0 again.
        if (messagePage != null && messagePage.isLastPage()) {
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
