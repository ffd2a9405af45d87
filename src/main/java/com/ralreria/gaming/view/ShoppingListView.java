/*
 * A lazily loaded, paged product list for one product type, with pull-to-refresh and load-more
 * gestures handled by the RefreshLayout it wires to itself. The type constructor inflates the
 * layout and binds an adapter to the shared productList. onSelected runs the first load once, and
 * later loads come from the two gesture callbacks. loadData asks ApiManager for a page, and its
 * subscriber replaces or extends productList and tells the adapter. productPage records the last
 * page received to derive the next index, and isLoading blocks a second request while one is
 * pending.
 */
package com.ralreria.gaming.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralreria.gaming.adapter.ProductListAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.Product;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ShoppingListView extends LinearLayout implements OnLoadmoreListener, OnRefreshListener {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<Product> productList = new ArrayList<>();
    private ProductListAdapter adapter;
    private Page<Product> productPage;
    private View noDataLayout;
    private View loadingLayout;

    /**
     * Passed unchanged to getProducts as its last argument; stays 0 for views built through the
     * attribute constructors.
     */
    private int type = 0;
    /**
     * Set at the start of loadData, before any response, so onSelected triggers at most one
     * automatic load even if that request fails; after a failure only a gesture loads again.
     */
    private boolean isInited = false;

    /**
     * This is the only constructor that calls init, so the views, listeners and adapter that the
     * other methods use exist only for instances built here.
     */
    public ShoppingListView(Context context, int type) {
        super(context);
        this.type = type;
        init();
    }

    public ShoppingListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShoppingListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void onSelected() {
        if (!isInited) {
            loadData(false);
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ranking_listview, this);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps this same list instance, so loadData mutates productList in place and
        // then notifies; assigning a new list to the field would leave the adapter showing the old
        // one.
        adapter = new ProductListAdapter(getContext(), productList);
        recyclerView.setAdapter(adapter);
        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
    }

    /**
     * Read by onRefresh and onLoadmore to turn away gestures during a request; set and cleared
     * only inside loadData and its subscriber.
     */
    private boolean isLoading;

    /**
     * A refresh starts at page 0 again, keeping productPage until the new page arrives. Otherwise
     * the next page is the last one received plus one, e.g. after page 2 it asks for page 3, 20
     * items per page. isLoading stays true until onNext or onError runs.
     */
    public void loadData(boolean isRefresh) {
        this.isInited = true;
        this.isLoading = true;
        int pageIndex = 0;
        if (productPage != null && !isRefresh) {
            pageIndex = productPage.getNumber() + 1;
        }
        ApiManager.getInstance(getContext()).getProducts(pageIndex, 20, this.type, new Subscriber<Page<Product>>() {
            @Override
            public void onCompleted() {
                // Only reached after a successful stream, since Rx does not call onCompleted after
                // onError; that is why onError hides the loading overlay itself.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace", "getBlogs onError");
                isLoading = false;
                e.printStackTrace();
                // The failed request may have come from either gesture or from onSelected, so both
                // spinners are finished to close whichever one is showing.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                loadingLayout.setVisibility(View.GONE);
                ApiHandleUtil.httpException(e, getContext(), true);
            }

            @Override
            public void onNext(Page<Product> page) {
                // getTotalElements counts items across all pages, so the empty view depends on the
                // whole result, not on this page's content.
                if (page.getTotalElements() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                productPage = page;
                // On refresh the old items are cleared only once the new page has arrived, so the
                // list stays filled during the request; a failed refresh keeps the old items.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    productList.clear();
                } else {
                    refreshLayout.finishLoadmore();
                }
                productList.addAll(page.getContent());
                adapter.notifyDataSetChanged();
                isLoading = false;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ignores a new pull while a request is in flight, closing its spinner. Two overlapping
        // requests would compute the same page index and append duplicate items.
        if (isLoading) {
            refreshLayout.finishRefresh();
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
        // With no page yet (productPage null) the check falls through and loadData requests page
        // 0.
        if (this.productPage != null && this.productPage.isLastPage()) {
            // A short toast replaces the request when the last received page is the final one, and
            // the spinner is closed by hand because no request will finish it.
            Toast.makeText(getContext(), "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
        } else {
            loadData(false);
        }
    }
}
