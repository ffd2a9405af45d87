/*
 * Builds a home screen whose list header holds an auto-advancing banner carousel and a single page
 * of five game icons, with a list of arena entries below it. onCreateView wires the views and then
 * calls loadData, which fills the icon data, sets up the banner through initBannerPagerViews and
 * shows the arenas for WZRY. Tapping an icon refills the shared gameArenaList for that icon's
 * type. A java.util.Timer advances the banner every five seconds from a background thread and
 * posts each step to the UI thread. Touching the banner stops the timer, lifting the finger
 * restarts it, and onDestroyView cancels it.
 */
package com.ralreria.gaming.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreria.gaming.adapter.GameArenaAdapter;
import com.ralreria.gaming.bean.Banner;
import com.ralreria.gaming.bean.GameArena;
import com.ralreria.gaming.bean.ProjectLevel;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.view.MyPageIndicator;
import com.ralreria.gaming.view.videoplayer.Utils;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import wraprecyclerview.WrapRecyclerView;

public class CompetitionFragmentBak extends Fragment implements OnLoadmoreListener,View.OnClickListener{
    public static final int PAGE_SIZE=20;

    private LayoutInflater inflater;
    private View loadingLayout;
    private View offLineLayout;
    private View refreshBtn;


    //banner
    private MyPageIndicator bannerPageIndicator;
    private ViewPager bannerPager;
    /**
     * Holds the four banner ImageViews, which BannerPagerAdapter reuses for every page position by
     * taking the position modulo this list's size.
     */
    private List<ImageView> bannerViews=new ArrayList<>();
    private boolean isBannerTouch=false;

    //图标
    private ViewPager singerPager;
    /**
     * Pages of the icon pager; loadData adds one page, which matches SingerAdapter's fixed count
     * of 1.
     */
    private List<View> singerViews=new ArrayList<>();

    //赛事列表
    private RefreshLayout mRefreshLayout;
    private WrapRecyclerView recyclerView;
    private GameArenaAdapter gameArenaAdapter;
    /**
     * The list handed to GameArenaAdapter when it is built; loadGameArenaData refills this same
     * object rather than assigning a new list.
     */
    private List<GameArena> gameArenaList=new ArrayList<>();

    /**
     * Null when no timer exists: a touch on the banner sets it to null, and startTimer replaces
     * it.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * loadData fills this with 25 entries, five repeats of the same five types, but
     * showProjectIcon reads only indices 0 to 4.
     */
    private List<ProjectType> projectList;

    private boolean isLoading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        View convertView = inflater.inflate(R.layout.fragment_home, null);
        loadingLayout = convertView.findViewById(R.id.loadingLayout);
        this.offLineLayout =  convertView.findViewById(R.id.offLineLayout);
        this.refreshBtn = convertView.findViewById(R.id.refreshBtn);
        refreshBtn.setOnClickListener(this);
        this.recyclerView =  convertView.findViewById(R.id.recyclerView);
        View headerView=inflater.inflate(R.layout.home_fragment_header,null);
        recyclerView.addHeaderView(headerView);

        // The header is attached and its banner and icon pagers are looked up here because
        // loadData later sets adapters on them.
        this.bannerPager= headerView.findViewById(R.id.bannerPager);
        this.bannerPageIndicator= headerView.findViewById(R.id.bannerPageIndicator);
        this.singerPager= headerView.findViewById(R.id.singerPager);
        // Must be created before loadData runs, because loadGameArenaData calls
        // notifyDataSetChanged on it.
        gameArenaAdapter=new GameArenaAdapter(getActivity(),gameArenaList);

        mRefreshLayout=convertView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both switched off, so the list shows only what
        // loadData supplies.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnLoadmoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(gameArenaAdapter);

