/*
 * Builds the competition home screen from several independent parts: an endlessly cycling banner
 * pager with autoplay, a pager of arena pages driven by a row of five nav tabs, a match group grid
 * and a two-line hot blog ticker. onCreateView looks up every view first, reads the image config,
 * and then runs the init steps, because the banner and arena setup branch on that config.
 * Background work reaches the views only by posting to the UI thread: a Timer advances the banners
 * and a plain Thread cycles the blog titles. Both are kept in fields so the touch listener and
 * onDestroyView can stop them.
 */
package com.ralreria.gaming.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreria.gaming.activity.CompetitionJoinActivity;
import com.ralreria.gaming.activity.MatchGroupActivity;
import com.ralreria.gaming.activity.RankingActivity;
import com.ralreria.gaming.activity.TaskActivity;
import com.ralreria.gaming.adapter.MatchGroupGridAdapter;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.Page;
import com.ralreria.gaming.bean.Banner;
import com.ralreria.gaming.bean.Blog;
import com.ralreria.gaming.bean.GameArena;
import com.ralreria.gaming.bean.ImagesConfig;
import com.ralreria.gaming.bean.MatchGroup;
import com.ralreria.gaming.bean.ProjectLevel;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.service.ConfigFileService;
import com.ralreria.gaming.util.FontManager;
import com.ralreria.gaming.util.FontType;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.MusicService;
import com.ralreria.gaming.view.CommonDialog;
import com.ralreria.gaming.view.MyPageIndicator;
import com.ralreria.gaming.view.videoplayer.Utils;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

/**
 * Registers itself as the click listener for the task, record, ranking and hot blog views, and
 * onClick tells them apart by object identity.
 */
public class CompetitionFragment extends Fragment implements OnClickListener {
    public static final int PAGE_SIZE = 20;

    private ViewPager bannerPager;
    private ViewPager arenaPager;

    /**
     * Holds one ImageView per real banner. The banner adapter maps its huge position range onto
     * this list with a modulo, so the list must be filled before the adapter is set and must not
     * be empty.
     */
    private List<ImageView> bannerViews = new ArrayList<>();
    /**
     * Holds one page per ProjectType in enum order, and the arena adapter indexes it directly by
     * page position. Views stay in the list after the pager removes them, so they can be added
     * again.
     */
    private List<View> arenaViews = new ArrayList<>();

    private boolean isBannerTouch = false;
    private MyPageIndicator bannerPageIndicator;

    /**
     * Each startTimer call replaces this field. The touch listener cancels the timer and sets the
     * field to null, and onDestroyView cancels whichever timer is current.
     */
    private Timer timer;

    private TimerTask timerTask;

    private TextView titleTv;

    private LinearLayout gameNav1;
    private LinearLayout gameNav2;
    private LinearLayout gameNav3;
    private LinearLayout gameNav4;
    private LinearLayout gameNav5;
    private TextView hotBlogTv1;
    private TextView hotBlogTv2;
    /**
     * The list position of each tab is the arena page position it selects, so tabs must be added
     * in gameNav1 to gameNav5 order.
     */
    private List<LinearLayout> gameNavList = new ArrayList<>();
    private View taskBtn;
    private View taskTv;

    private View recordBtn;
    private View rankingBtn;
    private View hotBlogsLayout;

    /**
     * Read once per onCreateView. When it is null, banners and arena cards fall back to bundled
     * drawables.
     */
    private ImagesConfig imagesConfig;

    private GridView matchGroupGrid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root view is not attached here; the fragment framework
        // adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_competition, null);

        titleTv = (TextView) view.findViewById(R.id.titleTv);
        Typeface typeface = FontManager.getInstance(getActivity()).getTypeFaceByType(FontType.FANGZHENG);
        titleTv.setTypeface(typeface);

        this.gameNav1 = (LinearLayout) view.findViewById(R.id.gameNav1);
        this.gameNav2 = (LinearLayout) view.findViewById(R.id.gameNav2);
        this.gameNav3 = (LinearLayout) view.findViewById(R.id.gameNav3);
        this.gameNav4 = (LinearLayout) view.findViewById(R.id.gameNav4);
        this.gameNav5 = (LinearLayout) view.findViewById(R.id.gameNav5);

