/*
 * Supplies a ViewPager with three BlogListView pages that the constructor builds once, each paired
 * by index with a title string. The pages are reused rather than recreated: instantiateItem
 * attaches the stored view, and destroyItem detaches that same instance. onPageSelected is not a
 * PagerAdapter callback, so it runs only when a caller passes it the selected position.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.view.BlogListView;

import java.util.ArrayList;
import java.util.List;

public class BlogPagerAdapter extends PagerAdapter {
    private List<BlogListView> pagerViews = new ArrayList<BlogListView>();
    private List<String> titles = new ArrayList<String>();

    public static int TYPE_LATEST = 1;
    public static int TYPE_SING = 3;
    public static int TYPE_MUSIC = 4;
    public static int TYPE_COURSE = 6;


    public BlogPagerAdapter(Context context) {
        titles.add("最新回复");
        titles.add("最新发表");
        titles.add("精华热门");
        // The int given to each BlogListView equals its index in pagerViews and in titles.
        pagerViews.add(new BlogListView(context, 0));
        pagerViews.add(new BlogListView(context, 1));
        pagerViews.add(new BlogListView(context, 2));
    }

    public void onPageSelected(int position) {
        pagerViews.get(position).onSelected();
    }

    @Override
    public int getCount() {
        return pagerViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pagerViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pagerViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only the same instance, which works because instantiateItem returns the page
        // view itself as the key.
        return view == object;
    }


}
