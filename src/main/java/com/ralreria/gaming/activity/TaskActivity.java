/*
 * Shows the user's task progress in three sections plus a countdown image, and lets the user apply
 * for test competency. On creation it loads a header image from the config file service and
 * requests task data. updateUi then adds one numbered row per task to the necessary, basic and
 * best layouts, and picks a countdown drawable from the whole days left until the open date. The
 * apply button sends a request and shows either a success dialog or an alert carrying the error
 * code's message. A loading dialog covers each request and is dismissed on both success and error.
 */
package com.ralreria.gaming.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.ErrorCode;
import com.ralreria.gaming.bean.ImagesConfig;
import com.ralreria.gaming.bean.MyTaskResultDto;
import com.ralreria.gaming.bean.TaskForApp;
import com.ralreria.gaming.service.ConfigFileService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.view.CommonDialog;
import com.ralreria.gaming.view.LoadingDialog;
import com.ralreria.gaming.view.TaskAlertDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.Date;

import rx.Subscriber;

public class TaskActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private View backImage;
    private View applyBtn;
    private ImageView countDownImage;
    private LinearLayout necessaryLayout;
    private LinearLayout basicLayout;
    private LinearLayout bestLayout;
    private ImageView topBackImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(TaskActivity.this);
        applyBtn = findViewById(R.id.applyBtn);
        applyBtn.setOnClickListener(TaskActivity.this);
        countDownImage = (ImageView) findViewById(R.id.countDownImage);

        topBackImage = (ImageView) findViewById(R.id.topBackImage);
        // The header image is loaded only when the config supplies images; otherwise the layout's
        // default stays.
        ImagesConfig images = ConfigFileService.getInstance(TaskActivity.this).getImages();
        if (images != null) {
            ImageHelper.getInstance(TaskActivity.this).disPlayQiniuImage(images.getTask(), topBackImage);
        }

        necessaryLayout = (LinearLayout) findViewById(R.id.necessaryLayout);
        basicLayout = (LinearLayout) findViewById(R.id.basicLayout);
        bestLayout = (LinearLayout) findViewById(R.id.bestLayout);

        loadData();


    }

    private void loadData() {
        LoadingDialog.show(TaskActivity.this);
        ApiManager.getInstance(TaskActivity.this).myTasks(new Subscriber<MyTaskResultDto>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dissmiss(TaskActivity.this);
                ApiHandleUtil.httpException(e, TaskActivity.this, true);
            }

            @Override
            public void onNext(MyTaskResultDto myTaskResultDto) {
                LoadingDialog.dissmiss(TaskActivity.this);
                updateUi(myTaskResultDto);
            }
        });
    }

    private void updateUi(MyTaskResultDto myTaskResultDto) {
        // Each section is indexed on its own, so row numbers restart at 1 in every section.
        for (int i = 0; i < myTaskResultDto.getNecessaryTasks().size(); i++) {
            TaskForApp taskForApp = myTaskResultDto.getNecessaryTasks().get(i);
            addItem(i, necessaryLayout, taskForApp);
        }
        for (int i = 0; i < myTaskResultDto.getBasicTasks().size(); i++) {
            TaskForApp taskForApp = myTaskResultDto.getBasicTasks().get(i);
            addItem(i, basicLayout, taskForApp);
        }
        for (int i = 0; i < myTaskResultDto.getBestTasks().size(); i++) {
            TaskForApp taskForApp = myTaskResultDto.getBestTasks().get(i);
            addItem(i, bestLayout, taskForApp);
        }

        // Signed whole days from now until the open date; a date already past gives a negative
        // number.
        int days = getDays(myTaskResultDto.getOpenDate(), new Date());
        // Clamped to 0..30 so the index stays within leftDaysImage's 31 entries. For example, 45
        // days left shows 30, and an open date two days past gives -2, which shows 0.
        if(days>30){
            days=30;
        }
        if (days <= 0) {
            days = 0;
        }
        countDownImage.setImageResource(leftDaysImage[days]);
    }

    private void addItem(int i, LinearLayout layout, TaskForApp taskForApp) {
        View item = LayoutInflater.from(TaskActivity.this).inflate(R.layout.task_item, null);
        // The row is attached before it is filled; its child views are populated in place
        // afterwards.
        layout.addView(item);
        TextView nameTv = (TextView) item.findViewById(R.id.nameTv);
        TextView seekTv = (TextView) item.findViewById(R.id.seekTv);
        TextView numberTv = (TextView) item.findViewById(R.id.numberTv);
        TextView statusTv = (TextView) item.findViewById(R.id.statusTv);
        SeekBar seekBar = (SeekBar) item.findViewById(R.id.seekBar);
        // One-based number within the row's section, so i = 0 shows "1".
        numberTv.setText((i + 1) + "");
        // For example, current 3 and total 5 show "3/5", with the bar's max at 5 and progress at
        // 3.
        seekTv.setText(taskForApp.getCurrent() + "/" + taskForApp.getTotal());
        seekBar.setMax(taskForApp.getTotal());
        seekBar.setProgress(taskForApp.getCurrent());
        nameTv.setText(taskForApp.getTitle());

        // intValue compares the numbers rather than Integer identity. When current equals total,
        // the row keeps the layout's default status.
        if (taskForApp.getTotal().intValue() != taskForApp.getCurrent().intValue()) {
            statusTv.setText("未完成");
            statusTv.setTextColor(Color.parseColor("#666666"));
            Drawable drawable = getResources().getDrawable(R.drawable.task_unfinish);
            // setCompoundDrawables draws only drawables that have bounds, so they are set here to
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusTv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Integer division truncates toward zero, so 36 hours ahead gives 1 and 36 hours past gives
     * -1. The day-length product, 86,400,000, fits in an int before it is widened to long.
     */
    public Integer getDays(Date date1, Date date2) {
        //1天的毫秒数
        long dayMillis = 1000 * 24 * 60 * 60;
        //获得两个时间的毫秒时间差异
        long diff = date1.getTime() - date2.getTime();
        long day = diff / dayMillis;//计算差多少天
        return (int) day;
    }

    /**
     * Countdown images indexed by days left, from 0 to 30; updateUi clamps its index to this
     * range.
     */
    private static int[] leftDaysImage = {
            R.drawable.countdown0,
            R.drawable.countdown1,
            R.drawable.countdown2,
            R.drawable.countdown3,
            R.drawable.countdown4,
            R.drawable.countdown5,
            R.drawable.countdown6,
            R.drawable.countdown7,
            R.drawable.countdown8,
            R.drawable.countdown9,
            R.drawable.countdown10,
            R.drawable.countdown11,
            R.drawable.countdown12,
            R.drawable.countdown13,
            R.drawable.countdown14,
            R.drawable.countdown15,
            R.drawable.countdown16,
            R.drawable.countdown17,
            R.drawable.countdown18,
            R.drawable.countdown19,
            R.drawable.countdown20,
            R.drawable.countdown21,
            R.drawable.countdown22,
            R.drawable.countdown23,
            R.drawable.countdown24,
            R.drawable.countdown25,
            R.drawable.countdown26,
            R.drawable.countdown27,
            R.drawable.countdown28,
            R.drawable.countdown29,
            R.drawable.countdown30
    };

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            finish();
        } else if (v == applyBtn) {
            //申请

            LoadingDialog.show(TaskActivity.this);
            ApiManager.getInstance(TaskActivity.this).applyTestCompetency(new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialog.dissmiss(TaskActivity.this);
                    // The message comes from the error code extracted from the exception and is
                    // shown in a task alert.
                    ErrorCode errorCode = ApiHandleUtil.getErrorCodeFromException(e);
                    TaskAlertDialog taskAlertDialog = new TaskAlertDialog(TaskActivity.this, errorCode.getMessage());
                    taskAlertDialog.alert();
                }

                @Override
                public void onNext(String s) {
                    LoadingDialog.dissmiss(TaskActivity.this);
                    // Reached only when the request succeeds; the returned string is not shown.
                    new CommonDialog(TaskActivity.this, "申请成功").alert();
                }
            });

        }
    }
}