        gameNavList.add(gameNav1);
        gameNavList.add(gameNav2);
        gameNavList.add(gameNav3);
        gameNavList.add(gameNav4);
        gameNavList.add(gameNav5);

        this.hotBlogTv1 = (TextView) view.findViewById(R.id.hotBlogTv1);
        this.hotBlogTv2 = (TextView) view.findViewById(R.id.hotBlogTv2);

        this.hotBlogsLayout = view.findViewById(R.id.hotBlogsLayout);
        hotBlogsLayout.setOnClickListener(this);

        bannerPager = (ViewPager) view.findViewById(R.id.bannerPager);
        this.bannerPageIndicator = (MyPageIndicator) view.findViewById(R.id.bannerPageIndicator);
        arenaPager = (ViewPager) view.findViewById(R.id.gameViewPager);

        this.taskBtn = view.findViewById(R.id.taskBtn);
        this.taskTv = view.findViewById(R.id.taskTv);
        this.taskBtn.setOnClickListener(this);
        this.taskTv.setOnClickListener(this);

        this.recordBtn = view.findViewById(R.id.recordBtn);
        this.rankingBtn = view.findViewById(R.id.rankingBtn);

        this.recordBtn.setOnClickListener(this);
        this.rankingBtn.setOnClickListener(this);

        // Must be loaded before initBannerPagerViews and initGameArenaPagerViews, which both
        // branch on whether it is null.
        this.imagesConfig = ConfigFileService.getInstance(getActivity()).getImages();

        this.matchGroupGrid = (GridView) view.findViewById(R.id.matchGroupGrid);

