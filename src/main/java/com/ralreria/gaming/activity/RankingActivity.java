/*
 * Hosts the ranking pages in a ViewPager, with TabLayout tabs, a custom RankingPagerIndicator and
 * a title set in a custom font. On each page change, RankingPagerAdapter is told the new position,
 * and titleLabel switches between "选手" and "战队".
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralreria.gaming.adapter.RankingPagerAdapter;
import com.ralreria.gaming.util.FontManager;
import com.ralreria.gaming.util.FontType;
import com.ralreria.gaming.view.RankingPagerIndicator;
import com.cdsjrydjkj.bountygaming.android.R;

public class RankingActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private View backImage;
    private TextView titleTv,titleLabel;
    private ViewPager viewPager;
    private RankingPagerIndicator indicator;
    private TabLayout tabLayout;
    private RankingPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ranking);

        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        titleTv = (TextView)findViewById(R.id.titleTv);
        titleTv.setTypeface(FontManager.getInstance(this).getTypeFaceByType(FontType.FANGZHENG));

        viewPager = (ViewPager)findViewById(R.id.viewpager);

        indicator = (RankingPagerIndicator)findViewById(R.id.indicator);
        // The indicator is bound to the pager and starts on page 0 before the adapter is set.
        indicator.init(viewPager);
        indicator.select(0);

        tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        pagerAdapter = new RankingPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, so TabLayout builds its tabs from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        titleLabel = (TextView)findViewById(R.id.titleLabel);
        // The change listener is added only below, so page 0 is reported to the adapter by hand.
        // titleLabel is not set here and keeps its layout text until the first page change.
        pagerAdapter.onPageSelected(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pagerAdapter.onPageSelected(position);
                // Pages 0 and 2 get "选手"; any other page, such as 1 or 3, gets "战队".
                if(position == 0 || position == 2){
                    titleLabel.setText("选手");
                }else{
                    titleLabel.setText("战队");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        if(v == backImage){
            finish();
        }
    }

}
