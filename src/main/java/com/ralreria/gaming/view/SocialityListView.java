/*
 * A lazily loaded, paged list of the current login user's relations of one RelationType, with
 * pull-to-refresh, load-more and a summary count line. The relation-type constructor stores the
 * type and a prop id, then inflates the layout and builds the adapter from them. onSelected runs
 * the first load once, and the gesture callbacks run later ones. loadData asks ApiManager for a
 * page of the user's relations, and its subscriber replaces or extends socialityList, tells the
 * adapter and rewrites countTv. socialityPage keeps the last page received for the next index, and
 * isLoading turns away gestures while a request is pending.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.adapter.SocialityListAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.RelationType;
import com.ralreria.gaming.bean.UserSociality;
import com.ralreria.gaming.service.UserService;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SocialityListView extends LinearLayout implements OnLoadmoreListener, OnRefreshListener {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<UserSociality> socialityList = new ArrayList<>();
    private SocialityListAdapter adapter;
    private Page<UserSociality> socialityPage;
    private View noDataLayout;
    private View loadingLayout;
    private TextView countTv;
    private RelationType relationType;
    /**
     * Stored only to hand to SocialityListAdapter in init; this view does not read it otherwise.
     */
    private String userPropId;
    /**
     * Set at the start of loadData, before any response, so onSelected loads automatically at most
     * once even when that request fails.
     */
    private boolean isInited = false;

    /**
     * The attribute constructors do not call init, so views built through them have no layout,
     * adapter or gesture listeners.
     */
    public SocialityListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialityListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SocialityListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * relationType and userPropId must be assigned before init, because init builds the adapter
     * from them; calling init first would give the adapter null values.
     */
    public SocialityListView(Context context, RelationType relationType, String userPropId) {
        super(context);
        this.relationType = relationType;
        this.userPropId = userPropId;
        init();
    }

    public void onSelected() {
        if (!isInited) {
            loadData(false);
        }
    }

    /**
     * Besides the ranking layout's parts, this layout also has countTv, and the list gets vertical
     * dividers between rows.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.sociality_listview, this);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter shares socialityList, so loadData changes the list in place and then
        // notifies instead of replacing it.
        adapter = new SocialityListAdapter(getContext(), relationType, socialityList, userPropId);
        recyclerView.setAdapter(adapter);
        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        countTv = (TextView) findViewById(R.id.countTv);
    }

    /**
     * Checked by onRefresh and onLoadmore; set true in loadData and cleared in onNext or onError.
     */
    private boolean isLoading;

    /**
     * Page index rule: 0 for a refresh or before any load, otherwise the last received page
     * number plus one. The size is fixed at 20.
     */
    public void loadData(boolean isRefresh) {
        this.isInited = true;
        this.isLoading = true;
        int pageIndex = 0;
        if (socialityPage != null && !isRefresh) {
            pageIndex = socialityPage.getNumber() + 1;
        }
        // The user id is looked up on each call rather than kept in a field, so each request is
        // for whoever is logged in at that moment.
        ApiManager.getInstance(getContext()).getSocialityList(UserService.getInstance(getContext()).getCurrentLoginUser().getId(), this.relationType, pageIndex, 20, new Subscriber<Page<UserSociality>>() {
            @Override
            public void onCompleted() {
                // Rx skips onCompleted after onError, so the error path hides the loading overlay
                // on its own.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace", "getBlogs onError");
                isLoading = false;
                e.printStackTrace();
                // The failed request may have come from a refresh, a load-more or onSelected, so
                // both spinners are finished.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                loadingLayout.setVisibility(View.GONE);
                ApiHandleUtil.httpException(e, getContext(), true);
            }

            @Override
            public void onNext(Page<UserSociality> page) {
                // totalElements covers all pages, so the empty view shows only when the user has
                // no relations of this type at all.
                if (page.getTotalElements() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                socialityPage = page;
                // A refresh clears the list only after its page arrives, keeping the old rows
                // visible during the request and after a failure.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    socialityList.clear();
                } else {
                    refreshLayout.finishLoadmore();
                }
                socialityList.addAll(socialityPage.getContent());
                adapter.notifyDataSetChanged();
                isLoading = false;
                // The count uses the total across pages, e.g. 35 relations show 35 even while only
                // the first 20 rows are loaded; a relation type outside these three leaves countTv
                // unchanged.
                if (relationType == RelationType.EXTEND) {
                    countTv.setText("共推广了" + page.getTotalElements() + "个人");
                } else if (relationType == RelationType.FANS) {
                    countTv.setText("共有" + page.getTotalElements() + "个人关注了我");
                } else if (relationType == RelationType.CARE) {
                    countTv.setText("共关注了" + page.getTotalElements() + "个人");
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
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
        // With no page received yet the check is skipped and loadData fetches page 0.
        if (this.socialityPage != null && this.socialityPage.isLastPage()) {
            Toast.makeText(getContext(), "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
        } else {
            loadData(false);
        }
    }
}
