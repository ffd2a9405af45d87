/*
 * Screen with a back button and a two-button switch at the top. Clicking either switch button
 * restyles both so that the clicked one looks selected. init holds no logic, so the switch only
 * changes appearance.
 */
package com.ralreria.gaming.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cdsjrydjkj.bountygaming.android.R;

public class CompetionRecordActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private View backBtn;
    private Button indicatorBtn1;
    private Button indicatorBtn2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competion_record);

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        indicatorBtn1 = (Button) findViewById(R.id.indicatorBtn1);
        indicatorBtn2 = (Button) findViewById(R.id.indicatorBtn2);
        indicatorBtn1.setOnClickListener(this);
        indicatorBtn2.setOnClickListener(this);

        init();
    }

    private void init() {

    }


    /**
     * Back finishes the activity, and either switch button goes to onIndicatorBtnClick.
     */
    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == indicatorBtn1 || v == indicatorBtn2) {
            onIndicatorBtnClick(v);
        }
    }

    /**
     * The selected side gets its select drawable and white text, and the other side gets its
     * unselect drawable and black text; until the first click, the layout's own styling applies.
     */
    private void onIndicatorBtnClick(View v) {
        if (v == indicatorBtn1) {
            indicatorBtn1.setBackgroundResource(R.drawable.competion_indicator_left_select);
            indicatorBtn2.setBackgroundResource(R.drawable.competion_indicator_right_unselect);
            indicatorBtn1.setTextColor(Color.WHITE);
            indicatorBtn2.setTextColor(Color.BLACK);
        } else {
            // indicatorBtn2
            indicatorBtn1.setBackgroundResource(R.drawable.competion_indicator_left_unselect);
            indicatorBtn2.setBackgroundResource(R.drawable.competion_indicator_right_select);
            indicatorBtn1.setTextColor(Color.BLACK);
            indicatorBtn2.setTextColor(Color.WHITE);
        }
    }
}