        // Runs last, after every view field that loadData and its helpers touch has been assigned.
        loadData();
        return convertView;
    }

    private void loadData(){
        this.projectList = new ArrayList<>();
        for(int i=0;i<5;i++){
            projectList.add(ProjectType.WZRY);
            projectList.add(ProjectType.YXLM);
            projectList.add(ProjectType.CJZC);
            projectList.add(ProjectType.HYXD);
            projectList.add(ProjectType.QQDZZ);
        }
        initBannerPagerViews();

        // One icon page with five slots, filled from projectList positions 0 to 4: WZRY, YXLM,
        // CJZC, HYXD and QQDZZ, in that order.
        RelativeLayout relativeLayout= (RelativeLayout) inflater.inflate(R.layout.home_singerpager_item,null);
        LinearLayout icon1Layout =  relativeLayout.findViewById(R.id.icon1);
        LinearLayout icon2Layout =  relativeLayout.findViewById(R.id.icon2);
        LinearLayout icon3Layout =  relativeLayout.findViewById(R.id.icon3);
        LinearLayout icon4Layout =  relativeLayout.findViewById(R.id.icon4);
        LinearLayout icon5Layout =  relativeLayout.findViewById(R.id.icon5);
        showProjectIcon(0, icon1Layout);
        showProjectIcon(1, icon2Layout);
        showProjectIcon(2, icon3Layout);
        showProjectIcon(3, icon4Layout);
        showProjectIcon(4, icon5Layout);
        singerViews.add(relativeLayout);

        singerPager.setAdapter(new SingerAdapter());
        // The first arena list uses the same type as the first icon.
        loadGameArenaData(ProjectType.WZRY);
    }
    /**
     * Builds one GameArena for each ProjectLevel constant, in declaration order and all for the
     * given type, so the list length equals the number of levels. The returned list is a separate
     * ArrayList that holds the same elements as gameArenaList.
     */
    private List<GameArena> loadGameArenaData(ProjectType projectType){
        List<GameArena> list=new ArrayList<>();
        for(ProjectLevel projectLevel:ProjectLevel.values()){
            list.add(new GameArena(projectType,projectLevel));
        }
        gameArenaList.clear();
        gameArenaList.addAll(list);
        gameArenaAdapter.notifyDataSetChanged();
        return list;

    }
    @Override
    public void onClick(View v) {
        if(v==refreshBtn){
            loadingLayout.setVisibility(View.VISIBLE);
            offLineLayout.setVisibility(View.GONE);
            loadData();
            loadingLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Expects iconLayout's first child to be an ImageView and its second a TextView; any other
     * child types throw ClassCastException at the casts. index is final so the click listener can
     * capture it and look up the type at tap time.
     */
    private void showProjectIcon(final int index, LinearLayout iconLayout){
        ImageView imageView =(ImageView)iconLayout.getChildAt(0);
        TextView nameTv= (TextView)iconLayout.getChildAt(1);
        imageView.setImageResource(projectList.get(index).getImageId());
        nameTv.setText(projectList.get(index).getName());
        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               loadGameArenaData(projectList.get(index));
            }
        });
    }

    /**
     * Stops the banner timer; onCreateView starts one again for a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(timer!=null){
            timer.cancel();
        }
    }

    private void startTimer(){
        // A daemon timer does not keep the process alive; the first tick comes 5 seconds after
        // scheduling and then every 5 seconds. A timer already running is cancelled first, so only
        // one advances the banner.
        if(timer!=null){
            timer.cancel();
        }
        timer =new Timer(true);
        timerTask=new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer's own thread. getActivity returns null once the fragment
                // is detached, and then the tick does nothing; views are touched only inside
                // runOnUiThread.
                Activity activity=getActivity();
                if(activity!=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Steps one page forward, and because getCount is Integer.MAX_VALUE
                            // the item number keeps growing. For example, item 3 goes to 4, which
                            // BannerPagerAdapter maps to 4 % 4 = 0, the first image again.
                            bannerPager.setCurrentItem(bannerPager.getCurrentItem()+1);
                        }
                    });
                }

            }
        };
        timer.schedule(timerTask,5000,5000);

    }
    private void initBannerPagerViews(){
        List<Banner> bannerList=new ArrayList<>();
        Banner banner1=new Banner();
        banner1.setImageId(R.drawable.lunbotu1);
        bannerList.add(banner1);

        Banner banner2=new Banner();
        banner2.setImageId(R.drawable.lunbotu2);
        bannerList.add(banner2);

        Banner banner3=new Banner();
        banner3.setImageId(R.drawable.lunbotu3);
        bannerList.add(banner3);

        Banner banner4=new Banner();
        banner4.setImageId(R.drawable.lunbotu4);
        bannerList.add(banner4);

        final int size=bannerList.size();
        for(int i=0;i<size;i++){
            Banner banner;
            if(i>=size){
                banner=bannerList.get(i-size);
            }else{
                banner=bannerList.get(i);
            }
            // Each banner becomes one ImageView that FIT_XY stretches to fill its page.
            ImageView imageView= new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(banner.getImageId());
            bannerViews.add(imageView);
        }
        bannerPager.setAdapter(new BannerPagerAdapter());
        // The indicator gets the real banner count, 4, not the adapter's Integer.MAX_VALUE; both
        // sizes are given in dp and converted to pixels.
        bannerPageIndicator.init(bannerPager,bannerList.size(), Utils.dip2px(getActivity(),8),
                Utils.dip2px(getActivity(),4),
                R.drawable.shape_pageindicator_light,R.drawable.shape_pageindicator_gray);
        // Auto-advance starts as soon as the pager has its adapter.
        startTimer();

        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP restarts the five-second cycle from zero. Any other action, such as
                // ACTION_DOWN or ACTION_MOVE, cancels the timer so the banner does not jump during
                // a drag. Returning false leaves the event for the ViewPager to handle the swipe
                // itself.
                if(event.getAction()==MotionEvent.ACTION_UP){
                    startTimer();
                    Log.e("peace","<<<<<<<<<<<<<<<<<<<<<<<<ACTION_UP");
                }else
                {
                    if(timer!=null){
                        timer.cancel();
                        timer =null;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    /**
     * Presents the four banners as an effectively endless strip: getCount reports
     * Integer.MAX_VALUE and each position maps into bannerViews by modulo, so position 9 shows
     * index 1.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(bannerViews.get(position%bannerViews.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = bannerViews.get(position%bannerViews.size());
            //如果View已经在之前添加到了一个父组件，则必须先remove，否则会抛出IllegalStateException。
            ViewGroup parent = (ViewGroup) imageView.getParent();
            if (parent != null) {
                parent.removeView(imageView); }
            container.addView(imageView);
            return imageView;

        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        /**
         * instantiateItem returns the page view itself as its key, so an identity comparison is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }
    /**
     * Serves the single icon page; positions index singerViews directly, so getCount must not
     * exceed that list's size.
     */
    class SingerAdapter extends PagerAdapter{

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.e("peace","destroyItem  "+position);
            container.removeView(singerViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view=singerViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }

}
