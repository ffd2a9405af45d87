/*
 * Keeps three tab images in step with a ViewPager, with tab index 0, 1 or 2 matching the page
 * index. init must be called before select or any click, because it inflates the tabs, builds
 * imageViewList and keeps the pager. A tab click enables its image and moves the pager. A page
 * change from swiping calls select, so the images follow the pager in both directions.
 */
package com.ralreria.gaming.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class RankingPagerIndicator extends LinearLayout implements View.OnClickListener {
    private ViewPager viewPager;
    private ImageView personalTab, teamTab, signTab;
    private View personalTabLayout, teamTabLayout, signTabLayout;
    /**
     * Tab images in page order: personal, team, sign.
     */
    private List<ImageView> imageViewList;

    public RankingPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RankingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingPagerIndicator(Context context) {
        super(context);
    }


    /**
     * Enables only the image at index and disables the rest. An index outside 0 to 2 leaves all
     * three disabled. Before init the list is null.
     */
    public void select(int index) {
        for (int i = 0; i < imageViewList.size(); i++) {
            ImageView imageView = imageViewList.get(i);
            if (i == index) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }
        }
    }

    public void init(ViewPager viewPager) {
        this.viewPager = viewPager;

        // Inflates into this view; the constructors do not, so nothing is shown until init runs.
        LayoutInflater.from(getContext()).inflate(R.layout.ranking_pager_indeicator, this);
        personalTab = findViewById(R.id.personalTab);
        personalTabLayout = findViewById(R.id.personalTabLayout);
        personalTabLayout.setOnClickListener(this);

        teamTab = findViewById(R.id.teamTab);
        teamTabLayout = findViewById(R.id.teamTabLayout);
        teamTabLayout.setOnClickListener(this);

        signTab = findViewById(R.id.signTab);
        signTabLayout = findViewById(R.id.signTabLayout);
        signTabLayout.setOnClickListener(this);
        imageViewList = new ArrayList<>();
        imageViewList.add(personalTab);
        imageViewList.add(teamTab);
        imageViewList.add(signTab);

        // setOnPageChangeListener holds a single listener, so this replaces any listener set
        // earlier on the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping to page 1, for example, enables only the team tab image.
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the three tab layouts; any other view is ignored.
        if (view == personalTabLayout) {
            select(0);
            viewPager.setCurrentItem(0);
        } else if (view == teamTabLayout) {
            select(1);
            viewPager.setCurrentItem(1);
        } else if (view == signTabLayout) {
            select(2);
            viewPager.setCurrentItem(2);
        }
    }
}
