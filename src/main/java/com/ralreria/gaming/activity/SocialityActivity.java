/*
 * Shows the user's social relations in three swipeable tabs and opens a search screen. Each tab is
 * a SocialityListView, built once in SocialityPagerAdapter with its RelationType and the
 * "giveUserPropId" intent extra. The pager adapter passes each page selection to the matching
 * view's onSelected, both for the first page at start-up and for every later swipe.
 */
package com.ralreria.gaming.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.RelationType;
import com.ralreria.gaming.util.TabLayoutUtil;
import com.ralreria.gaming.view.SocialityListView;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class SocialityActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private View backBtn;
    private View searchBtn;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the three page views for the activity's life; page selections reach them through it.
     */
    private SocialityPagerAdapter pagerAdapter;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sociality);

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Ties the tabs to the pager; their labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);

        TabLayoutUtil.reflex(tabLayout);

        // getStringExtra gives null when the intent lacks the extra, and that value is passed to
        // all three list views.
        pagerAdapter = new SocialityPagerAdapter(this, getIntent().getStringExtra("giveUserPropId"));
        viewPager.setAdapter(pagerAdapter);

        // The change listener is added only after this point, so page 0 is marked selected by
        // hand. Otherwise the first tab would get onSelected only from a later swipe back to it.
        pagerAdapter.onPageSelected(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pagerAdapter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            finish();
        } else if (view == searchBtn) {
            startActivity(new Intent(this, SocialitySearchActivity.class));
        }
    }

    /**
     * Serves a fixed set of three views instead of building pages on demand. Positions 0, 1 and 2
     * map to EXTEND, CARE and FANS, with titles at the same index, so both lists must keep the
     * same order and length.
     */
    public class SocialityPagerAdapter extends PagerAdapter {

        private List<SocialityListView> pagerViews = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        public SocialityPagerAdapter(Context context,String giveUserPropId) {
            titles.add("推广");
            titles.add("关注");
            titles.add("粉丝");


            pagerViews.add(new SocialityListView(context, RelationType.EXTEND,giveUserPropId));
            pagerViews.add(new SocialityListView(context, RelationType.CARE,giveUserPropId));
            pagerViews.add(new SocialityListView(context, RelationType.FANS,giveUserPropId));
        }

        public void onPageSelected(int position) {
            pagerViews.get(position).onSelected();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. instantiateItem re-adds the same instance, so a page keeps
            // its state when swiped out of range.
            container.removeView(pagerViews.get(position));
        }

        @Override
        public int getCount() {
            return pagerViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = pagerViews.get(position);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
