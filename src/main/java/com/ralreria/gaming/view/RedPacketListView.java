/*
 * Shows the user's red packets as a paged list with pull-to-refresh and load-more, fetched through
 * ApiManager 20 at a time. init inflates the layout, wires the refresh layout to this view's
 * listeners, binds the adapter to the shared redPacketList and starts the first load right away.
 * loadData is the only place the list, the held page and the isLoading flag change, and onRefresh
 * and onLoadmore check that state before calling it. The callbacks also update the no-data and
 * loading overlays and the count shown on popShow, and onClick swaps popShow and popHide with
 * animations.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.adapter.MessagePagerAdapter;
import com.ralreria.gaming.adapter.RedPacketListAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.RedPacket;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class RedPacketListView extends LinearLayout implements OnLoadmoreListener, OnRefreshListener, MessagePagerAdapter.MessageListView, View.OnClickListener {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RedPacketListAdapter adapter;

    /**
     * Last page received from the server; null until the first reply arrives, and it decides the
     * next page number and the last-page check in onLoadmore.
     */
    private Page<RedPacket> redPacketPage;

    /**
     * The adapter holds this same list instance, so loadData changes it in place and then
     * notifies; assigning a new list would leave the adapter showing the old one.
     */
    private List<RedPacket> redPacketList = new ArrayList<>();
    private View loadingLayout;
    private View noDataLayout;


    public RedPacketListView(Context context) {
        super(context);
        init();
    }

    public RedPacketListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPacketListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RedPacketListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Set by every loadData call as soon as the request starts, not when it succeeds; because init
     * already calls loadData, this is true once construction ends.
     */
    private boolean isInited = false;



    @Override
    public void onSelected() {
        // Loads only if no load has been started yet, so repeated selection does not append
        // duplicate pages.
        if (!isInited) loadData(false);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_listview, this);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RedPacketListAdapter(getContext(), redPacketList);
        recyclerView.setAdapter(adapter);

        // These views are looked up before loadData runs because its callbacks write to
        // loadingLayout, noDataLayout and popShow.
        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);


        popShow = (TextView) findViewById(R.id.popShow);
        popHide = (TextView) findViewById(R.id.popHide);

        popShow.setOnClickListener(this);
        popHide.setOnClickListener(this);
        loadData(false);
    }


    /**
     * Requests 20 items per page. Pages are zero-based: with no page held it asks for 0, otherwise
     * the held page's number plus one, e.g. after page 2 it asks for 3. A refresh restarts at 0;
     * the held page and the list are replaced only when the reply arrives.
     */
    public void loadData(final boolean isRefresh) {
        // Both flags are set before the request goes out, so a pull arriving during the request is
        // turned away by onRefresh or onLoadmore.
        isInited = true;
        isLoading = true;
        int currentPage = redPacketPage != null && !isRefresh ? redPacketPage.getNumber() + 1 : 0;
        ApiManager.getInstance(getContext()).getRedpacket(currentPage, 20, new Subscriber<Page<RedPacket>>() {
            @Override
            public void onCompleted() {
                // onCompleted does not clear isLoading; onNext and onError are the places that do.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list and held page stay as they were, so the next load-more asks
                // for the same page again.
                Log.e("peace","getBlogs onError");
                isLoading = false;
                e.printStackTrace();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                loadingLayout.setVisibility(View.GONE);
                ApiHandleUtil.httpException(e,getContext(),true);
            }

            @Override
            public void onNext(Page<RedPacket> returnRedPacketPage) {

                // Checked on every reply, including load-more replies, so the overlay follows the
                // server's total rather than the number of items held.
                if(returnRedPacketPage.getTotalElements() == 0){
                    noDataLayout.setVisibility(View.VISIBLE);
                }else{
                    noDataLayout.setVisibility(View.GONE);
                }

                // Stored before the list update so onLoadmore's isLastPage check sees the newest
                // page.
                redPacketPage = returnRedPacketPage;
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    // Cleared only once the refresh reply is in hand, so the old items stay
                    // visible while page 0 is loading.
                    redPacketList.clear();
                } else {
                    refreshLayout.finishLoadmore();
                }
                redPacketList.addAll(redPacketPage.getContent());
                adapter.notifyDataSetChanged();
                // The label text embeds the total element count from the reply, not the number of
                // items loaded so far.
                popShow.setText("已获得"+returnRedPacketPage.getTotalElements()+"个红包");
                isLoading = false;
            }
        });
    }

    /**
     * True from the start of loadData until onNext finishes updating the list or onError runs.
     */
    private boolean isLoading;

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh arriving while a load runs is ignored (its spinner closed), so the earlier page
        // reply is not mixed with a restart at page 0.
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

        // With no page held yet, for example after the first request failed, this check is skipped
        // and loadData asks for page 0.
        if (redPacketPage != null && redPacketPage.isLastPage()) {
            Toast.makeText(getContext(), "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
            return;
        }

        loadData(false);
    }

    private TextView popHide;
    private TextView popShow;




    @Override
    public void onClick(View v) {
        // Each tap hides the tapped label and shows the other; the label leaving plays the out
        // animation and the label arriving plays the in animation.
        if(v == popHide){
            popHide.setVisibility(GONE);
            popShow.setVisibility(VISIBLE);
            Animation animHide = AnimationUtils.loadAnimation(getContext(),R.anim.redpacket_pop_anim_out);
            Animation animShow = AnimationUtils.loadAnimation(getContext(),R.anim.redpacket_pop_anim_in);
            popHide.startAnimation(animHide);
            popShow.startAnimation(animShow);
        }else if(v == popShow){
            popHide.setVisibility(VISIBLE);
            popShow.setVisibility(GONE);
            Animation animHide = AnimationUtils.loadAnimation(getContext(),R.anim.redpacket_pop_anim_out);
            Animation animShow = AnimationUtils.loadAnimation(getContext(),R.anim.redpacket_pop_anim_in);
            popShow.startAnimation(animHide);
            popHide.startAnimation(animShow);
        }
    }
}
