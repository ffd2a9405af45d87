/*
 * Lists the songs of one singer, a page at a time, for the singer passed in the "singer" intent
 * extra. onCreate shows the singer's name and requests the first page, and onLoadmore asks for the
 * pages after it. Each onNext appends to songList and stores the page as songPage, whose number
 * and isLastPage steer the next request. isLoading keeps a second request from starting while one
 * is running.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.adapter.GameArenaAdapter;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.Singer;
import com.ralreria.gaming.bean.Song;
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

public class SingerSongsActivity extends BaseAppCompatActivity implements View.OnClickListener, OnLoadmoreListener {

    public static final int PAGE_SIZE = 20;

    private View backBtn;
    private TextView singerNameTv;

    private WrapRecyclerView recyclerView;

    /**
     * Last page received, null until the first success; its number plus one is the next page
     * index.
     */
    private Page<Song> songPage;
    private List<Song> songList = new ArrayList<>();
    /**
     * Never assigned in this class, so the list has no adapter and found songs are not shown as
     * rows.
     */
    private GameArenaAdapter gameArenaAdapter;

    /**
     * Taken from the intent, so the extra must be present. Its name fills the header, and its id
     * is sent with every page request.
     */
    private Singer singer;

    private boolean isLoading;
    private SmartRefreshLayout mRefreshLayout;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Shares its layout with the singer list, and also uses the singerNameTv view from it.
        setContentView(R.layout.activity_singersongs);

        singer = (Singer) getIntent().getSerializableExtra("singer");

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        singerNameTv = (TextView) findViewById(R.id.singerNameTv);
        singerNameTv.setText(singer.getName());

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(this);


        // Only load-more is enabled, so pages are never reloaded from page 0 while the screen is
        // open.
        mRefreshLayout.setEnableRefresh(false);

        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(gameArenaAdapter);

        loadSongData();
    }

    private void loadSongData() {
        isLoading = true;
        /*
         * page: page number
         * size: page size
         * singerId: singer id
         */
        int page = songPage == null ? 0 : songPage.getNumber() + 1;
        int size = PAGE_SIZE;
        // Pages are requested per singer id. The work runs on io, and the callbacks run on the
        // main thread.
        ApiManager.getInstance(this).getApiManagerService().getSongs(page, size, singer.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Page<Song>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace", "onError");
                e.printStackTrace();
                // Ends the load-more animation and clears isLoading so another attempt can start.
                mRefreshLayout.finishLoadmore();
                isLoading = false;
            }

            @Override
            public void onNext(Page<Song> page) {
                // The list is cleared only before the first page is kept; later pages append.
                if (songPage == null) {
                    songList.clear();
                }
                songPage = page;
                songList.addAll(page.getContent());
                mRefreshLayout.finishLoadmore();
                isLoading = false;
                // Checks the whole list rather than the page, so the toast shows only when nothing
                // has been found so far, such as a first page with empty content.
                if (songList.size() == 0) {
                    Toast.makeText(SingerSongsActivity.this, "未搜到相关歌谱", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // While a request runs, a further load-more gesture is dropped.
        if (isLoading) {
            return;
        }
        // songPage is null until the first success, so a load-more after a failed first load
        // asks for page 0 again.
        if (songPage != null && songPage.isLastPage()) {
            Toast.makeText(this, "已经加载所有数据", Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
            return;
        }
        loadSongData();
    }

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            finish();
        }
    }
}
