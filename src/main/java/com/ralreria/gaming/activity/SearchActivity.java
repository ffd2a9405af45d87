/*
 * Searches for songs with paged loading. The panel of server-supplied hot keywords and of recent
 * keywords from SharedPreferences shows until a search finds results. The search button, the
 * keyboard's search action and a tap on any keyword chip all go through onClick(searchBtn). That
 * call resets paging and calls loadSongData. Pull-up load-more then fetches following pages into
 * the same list. songPage, songList, keyword and isLoading are the state shared by these
 * callbacks. Each successful page also records the keyword in a history of at most five entries.
 */
package com.ralreria.gaming.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.adapter.GameArenaAdapter;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.Song;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import wraprecyclerview.WrapRecyclerView;

public class SearchActivity extends BaseAppCompatActivity implements View.OnClickListener , OnLoadmoreListener ,TextView.OnEditorActionListener{
    /**
     * Number of songs asked for in each songSearch request.
     */
    public static final int PAGE_SIZE = 20;
    private View backBtn;
    private View searchBtn;
    private EditText searchEdit;
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView recyclerView;
    private GameArenaAdapter gameArenaAdapter;
    /**
     * Last page received; null means the next request is the first page of a new search, which is
     * page 0 and clears the list.
     */
    private Page<Song> songPage;
    private List<Song> songList = new ArrayList<>();
    /**
     * True while a songSearch request is in flight; onLoadmore uses it to avoid overlapping
     * requests, and both callbacks reset it.
     */
    private boolean isLoading;
    private String keyword;
    private View keywordLayout;
    private FlowLayout hotLayout;
    private FlowLayout hisLayout;
    /**
     * Keyword passed in by the starting Intent; it is shown as the hint and is searched when the
     * user submits empty text.
     */
    private String recommendKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recommendKeyword = getIntent().getStringExtra("recommendKeyword");
        setContentView(R.layout.activity_search);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchEdit.setOnEditorActionListener(this);
        if(recommendKeyword != null){
            searchEdit.setHint(recommendKeyword);
        }
        searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        hotLayout = (FlowLayout) findViewById(R.id.hotKeywordLayout);
        hisLayout = (FlowLayout) findViewById(R.id.hisKeywordLayout);
        keywordLayout = findViewById(R.id.keywordLayout);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(this);
        // Pull-to-refresh is off; only load-more is used, and a new search is started by onClick
        // instead.
        mRefreshLayout.setEnableRefresh(false);
        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // gameArenaAdapter is never assigned in this class, so it is still null here: found songs
        // are not shown as rows.
        recyclerView.setAdapter(gameArenaAdapter);

