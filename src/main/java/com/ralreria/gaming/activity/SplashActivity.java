/*
 * Runs the app's intro screen. It starts the starting music, prepares the SD card path and pages
 * through four full-screen splash images in a ViewPager, with a page counter. Tapping any page, or
 * the enter button shown only on the last page, routes to MainActivity when logged in or to
 * LoginActivity otherwise, then finishes and stops the music. Meanwhile a background thread waits
 * three seconds and routes the same way unless the activity is already finishing. A local login is
 * started during creation, before either path runs its login check.
 */
package com.ralreria.gaming.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.CommonUtil;
import com.ralreria.gaming.util.MusicService;
import com.ralreria.gaming.util.SdcardUtil;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    private ViewPager mViewPager;
    private TextView pageTv;
    /**
     * Splash backgrounds in page order. Their count sets the adapter size, the counter's
     * denominator and which page gets the enter button.
     */
    private static final int[] pics = {R.drawable.splash0, R.drawable.splash1, R.drawable.splash2, R.drawable.splash3};
    /**
     * Pages are inflated once in onCreate and reused by the adapter; each page's index matches its
     * index in pics.
     */
    private List<View> photoViews = new ArrayList<>();
    private TextView versionTv;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MusicService.getInstance(this).playStarting();

        SdcardUtil.initSdPath(this);
        // The inflater is used in the loop below to build each page.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.activity_splash);
        // Keeps the screen on while the splash is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        pageTv = (TextView) findViewById(R.id.pageTv);
        versionTv = (TextView) findViewById(R.id.versionTv);
        // Shows the version name and the app code, separated by a space.
        versionTv.setText(CommonUtil.getVersionName(this) + " " + CommonUtil.getAppCode(this));

        for (int i = 0; i < pics.length; i++) {
            // Inflated without a parent; the adapter attaches each page later with MATCH_PARENT
            // size.
            View photoView = inflater.inflate(R.layout.splash_page, null);
            photoView.setBackgroundResource(pics[i]);
            photoViews.add(photoView);

            final View enterBtn = photoView.findViewById(R.id.enterBtn);
            // With four images, only index 3 shows the enter button and gets its click handler.
            if (i == pics.length - 1) {
                //如果是最后一页
                enterBtn.setVisibility(View.VISIBLE);
                enterBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-in users go to MainActivity; everyone else goes to LoginActivity
                        // with "isFromSplash" set to true.
                        if (UserService.getInstance(SplashActivity.this).isLogin()) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        } else {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            intent.putExtra("isFromSplash", true);
                            startActivity(intent);
                        }
                        // Once the activity is finished, the timer thread's isFinishing() check is
                        // true and it starts no second screen.
                        SplashActivity.this.finish();
                        MusicService.getInstance(SplashActivity.this).stopStarting();
                    }
                });
            }
            // The same routing is attached to every page, so a tap anywhere leaves the splash.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserService.getInstance(SplashActivity.this).isLogin()) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        intent.putExtra("isFromSplash", true);
                        startActivity(intent);
                    }
                    SplashActivity.this.finish();
                    MusicService.getInstance(SplashActivity.this).stopStarting();
                }
            });
        }

        mViewPager.setAdapter(new SamplePagerAdapter());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first page reads "1/4" and the last reads "4/4".
                pageTv.setText((position + 1) + "/" + pics.length);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Started before the timer thread and before any tap can reach the isLogin checks.
        UserService.getInstance(this).loginFromLocalNotStartLoginActivity();

        // Sleeps on a background thread so the UI stays responsive. startActivity is called from
        // this thread after 3000 ms, unless a tap or back has already finished the splash.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    // A logged-out user gets "goHome" rather than "isFromSplash". Either way the
                    // splash finishes.
                    if (SplashActivity.this.isFinishing()) {
                        // A tap or back has already finished the splash: no screen is started.
                    } else if (!UserService.getInstance(SplashActivity.this).isLogin()) {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        intent.putExtra("goHome", true);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        SplashActivity.this.finish();
                    }
                    // The music is stopped on every path after the sleep, including when the
                    // splash had already finished.
                    MusicService.getInstance(SplashActivity.this).stopStarting();
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, only the stack trace is printed; no screen is
                    // started and the music keeps playing.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Serves the prebuilt page views. Each page's view is its own key object, so isViewFromObject
     * compares by identity.
     */
    class SamplePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pics.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View photoView = photoViews.get(position);
            // Pages fill the pager in both directions.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removal only detaches the view; it stays in photoViews and is re-added when the page
            // is instantiated again.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
