/*
 * Runs a lucky-wheel draw screen that loads the user's draw info and shows the gold balance and a
 * free-draw countdown. The start button asks the server for one draw, which is free once the
 * countdown has reached zero. The answer drives three steps in order: a gold label counted toward
 * the new balance on a background thread, then a LuckyPanView spin to the won cell, then a
 * cover-then-prize animation when onLotteryEnd fires. lotteryInfo, shouldFree and the single Timer
 * are shared between these paths and refreshed after each draw.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.LotteryConfig;
import com.ralreria.gaming.bean.LotteryInfo;
import com.ralreria.gaming.util.MusicService;
import com.ralreria.gaming.util.PropImageHelper;
import com.ralreria.gaming.view.LuckyPanView;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class LotteryActivity extends BaseAppCompatActivity implements View.OnClickListener, LuckyPanView.OnStatusChangeListener {

    private View backBtn;
    private LuckyPanView luckyPanView;
    private ImageView startBtn;
    private ImageView selectCover;
    private TextView goldCountTv;
    /**
     * The value on screen. The animation thread steps it toward newGoldCount, and the UI thread
     * reads it to set the label.
     */
    private int currentGoldCount = 0;
    private int newGoldCount = 0;
    private TextView freeLabel;
    /**
     * Seconds until the next free draw, decremented once per timer tick on the UI thread.
     */
    private int left;
    /**
     * Sent with the next draw request; it is set when the free time arrives and cleared after each
     * successful draw.
     */
    private boolean shouldFree = false;
    /**
     * A cancelled Timer cannot take new tasks, so updateUiWithData replaces it before each
     * countdown.
     */
    private Timer timer = new Timer();
    private LotteryInfo lotteryInfo;
    /**
     * Prize of the latest draw. It stays null until the server answers, so a wheel end before that
     * shows nothing.
     */
    private LotteryConfig hitLotteryConfig;
    private ImageView goodImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        luckyPanView = (LuckyPanView) findViewById(R.id.luckyPanView);
        luckyPanView.setOnStatusChangeListener(this);
        startBtn = (ImageView) findViewById(R.id.startBtn);
        startBtn.setOnClickListener(this);
        selectCover = (ImageView) findViewById(R.id.selectCover);
        goldCountTv = (TextView) findViewById(R.id.goldCountTv);
        freeLabel = (TextView) findViewById(R.id.freeLabel);
        goodImage = (ImageView) findViewById(R.id.goodImage);

        loadMyLotteryInfo();


    }


    /**
     * Shows the balance and sets the free-draw label from the server's clock, so the device clock
     * plays no part.
     */
    private void updateUiWithData(LotteryInfo info) {

        currentGoldCount = info.getGoldCount();
        goldCountTv.setText(currentGoldCount + "");
        if (info.getFreeCountLeftToday() > 0) {
            // If the next free time is at or before the server time, the coming draw is free at
            // once.
            if (info.getNextFreeLotteryTime().getTime() <= info.getServerTime().getTime()) {
                shouldFree = true;
            }
            // Both times are cut to whole seconds before subtracting. For example, a next free
            // time 125 s after the server time gives left = 125.
            left = (int) (info.getNextFreeLotteryTime().getTime() / 1000 - info.getServerTime().getTime() / 1000);
            // With under 4 seconds to go, the label already reads as a free draw.
            if (left < 4) {
                freeLabel.setText("本次免费");
            }
            // Stops any earlier countdown first, so only one task ticks at a time.
            timer.cancel();
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick decrements first, then splits the value into minutes and
                            // seconds without zero padding, so from 125 the first tick shows 2:4.
                            // At zero or below, the timer stops, the draw becomes free and the
                            // label says so.
                            left--;
                            int minute = left / 60;
                            int second = left % 60;
                            freeLabel.setText((minute) + ":" + second + "后免费抽奖一次");
                            if (left <= 0) {
                                timer.cancel();
                                shouldFree = true;
                                freeLabel.setText("本次免费");
                            }
                        }
                    });
                }
            };
            // First tick after one second, then one every second.
            timer.schedule(timerTask, 1000, 1000);
        } else {
            // No free draw is left today: no countdown runs and the label says so.
            timer.cancel();
            freeLabel.setText("今日免费次数已用完");
        }
    }

    private void loadMyLotteryInfo() {
        ApiManager.getInstance(this).lotteryInfo(new Subscriber<LotteryInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, LotteryActivity.this, true);
            }

            @Override
            public void onNext(LotteryInfo lotteryInfo) {
                // Kept for the start button, which ignores taps until this has arrived.
                LotteryActivity.this.lotteryInfo = lotteryInfo;
                updateUiWithData(lotteryInfo);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            finish();
        } else if (view == startBtn) {
            // Cleared first so that onLotteryEnd cannot show an older prize while this request is
            // pending.
            hitLotteryConfig = null;
            if (lotteryInfo == null) return;

            // Requests one draw; shouldFree tells the server whether this draw uses the free one.
            ApiManager.getInstance(this).lottery(1, shouldFree, new Subscriber<LotteryInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ApiHandleUtil.httpException(e, LotteryActivity.this, true);
                }

                @Override
                public void onNext(LotteryInfo lotteryInfo) {
                    LotteryActivity.this.lotteryInfo = lotteryInfo;
                    shouldFree = false;
                    newGoldCount = lotteryInfo.getGoldCount();
                    startGoldCountAnimation();
                    // Only the first returned config is taken as the prize, and its cell number
                    // sets where the wheel stops.
                    hitLotteryConfig = lotteryInfo.getLotteryConfigList().get(0);
                    // An idle wheel is started toward the cell with the spin sound and then told
                    // to end. A wheel already spinning gets isShouldEnd instead.
                    if (!luckyPanView.isStart()) {
                        luckyPanView.luckyStart(hitLotteryConfig.getCellNumber());
                        MusicService.getInstance(LotteryActivity.this).playMusicOnce(R.raw.lottery_pan);
                        luckyPanView.luckyEnd();
                    } else {
                        luckyPanView.isShouldEnd();
                    }

                }
            });


        }

    }


    /**
     * Moves the shown balance toward newGoldCount one unit at a time on a new thread, posting each
     * value to the UI thread. Each step sleeps 10 ms, or 3 ms while more than 500 units remain, so
     * going from 1000 to 200 takes 299 quick steps down to 700 and then 501 slow ones. When the
     * counts meet, updateUiWithData re-reads the stored lotteryInfo, which resets the label and
     * restarts the free-draw countdown.
     */
    private void startGoldCountAnimation() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (currentGoldCount != newGoldCount) {
                    if (currentGoldCount < newGoldCount) {
                        currentGoldCount++;
                    } else {
                        currentGoldCount--;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goldCountTv.setText(currentGoldCount + "");
                        }
                    });
                    try {
                        int time = 10;
                        if (Math.abs(currentGoldCount - newGoldCount) > 500) {
                            time = 3;
                        }
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUiWithData(lotteryInfo);
                    }
                });
            }
        }).start();

    }

    @Override
    public void onLotteryStart() {

    }

    /**
     * Does nothing when no prize is held. Otherwise it posts to the UI thread, so it works from
     * any calling thread. There the cover animates, then hides, and the prize image for the prop
     * id plays its own animation before hiding, so the two run strictly one after the other.
     */
    @Override
    public void onLotteryEnd() {
        if (hitLotteryConfig != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selectCover.setVisibility(View.VISIBLE);
                    goodImage.setImageResource(PropImageHelper.getImageResourceByPropId(hitLotteryConfig.getPropId()));
                    Animation coverAnimation = AnimationUtils.loadAnimation(LotteryActivity.this, R.anim.lottery_cover);
                    final Animation goodAnimation = AnimationUtils.loadAnimation(LotteryActivity.this, R.anim.lottery_good);
                    coverAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            selectCover.setVisibility(View.GONE);
                            goodImage.setVisibility(View.VISIBLE);
                            goodImage.startAnimation(goodAnimation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    goodAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            goodImage.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    selectCover.startAnimation(coverAnimation);


                }
            });
        }
    }
}
