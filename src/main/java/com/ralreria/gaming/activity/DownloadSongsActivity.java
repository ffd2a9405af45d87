/*
 * Sets up a screen listing downloaded song sheets. onCreate inflates activity_singersongs, puts
 * its own heading in the title view, and attaches a vertical list with dividers, backed by a
 * SongDownloadAdapter built from the context. The refresh container is present, but both of its
 * pull gestures are switched off. A save-path hint appears only when CommonUtil reports an SD
 * card, and the back button closes the screen.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.ralreria.gaming.adapter.SongDownloadAdapter;
import com.ralreria.gaming.download.DownLoadTask;
import com.ralreria.gaming.util.CommonUtil;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import wraprecyclerview.WrapRecyclerView;

public class DownloadSongsActivity extends BaseAppCompatActivity implements View.OnClickListener
        , OnLoadmoreListener {
    private View backBtn;
    private TextView singerNameTv;
    /**
     * This is registered as the load-more listener in onCreate, but refresh and load-more are both
     * disabled right after, so neither pull gesture is offered.
     */
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView recyclerView;

    private View savePathTv;

    private List<DownLoadTask> songList=new ArrayList<>();
    private SongDownloadAdapter songAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singersongs);

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        singerNameTv = (TextView) findViewById(R.id.singerNameTv);
        // The view with id singerNameTv serves as this screen's title.
        singerNameTv.setText("下载的歌谱");

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);


        recyclerView= (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        songAdapter=new SongDownloadAdapter(this);
        recyclerView.setAdapter(songAdapter);

        savePathTv=findViewById(R.id.savePathTv);
        // The save-path hint only applies when external storage exists; when
        // CommonUtil.hasSDCard() is false the hint is set to GONE, so it takes no space.
        if(CommonUtil.hasSDCard()){
            savePathTv.setVisibility(View.VISIBLE);
        }else{
            savePathTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }
}
