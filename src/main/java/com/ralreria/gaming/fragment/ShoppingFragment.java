/*
 * Builds the shopping screen, a ViewPager of shop pages from ShoppingPagerAdapter with a fixed
 * TabLayout above it. Five tabs are added by hand, and each page change is forwarded to the
 * adapter. Clicking the add button opens an AddBlogPopWindow below that button.
 */
package com.ralreria.gaming.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.adapter.ShoppingPagerAdapter;
import com.ralreria.gaming.view.AddBlogPopWindow;
import com.cdsjrydjkj.bountygaming.android.R;

public class ShoppingFragment extends Fragment implements View.OnClickListener {

    private ShoppingPagerAdapter mPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View addBlogView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_shopping, null);
        addBlogView = fragmentView.findViewById(R.id.addBlog);
        addBlogView.setOnClickListener(this);
        viewPager = (ViewPager) fragmentView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) fragmentView.findViewById(R.id.sliding_tabs);
        // The tabs are linked to the pager before the adapter is set, and the five labelled tabs
        // are then added by hand.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText("综合"));
        tabLayout.addTab(tabLayout.newTab().setText("吉他"));
        tabLayout.addTab(tabLayout.newTab().setText("琴弦"));
        tabLayout.addTab(tabLayout.newTab().setText("变调夹"));
        tabLayout.addTab(tabLayout.newTab().setText("其他"));

        mPagerAdapter = new ShoppingPagerAdapter(getActivity());
        viewPager.setAdapter(mPagerAdapter);
        // The listener added below only reports later page changes, so the first page is announced
        // to the adapter here.
        mPagerAdapter.onPageSelected(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPagerAdapter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return fragmentView;
    }

    @Override
    public void onClick(View v) {
        // Only the add button registers this fragment as its click listener.
        if (v == addBlogView) {
            // A new popup is built and initialised on every click, then anchored below the button.
            AddBlogPopWindow popWindow = new AddBlogPopWindow(getActivity());
            popWindow.init();
            popWindow.showAsDropDown(addBlogView);
        }
    }
}
