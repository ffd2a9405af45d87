/*
 * Confirms a finished withdrawal by showing the Alipay account and the integer amount from the
 * intent, and plays a pop-down animation on the icon whenever the screen resumes. The back image
 * opens ApplyActivity before closing, while okBtn only closes.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;

/**
 * 提现成功
 */

public class WithdrawSuccessActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private View backImage;
    private View okBtn;
    private TextView aliAccountTv;
    private TextView amountTv;
    private View icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_success);
        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        okBtn = findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
        aliAccountTv = (TextView) findViewById(R.id.aliAccountTv);
        amountTv = (TextView) findViewById(R.id.amountTv);
        aliAccountTv.setText(getIntent().getStringExtra("aliAccount"));
        // A missing amount extra shows 0 followed by the yuan suffix.
        amountTv.setText(getIntent().getIntExtra("amount", 0) + "元");
        icon = findViewById(com.yancy.imageselector.R.id.icon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting the animation in onResume replays it every time the activity returns to the
        // foreground, not only when it is created.
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.game_pop_down);
        icon.startAnimation(animationSet);
    }

    @Override
    public void onClick(View v) {
        if (v == backImage){
            // Back goes to ApplyActivity instead of returning to the withdrawal screen underneath.
            Intent intent = new Intent(this, ApplyActivity.class);
            startActivity(intent);
            finish();
        }else if (v == okBtn){
            finish();
        }
    }
}
