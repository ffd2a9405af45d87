/*
 * Shows a paged, pull-to-refresh list of Blog items for one integer type, filled from
 * ApiManager.getBlogs twenty at a time. Only the (Context, int) constructor inflates and wires the
 * views, and onSelected starts the first load lazily. loadData asks for page 0 on a refresh, or
 * otherwise for the page after the held Page. Its callback stores the returned Page, clears
 * blogList on a refresh, appends the page's content and notifies the adapter. isLoading is set
 * before each request and cleared in onNext or onError. While it is set, refresh and load-more
 * gestures are closed at once without a second request.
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

import com.ralreria.gaming.adapter.BlogListAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.Blog;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class BlogListView extends LinearLayout implements OnLoadmoreListener, OnRefreshListener {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BlogListAdapter adapter;
    /**
     * The adapter shares this instance, so it is only cleared and appended in place and never
     * reassigned.
     */
    private List<Blog> blogList = new ArrayList<>();
    /**
     * The last page received: its number picks the next page to request and its last-page flag
     * stops load-more. It stays null until the first successful response.
     */
    private Page<Blog> blogPage;
    /**
     * Passed unchanged to getBlogs to choose which blogs the list shows.
     */
    private int type = 0;
    private View noDataLayout, loadingLayout;
    private boolean isLoading;
    /**
     * Set at the start of loadData, so onSelected triggers at most one load even if that first
     * request fails; later loads come only from the refresh and load-more gestures.
     */
    private boolean isInited = false;

    public BlogListView(Context context, int type) {
        super(context);
        this.type = type;
        init();
    }

    public BlogListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlogListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BlogListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Called when this list becomes the selected page; only the first call before any load does
     * anything.
     */
    public void onSelected() {
        if (!isInited) {
            loadData(false);
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.blog_listview, this);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                getContext(), DividerItemDecoration.VERTICAL));

        // Because the adapter holds the same blogList, mutating the list and calling
        // notifyDataSetChanged is all an update needs.
        adapter = new BlogListAdapter(getContext(), blogList);
        recyclerView.setAdapter(adapter);

        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
    }

    public void loadData(boolean isRefresh) {
        isInited = true;
        isLoading = true;
        int pageNum;
        // A refresh asks for page 0 but keeps the held page until the new one arrives, so after a
        // failed refresh load-more still follows the items on screen.
        if (blogPage != null && !isRefresh) {
            // Page numbers start at 0: holding page 2, a load-more asks for page 3.
            pageNum = blogPage.getNumber() + 1;
        } else {
            pageNum = 0;
        }
        // 20 is the page size. The captured isRefresh flag decides in onNext whether the result
        // replaces the list or extends it.
        ApiManager.getInstance(getContext()).getBlogs(pageNum, 20, type, new Subscriber<Page<Blog>>() {
            @Override
            public void onCompleted() {
                // Hides the initial loading view once the stream finishes; onError hides it too.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace", "getBlogs onError");
                isLoading = false;
                e.printStackTrace();
                // Both indicators are closed because the failed request may have come from either
                // gesture.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                loadingLayout.setVisibility(View.GONE);
                // The error and the context are handed on to ApiHandleUtil.httpException.
                ApiHandleUtil.httpException(e, getContext(), true);
            }

            @Override
            public void onNext(Page<Blog> page) {
                // The empty view follows the server's total count, not blogList, so a refresh
                // returning nothing shows it even though the old items are cleared below.
                if (page.getTotalElements() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }

                BlogListView.this.blogPage = page;
                // Clearing only here, after the new page has arrived, keeps the old items on
                // screen until they are replaced.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    blogList.clear();
                } else {
                    refreshLayout.finishLoadmore();
                }

                blogList.addAll(page.getContent());
                adapter.notifyDataSetChanged();
                // Cleared only after the list and adapter are updated, so a new gesture cannot
                // start a load while this page is still being merged.
                isLoading = false;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A second request now would ask for the same page again, because blogPage changes only
        // when the running request succeeds, so the gesture is simply closed.
        if (isLoading) {
            refreshlayout.finishRefresh();
            return;
        }
        loadData(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (isLoading) {
            refreshlayout.finishLoadmore();
            return;
        }
        // blogPage is set only by a successful response; with none yet, the first page is loaded.
        if (blogPage != null && blogPage.isLastPage()) {
            // On the last page no request is sent: a toast is shown and the load-more indicator is
            // closed.
            Toast.makeText(getContext(), "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
            return;
        }
        loadData(false);
    }
}
