/*
 * Hosts a tab bar over a ViewPager of blog pages, plus an add-blog button that opens
 * AddBlogPopWindow below itself. Three fixed-mode tabs are added, and BlogPagerAdapter is told
 * which page is selected both at creation and on every page change. The first page is reported by
 * hand because the page-change listener is registered only after the adapter is set.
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

import com.ralreria.gaming.adapter.BlogPagerAdapter;
import com.ralreria.gaming.view.AddBlogPopWindow;
import com.cdsjrydjkj.bountygaming.android.R;

public class BlogFragment extends Fragment implements View.OnClickListener{
    private ViewPager viewPager;
    private BlogPagerAdapter pagerAdapter;
    private TabLayout tabLayout;

    private View addBlogView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog,null);

        addBlogView = view.findViewById(R.id.addBlog);
        addBlogView.setOnClickListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText("最新回复"));
        tabLayout.addTab(tabLayout.newTab().setText("最新发表"));
        tabLayout.addTab(tabLayout.newTab().setText("精华热门"));

        pagerAdapter = new BlogPagerAdapter(getActivity());
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener below is not registered yet, so the starting page is reported
        // here.
        pagerAdapter.onPageSelected(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forwarding on every selection lets the adapter act on the page that becomes
                // visible.
                pagerAdapter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }



    @Override
    public void onClick(View view) {
        if(view==addBlogView){
            // A new popup window is built and initialized on each click.
            AddBlogPopWindow popWindow = new AddBlogPopWindow(getActivity());
            popWindow.init();
            popWindow.showAsDropDown(addBlogView);
        }
    }
}