        // initNavs needs arenaPager from the lookups above. updateNavStatus(0) highlights the
        // first tab to match the pager's initial item 0 before any page is selected.
        initNavs();
        updateNavStatus(0);
        initBannerPagerViews();
        initGameArenaPagerViews();
        initMatchGroupGrid();
        initHotBlogsPager();
        initHotBlogs();
        return view;
    }

    void initHotBlogs() {
        // Results arrive asynchronously in onNext. onError does nothing, so a failed request
        // leaves both ticker views with their layout text and starts no loop.
        ApiManager.getInstance(getActivity()).getBlogs(0, 10, 3, new Subscriber<Page<Blog>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Page<Blog> blogPage) {
                final List<Blog> blogList = blogPage.getContent();
                // Returning on an empty list means the ticker never starts, which also keeps
                // blogs.size() out of the modulo in the loop.
                if (blogList == null || blogList.size() == 0) {
                    return;
                }
                startHotBlogsAnimation(blogList);

            }
        });
    }

    /**
     * Read and written only inside the runnables posted to the main thread, so the ticks never
     * update it concurrently.
     */
    int currentHotBlogIndex = 0;

    /**
     * Kept so onDestroyView can interrupt it. Because the loop spends nearly all its time in
     * Thread.sleep, an interrupt ends it through the InterruptedException return.
     */
    private Thread hotBlogsThread;

    /**
     * Two text views take turns. Each tick, one animates out and becomes INVISIBLE while the other
     * animates in and becomes VISIBLE. The second view shows the entry after the first, wrapping
     * to index 0 when the first shows the last entry. With 3 blogs and index 2, the views show
     * blogs 2 and 0. Each time the first view goes out, the index moves on by two, so the view
     * coming in next shows the blog after the one shown. Ticks are 2000 ms apart.
     */
    void startHotBlogsAnimation(final List<Blog> blogs) {
        hotBlogsThread = new Thread(new Runnable() {
            @Override
            public void run() {

                while (true) {
                    try {
                        // View changes and animations must run on the main thread, so each tick is
                        // posted there from this background loop. The loop ends once the fragment
                        // is detached or its view is destroyed.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The index always stays within 0 to size - 1, because it starts
                                // at 0 and only changes through the modulo below. Both views get
                                // their text before animating, so the incoming view already holds
                                // its title.
                                hotBlogTv1.setText(blogs.get(currentHotBlogIndex).getTitle());
                                if (currentHotBlogIndex >= blogs.size() - 1) {
                                    hotBlogTv2.setText(blogs.get(0).getTitle());
                                } else {
                                    hotBlogTv2.setText(blogs.get(currentHotBlogIndex + 1).getTitle());
                                }

                                if (hotBlogTv1.getVisibility() == View.VISIBLE) {
                                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.hot_blog_anim_out);
                                    hotBlogTv1.startAnimation(anim);
                                    hotBlogTv1.setVisibility(View.INVISIBLE);
                                    currentHotBlogIndex = (currentHotBlogIndex + 2) % blogs.size();
                                } else {
                                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.hotblog_anim_in);
                                    hotBlogTv1.startAnimation(anim);
                                    hotBlogTv1.setVisibility(View.VISIBLE);
                                }

                                // The two views alternate only while their visibilities differ. If
                                // both were VISIBLE at the first tick, they would move out and
                                // back in together.
                                if (hotBlogTv2.getVisibility() == View.VISIBLE) {
                                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.hot_blog_anim_out);
                                    hotBlogTv2.startAnimation(anim);
                                    hotBlogTv2.setVisibility(View.INVISIBLE);
                                } else {
                                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.hotblog_anim_in);
                                    hotBlogTv2.startAnimation(anim);
                                    hotBlogTv2.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        // The first tick is posted immediately and later ticks follow each sleep.
                        // Posting does not wait for the animation, so the 2000 ms spacing runs
                        // from post to post.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        return;
                    }

                }
            }
        });
        hotBlogsThread.start();
    }

    /**
     * Builds a new adapter on each call, so the grid shows exactly the list passed in.
     */
    private void updateMatchGroupGridUI(List<MatchGroup> matchGroups) {
        MatchGroupGridAdapter adapter = new MatchGroupGridAdapter(getActivity(), matchGroups);
        matchGroupGrid.setAdapter(adapter);
    }

    private void initMatchGroupGrid() {
        // Sends the fetched page content straight to the grid in onNext; errors are only printed.
        ApiManager.getInstance(getActivity()).getMatchGroupList(0, 2, new Subscriber<Page<MatchGroup>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Page<MatchGroup> matchGroupPage) {
                List<MatchGroup> matchGroups = matchGroupPage.getContent();
                updateMatchGroupGridUI(matchGroups);
            }
        });
    }


    private void startTaskBtnAnimation() {
        Animation taskBtnAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.task_btn_fly);
        taskBtn.startAnimation(taskBtnAnim);
    }

    /**
     * Each tab layout must have an ImageView at child 0 and a TextView at child 1, or the casts
     * throw. The selected tab gets an enabled icon and #00eaff text, and every other tab gets a
     * disabled icon and #666666 text. An index matching no tab leaves all tabs unselected.
     */
    private void updateNavStatus(int navIndex) {
        for (int i = 0; i < gameNavList.size(); i++) {
            LinearLayout navLayout = gameNavList.get(i);
            ImageView navIcon = (ImageView) navLayout.getChildAt(0);
            TextView navText = (TextView) navLayout.getChildAt(1);

            if (i == navIndex) {
                navIcon.setEnabled(true);
                navText.setTextColor(Color.parseColor("#00eaff"));
            } else {
                navIcon.setEnabled(false);
                navText.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Taps and swipes both end in updateNavStatus, which simply repaints every tab, so running it
     * from both paths leaves the same result. Copying i into the final index gives each listener
     * its own tab position.
     */
    private void initNavs() {
        for (int i = 0; i < gameNavList.size(); i++) {
            final int index = i;
            gameNavList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    arenaPager.setCurrentItem(index);
                    updateNavStatus(index);
                    MusicService.getInstance(getActivity()).playMusicOnce(R.raw.game_change);
                }
            });
        }

        // Keeps the tabs in step when the user swipes the arena pager instead of tapping a tab.
        arenaPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateNavStatus(position);
                MusicService.getInstance(getActivity()).playMusicOnce(R.raw.game_change);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the arena views built up front. instantiateItem adds the stored view and returns it
     * as the page key, so isViewFromObject can compare by identity.
     */
    class ArenaPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return arenaViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.e("peace", "destroyItem  " + position);
            container.removeView(arenaViews.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View arenaView = arenaViews.get(position);
            container.addView(arenaView);
            return arenaView;
        }
    }

    private void initGameArenaPagerViews() {
        // Enum order fixes page order. Types whose getVal() is above 2 get a placeholder page; the
        // others get a vertical column with one card per ProjectLevel.
        for (int i = 0; i < ProjectType.values().length; i++) {
            final ProjectType projectType = ProjectType.values()[i];

            if (projectType.getVal() > 2) {
                View pageNoData = LayoutInflater.from(getActivity()).inflate(R.layout.competition_page_no_data, null);
                arenaViews.add(pageNoData);
            } else {
                LinearLayout arenaLayout = new LinearLayout(getActivity());
                arenaLayout.setOrientation(LinearLayout.VERTICAL);

                for (int j = 0; j < ProjectLevel.values().length; j++) {
                    final ProjectLevel projectLevel = ProjectLevel.values()[j];
                    // Supplies the bundled image id that is used when the config gives no image
                    // path for this type and level.
                    GameArena gameArena = new GameArena(projectType, projectLevel);
                    // Config images are indexed by type position i and then level position j.
                    ImagesConfig.CompetititonImageConfig competititonImageConfig = imagesConfig == null ? null : imagesConfig.getCompetition(i);
                    // For example, a type with two configured paths and three levels gives its
                    // third card the bundled drawable.
                    if (competititonImageConfig != null && competititonImageConfig.getComps().size() > j) {
                        // A level without an entry keeps no image path and shows its bundled
                        // drawable below.
                        String path = competititonImageConfig.getComps().get(j);
                        gameArena.setImagePath(path);
                    }

                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // A null path means the bundled resource is shown; otherwise ImageHelper loads
                    // the configured path into the view.
                    if (gameArena.getImagePath() == null) {
                        imageView.setImageResource(gameArena.getImageId());
                    } else {
                        ImageHelper.getInstance(getActivity()).disPlayQiniuImage(gameArena.getImagePath(), imageView);
                    }


                    // Each card is full width and 168.5 dp tall, with 10 dp margins on the top,
                    // left and right. DensityUtil converts these to pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(168.5F));
                    params.topMargin = DensityUtil.dp2px(10);
                    params.leftMargin = DensityUtil.dp2px(10);
                    params.rightMargin = DensityUtil.dp2px(10);
                    arenaLayout.addView(imageView, params);
                    // Enum values are Serializable, so they travel as extras under the keys
                    // "projectType" and "projectLevel", and the join screen must read them by
                    // those keys.
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CompetitionJoinActivity.class);
                            intent.putExtra("projectType", projectType);
                            intent.putExtra("projectLevel", projectLevel);
                            startActivity(intent);
                            MusicService.getInstance(getActivity()).playMusicOnce(R.raw.game_level);
                        }
                    });
                }
                arenaViews.add(arenaLayout);

            }
        }
        // Set only after arenaViews is complete, because getCount reads its size.
        arenaPager.setAdapter(new ArenaPagerAdapter());
    }

    @Override
    public void onClick(View v) {

        // The task button and the task text do the same thing: they play the task sound and open
        // TaskActivity.
        if (v == taskBtn) {
            MusicService.getInstance(getActivity()).playMusicOnce(R.raw.task_btn);
            startActivity(new Intent(getActivity(), TaskActivity.class));
        } else if (v == taskTv) {
            MusicService.getInstance(getActivity()).playMusicOnce(R.raw.task_btn);
            startActivity(new Intent(getActivity(), TaskActivity.class));
        } else if (v == recordBtn) {
            startActivity(new Intent(getActivity(), MatchGroupActivity.class));
        } else if (v == rankingBtn) {
            startActivity(new Intent(getActivity(), RankingActivity.class));
        } else if (v == hotBlogsLayout) {
            CommonDialog dialog = new CommonDialog(getActivity(), "该功能即将开启，敬请期待");
            dialog.alert();
        }


    }

    /**
     * Reports Integer.MAX_VALUE pages so forward swiping and autoplay can go on without end, and
     * maps each position to a banner with a modulo. For example, with 4 banners, position 9 shows
     * bannerViews[1]. The pager starts at item 0, so there is no page to the left of the first
     * banner.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by the mapped index, so the detached view is whichever banner the position
            // wrapped to. With one or two banners that can be the view now shown at the current
            // page, which stays.
            if (position % bannerViews.size() != bannerPager.getCurrentItem() % bannerViews.size()) {
                container.removeView(bannerViews.get(position % bannerViews.size()));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // One ImageView can serve several positions: with two banners, positions 0 and 2 share
            // view 0. It is detached from any current parent before being added, because a view
            // can have only one parent.
            ImageView imageView = bannerViews.get(position % bannerViews.size());
            ViewGroup parent = (ViewGroup) imageView.getParent();
            if (parent != null) {
                parent.removeView(imageView);
            }
            container.addView(imageView);
            return imageView;
        }
    }

    /**
     * Stops the banner timer and the hot blog loop; onCreateView starts both again for a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
        if (hotBlogsThread != null) {
            hotBlogsThread.interrupt();
        }
    }

    /**
     * Creates a daemon Timer, so it never keeps the process alive. The first advance comes 5 s
     * after the call and then every 5 s. Ticks after the fragment detaches find no activity and do
     * nothing.
     */
    private void startTimer() {
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {       //要在UI线程执行，不然页面显示会出错
                        @Override
                        public void run() {
                            // Moving forward by one page each tick relies on the huge page count,
                            // so the banners cycle without a wrap step.
                            bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                        }
                    });
                }
            }
        };
        timer.schedule(timerTask, 5 * 1000, 5 * 1000);
    }

    /**
     * 轮播图
     */
    private void initBannerPagerViews() {

        // Counts the real banners, not pager pages. It tells the indicator how many dots to show.
        int bannerSize = 0;

        // With no config, four bundled drawables are used in a fixed order.
        if (imagesConfig == null) {
            List<Banner> banners = new ArrayList<>();
            Banner banner1 = new Banner();
            banner1.setImageId(R.drawable.lunbotu1);
            banners.add(banner1);

            Banner banner2 = new Banner();
            banner2.setImageId(R.drawable.lunbotu2);
            banners.add(banner2);

            Banner banner3 = new Banner();
            banner3.setImageId(R.drawable.lunbotu3);
            banners.add(banner3);

            Banner banner4 = new Banner();
            banner4.setImageId(R.drawable.lunbotu4);
            banners.add(banner4);

            int count = banners.size();

            for (int i = 0; i < count; i++) {
                Banner banner = null;
                if (i >= count) {
                    banner = banners.get(i - count);
                } else {
                    banner = banners.get(i);
                }
                ImageView imageView;
                imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(banner.getImageId());
                bannerViews.add(imageView);
            }
            bannerSize = banners.size();
        } else {
            // Each configured entry becomes its own view, loaded through ImageHelper.
            bannerSize = imagesConfig.getBanner().size();

            for (String banner : imagesConfig.getBanner()) {
                ImageView imageView;
                imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageHelper.getInstance(getActivity()).disPlayQiniuImage(banner, imageView);
                bannerViews.add(imageView);
            }
        }


        bannerPager.setAdapter(new BannerPagerAdapter());

        // Sets up the indicator with 7 dp and 5 dp sizes and light and gray dot drawables, using
        // bannerSize dots for the endless pager.
        bannerPageIndicator.init(bannerPager, bannerSize, Utils.dip2px(getActivity(), 7), Utils.dip2px(getActivity(), 5), R.drawable.shape_pageindicator_light, R.drawable.shape_pageindicator_gray);
        // Autoplay begins as soon as the view is built, with its first advance after 5 s.
        startTimer();
        // Any event other than ACTION_UP stops autoplay while a finger is on the pager. ACTION_UP
        // starts a fresh timer, so the next advance comes a full 5 s after release.
        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {//如果手指离开屏幕则开始计时
                    startTimer();
                    Log.e("peace", "<<<<<<<<<<<<<<<<<<<<<<<<ACTION_UP");
                } else {
                    if (timer != null) {
                        //关闭计时器
                        timer.cancel();
                        timer = null;
                    }
                }
                // Returning false leaves the event to the ViewPager, so swiping still works while
                // this listener manages the timer.
                return false;
            }
        });

    }

    private void initHotBlogsPager() {

    }
}
