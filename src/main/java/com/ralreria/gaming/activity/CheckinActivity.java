/*
 * Shows the user's daily check-in status and lets them check in. getMyCheckinInfo fetches a
 * CheckinInfo and hands it to init, which fills the gold counts, the reward grid and either the
 * check-in button or the streak display. checkin posts the check-in behind a loading dialog; on
 * success it re-runs getMyCheckinInfo so the screen switches to the checked-in state, and it shows
 * the rewards returned. Tapping a reward cell opens a dialog describing that streak tier.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.adapter.CheckinRewardAdapter;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.CheckinInfo;
import com.ralreria.gaming.bean.CheckinResult;
import com.ralreria.gaming.view.CommonDialog;
import com.ralreria.gaming.view.LoadingDialog;
import com.ralreria.gaming.view.RewardDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class CheckinActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private View backBtn;
    private Button checkinBtn;
    private TextView myGoldTv;
    private TextView getGoldCountTv;
    private GridView gridView;
    private CheckinRewardAdapter adapter;
    private View alreadyCheckinInfo;
    private TextView daysTv;
    private TextView daysLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        checkinBtn = (Button) findViewById(R.id.checkinBtn);
        checkinBtn.setOnClickListener(this);
        alreadyCheckinInfo = findViewById(R.id.alreadyCheckinInfo);
        daysTv = (TextView) findViewById(R.id.daysTv);
        daysLabel = (TextView) findViewById(R.id.daysLabel);
        getGoldCountTv = (TextView) findViewById(R.id.getGoldCountTv);
        myGoldTv = (TextView) findViewById(R.id.myGoldTv);

        gridView = (GridView) findViewById(R.id.gridView);
        // Each cell position from 0 to 5 maps to a fixed text about one consecutive-day tier; the
        // dialog offers an OK button that dismisses it.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonDialog commonDialog = null;
                if (position == 0) {
                    commonDialog = new CommonDialog(CheckinActivity.this, "完成连续2天签到，每次签到额外增加1000赏金币");
                } else if (position == 1) {
                    commonDialog = new CommonDialog(CheckinActivity.this, "完成连续4天签到，每次签到额外增加3000赏金币");
                } else if (position == 2) {
                    commonDialog = new CommonDialog(CheckinActivity.this, "完成连续7天签到，每次签到额外增加5000赏金币");
                } else if (position == 3) {
                    commonDialog = new CommonDialog(CheckinActivity.this, "完成连续14天签到，每次签到额外增加5000赏金币、1枚随机徽章");
                } else if (position == 4) {
                    commonDialog = new CommonDialog(CheckinActivity.this, "完成连续21天签到，每次签到额外增加10000赏金币");
                } else if (position == 5) {
                    commonDialog = new CommonDialog(CheckinActivity.this, "完成连续30天签到，每次签到额外增加10000赏金币、1枚随机赏金卡");
                }
                // Copied to a final local because the anonymous listener below can only capture
                // final variables.
                final CommonDialog finalCommonDialog = commonDialog;
                commonDialog.alert(new CommonDialog.CommonDialogOkListener() {
                    @Override
                    public void onOk() {
                        finalCommonDialog.dismiss();
                    }
                });
            }
        });

        getMyCheckinInfo();
    }

    /**
     * Called after each successful info fetch; it builds a new adapter every time rather than
     * updating the old one.
     */
    private void init(CheckinInfo checkinInfo) {
        adapter = new CheckinRewardAdapter(this, checkinInfo);
        gridView.setAdapter(adapter);
        // Appending an empty string turns the number into text; passing an int to setText would be
        // read as a string resource id.
        myGoldTv.setText(checkinInfo.getMyGold() + "");
        getGoldCountTv.setText(checkinInfo.getRewardGold() + "");

        // After init, exactly one of the button and the streak panel is visible: already checked
        // in today shows the streak count, otherwise the button.
        if (checkinInfo.getHasCheckinToday()) {
            checkinBtn.setVisibility(View.GONE);
            alreadyCheckinInfo.setVisibility(View.VISIBLE);
            daysTv.setText(checkinInfo.getCheckinDays() + "");
            daysLabel.setText("已连续签到" + checkinInfo.getCheckinDays() + "天");
        } else {
            checkinBtn.setVisibility(View.VISIBLE);
            alreadyCheckinInfo.setVisibility(View.GONE);
        }
    }

    private void getMyCheckinInfo() {

        ApiManager.getInstance(this).getMyCheckinInfo(new Subscriber<CheckinInfo>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures go to ApiHandleUtil, and the screen keeps whatever it last showed.
                ApiHandleUtil.httpException(e, CheckinActivity.this, true);
            }

            @Override
            public void onNext(CheckinInfo checkinInfo) {
                init(checkinInfo);
            }
        });
    }

    private void checkin() {
        // The loading dialog is dismissed in both onError and onNext, because onCompleted does
        // nothing.
        LoadingDialog.show(this);
        ApiManager.getInstance(this).checkin(new Subscriber<CheckinResult>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dissmiss(CheckinActivity.this);
                ApiHandleUtil.httpException(e, CheckinActivity.this, true);
            }

            @Override
            public void onNext(CheckinResult checkinResult) {
                LoadingDialog.dissmiss(CheckinActivity.this);
                Toast.makeText(CheckinActivity.this, "签到成功", Toast.LENGTH_SHORT).show();

                // Reloads the status so init hides the button and shows the new streak; this
                // request runs alongside the reward dialog below.
                getMyCheckinInfo();

                // Rewards come from the check-in result's box list.
                RewardDialog rewardDialog = new RewardDialog(CheckinActivity.this, checkinResult.getBoxList());
                rewardDialog.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back closes the screen, and the check-in button starts checkin.
     */
    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == checkinBtn) {
            checkin();
        }
    }
}