        loadLatestKeywords();
        loadKeywords();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadKeywords() {
        ApiManager.getInstance(this).getApiManagerService().getHotKeywords().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<String> keywords) {
                // Each hot keyword becomes a chip whose tap fills the box and runs a search
                // through the same path as the search button.
                for(final String keyword : keywords){
                    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_keyword, null);
                    TextView keywordTV = (TextView) viewGroup.findViewById(R.id.tv);
                    keywordTV.setText(keyword);
                    keywordTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchEdit.setText(keyword);
                            SearchActivity.this.onClick(searchBtn);
                        }
                    });
                    hotLayout.addView(viewGroup);

                    // The keyboard is requested once per chip added, so an empty keyword list
                    // leaves it unchanged.
                    setSoftInputShow(true);
                }
            }
        });
    }

    private void loadLatestKeywords() {
        String keywords = this.getSharedPreferences("search_keyword", Context.MODE_PRIVATE).getString("keywords", "");
        // History is one string joined with "_@_", newest first; the separator has no regex
        // metacharacters, so split matches it literally.
        String[] keywordArray = keywords.split("_@_");
        if(keywordArray.length > 0){
            for(final String keyword : keywordArray){
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_keyword, null);
                TextView keywordTV = (TextView) viewGroup.findViewById(R.id.tv);
                keywordTV.setText(keyword);
                keywordTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchEdit.setText(keyword);
                        SearchActivity.this.onClick(searchBtn);
                    }
                });
                hisLayout.addView(viewGroup);
            }
        }
    }

    private void addLatestKeyword(String keyword) {
        SharedPreferences keywordsShardPreference = this.getSharedPreferences("search_keyword", Context.MODE_PRIVATE);
        String keywords = keywordsShardPreference.getString("keywords", "");
        // With no saved history the new keyword is stored alone; otherwise a keyword already in
        // the list is not stored again, so a repeat stays where it is.
        if(!TextUtils.isEmpty(keywords)){
            String[] keywordArray = keywords.split("_@_");
            for(String key : keywordArray){
                if(keyword.equals(key)){
                    return;
                }
            }
            // The new keyword goes first and at most four older ones follow, giving five entries
            // at most. Example: "a_@_b_@_c_@_d_@_e" plus "f" becomes "f_@_a_@_b_@_c_@_d", and "e"
            // is dropped.
            int length = keywordArray.length > 4 ? 4 : keywordArray.length;
            for(int i=0 ; i<length ; i++){
                keyword += "_@_"+keywordArray[i];
            }
        }
        SharedPreferences.Editor editor = keywordsShardPreference.edit();
        editor.putString("keywords", keyword);
        // commit writes synchronously on the main thread, so the next loadLatestKeywords read sees
        // the change.
        editor.commit();
    }

    private void loadSongData() {
        isLoading = true;
        // Pages are zero-based: with no previous page it asks for 0; after page 2 has arrived it
        // asks for 3.
        int currentPage = 0;
        if(songPage != null){
            currentPage = songPage.getNumber() + 1;
        }
        ApiManager.getInstance(this).getApiManagerService().songSearch(currentPage ,PAGE_SIZE, keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Page<Song>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // finishLoadmore stops the footer animation, and clearing isLoading lets a later
                // load-more or search retry.
                Log.e("peace" , "onError");
                e.printStackTrace();
                mRefreshLayout.finishLoadmore();
                isLoading = false;
            }

            @Override
            public void onNext(Page<Song> songPage1) {
                // The old results are cleared only when the first page of a new search arrives, so
                // earlier rows stay until then.
                if(songPage == null){
                    songList.clear();
                }
                songPage = songPage1;
                songList.addAll(songPage1.getContent());

                mRefreshLayout.finishLoadmore();
                isLoading = false;
                // The results panel and the keyword panel are shown one at a time; an empty first
                // page brings the keyword panel back and shows a toast.
                if(songList.size() > 0){
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    keywordLayout.setVisibility(View.GONE);
                }else{
                    mRefreshLayout.setVisibility(View.GONE);
                    keywordLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(SearchActivity.this , "未搜到相关歌谱" , Toast.LENGTH_SHORT).show();
                }
                // Saved after every page, not only the first; repeats are ignored by
                // addLatestKeyword. A search with no keyword is not kept.
                if(keyword != null){
                    addLatestKeyword(keyword);
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if(isLoading){
            return;
        }
        // songPage is null until a search's first page arrives: after that request failed, this
        // asks for page 0 again.
        if(songPage != null && songPage.isLastPage()){
            // finishLoadmore is still called here so the footer stops its animation even though no
            // request is made.
            Toast.makeText(this , "已经加载所有数据" , Toast.LENGTH_SHORT).show();
            refreshlayout.finishLoadmore();
            return;
        }
        loadSongData();
    }

    @Override
    public void onClick(View view) {
        if(view == backBtn){
            finish();
        }else if(view == searchBtn){
            // Resetting songPage makes loadSongData ask for page 0 and replace, not append to, the
            // current list.
            setSoftInputShow(false);
            songPage = null;
            keyword = searchEdit.getText().toString();
            // Empty input falls back to recommendKeyword, which is null when the Intent had none;
            // a null keyword is then sent to songSearch and not saved to history.
            if(keyword == null || keyword.equals("")){
                keyword = recommendKeyword;
            }
            loadSongData();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onClick(searchBtn);
        }
        // Returning false leaves the editor's default handling of the action in place after the
        // search starts.
        return false;
    }

    public void setSoftInputShow(boolean isShow){
        InputMethodManager manager=(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(isShow){
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, as onClick does
            // before each search.
            manager.showSoftInput(searchEdit,InputMethodManager.SHOW_FORCED);
        }else{
            manager.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
        }
    }
}
