/*
 * Shows the invite feature as two swipeable tabs: an invite-plan page and an invite-code entry
 * page. onCreate gives the ViewPager a MyPagerAdapter and then binds the TabLayout to it, so the
 * tabs take their labels from getPageTitle.
 */
package com.ralreria.gaming.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.view.InviteCodeView;
import com.ralreria.gaming.view.InvitePlanView;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private View backBtn;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite);

        backBtn=findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);

        viewPager.setAdapter(new InviteActivity.MyPagerAdapter(this));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        }
    }

    /**
     * Builds both page views once in the constructor and keeps them for the adapter's lifetime.
     * titles and pagerViews must stay in the same order, since each position indexes both lists.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private List<View> pagerViews=new ArrayList<>();
        private List<String> titles=new ArrayList<>();

        public MyPagerAdapter(Context context){
            titles.add("邀请计划");
            titles.add("输入邀请码");

            pagerViews.add(new InvitePlanView(context));
            pagerViews.add(new InviteCodeView(context));
        }

        @Override
        public int getCount() {
            return pagerViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the cached view from the container; the view stays in pagerViews and
            // instantiateItem attaches it again when the page returns.
            container.removeView(pagerViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject can
            // compare with ==.
            View view=pagerViews.get(position);
            container.addView(view);

            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
