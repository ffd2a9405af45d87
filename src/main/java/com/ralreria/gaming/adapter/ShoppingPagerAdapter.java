/*
 * Backs a ViewPager with five ShoppingListView pages, built once in the constructor, each given
 * one of the TYPE_ constants as its category and paired by index with a title. Pages are added to
 * and removed from the container as the pager asks but stay in the list, so each page object keeps
 * its state while off screen.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.view.ShoppingListView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingPagerAdapter extends PagerAdapter {
    private List<ShoppingListView> pagerViews = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * The constants double as page positions: TYPE_ALL is page 0 and TYPE_OTHER is page 4,
     * matching the order in which titles and views are added below.
     */
    public static int TYPE_ALL = 0;
    public static int TYPE_GUITAR = 1;
    public static int TYPE_WIRE = 2;
    public static int TYPE_CAPO = 3;
    public static int TYPE_OTHER = 4;


    public ShoppingPagerAdapter(Context context) {
        titles.add("综合");
        titles.add("吉他");
        titles.add("琴弦");
        titles.add("变调夹");
        titles.add("其他");


        pagerViews.add(new ShoppingListView(context, TYPE_ALL));
        pagerViews.add(new ShoppingListView(context, TYPE_GUITAR));
        pagerViews.add(new ShoppingListView(context, TYPE_WIRE));
        pagerViews.add(new ShoppingListView(context, TYPE_CAPO));
        pagerViews.add(new ShoppingListView(context, TYPE_OTHER));


    }

    /**
     * Forwarded by the pager's owner when the page changes; the position must be 0 to 4.
     */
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
        return view == object;
    }
}
