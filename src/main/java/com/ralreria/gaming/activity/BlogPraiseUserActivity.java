/*
 * Shows the users who praised one blog post as a paged list that grows on load-more. onCreate
 * wires the views, then loadBlogPraiseData requests a page through ApiManager. Its subscriber
 * appends that page's content to praiseList, which the adapter shares, and stores the page in
 * praisePage. onLoadmore asks for the next page unless a request is running or praisePage says it
 * is the last one. isLoading and praisePage are the state that both paths read and update.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralreria.gaming.adapter.PraiseUserAdapter;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.BlogPraise;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import wraprecyclerview.WrapRecyclerView;

public class BlogPraiseUserActivity extends BaseAppCompatActivity implements View.OnClickListener, OnLoadmoreListener {

    /**
     * Set before each request and cleared when it succeeds or fails.
     */
    private boolean isLoading;

    private View backBtn;
    private WrapRecyclerView recyclerView;

    private SmartRefreshLayout mRefreshLayout;
    private View noDataLayout;
    private View loadingLayout;

    /**
     * Last page received; null until the first request succeeds. Its number picks the next page
     * index, and its last-page flag stops further loads.
     */
    private Page<BlogPraise> praisePage;
    private PraiseUserAdapter userAdapter;

    /**
     * Same list instance handed to the adapter, so adding here and then calling
     * notifyDataSetChanged is how rows appear.
     */
    private List<BlogPraise> praiseList = new ArrayList<BlogPraise>();

    private long blogId;

    public static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_praise_user);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(this);
        // Only load-more is used; pull-to-refresh is turned off.
        mRefreshLayout.setEnableRefresh(false);
        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        userAdapter = new PraiseUserAdapter(this, praiseList);
        recyclerView.setAdapter(userAdapter);

        // Post id from the intent; it is -1 when the extra is absent, and that value is still sent
        // with the request.
        blogId = getIntent().getLongExtra("blogId", -1);

        loadBlogPraiseData();
    }

    private void loadBlogPraiseData() {
        isLoading = true;
        // Page indexes start at 0: with no page yet this asks for 0, and after page 2 arrives it
        // asks for 3.
        int pageIndex = praisePage != null ? praisePage.getNumber() + 1 : 0;
        ApiManager.getInstance(this).getBlogPraiseList(blogId, pageIndex, PAGE_SIZE, new Subscriber<Page<BlogPraise>>() {
            @Override
            public void onCompleted() {
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace", "onNext");
                e.printStackTrace();
                loadingLayout.setVisibility(View.GONE);
                mRefreshLayout.finishLoadmore();
                isLoading = false;
            }

            @Override
            public void onNext(Page<BlogPraise> page) {
                if (page.getTotalElements() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }

                // The list is cleared only before the first page is stored; later pages are
                // appended behind earlier ones.
                if (praisePage == null) {
                    praiseList.clear();
                }
                praisePage = page;
                praiseList.addAll(page.getContent());
                userAdapter.notifyDataSetChanged();

                // Ends the load-more footer animation and lets onLoadmore start another request.
                mRefreshLayout.finishLoadmore();
                isLoading = false;
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Drops load-more gestures while a request is in flight, so one page is not fetched twice.
        if (isLoading) {
            return;
        }
        // praisePage is null until the first page arrives: after a failed first request this asks
        // for page 0 again.
        if (praisePage != null && praisePage.isLastPage()) {
            // On the last page nothing is requested; a short toast tells the user and the footer
            // is closed.
            Toast.makeText(BlogPraiseUserActivity.this, "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshLayout.finishLoadmore();
        } else {
            loadBlogPraiseData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        }
    }
}
