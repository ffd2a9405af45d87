/*
 * Backs a ViewPager with three pre-built RankingListView pages, for the PERSONAL, TEAM and SIGN
 * ranking types in that order, each paired by index with a title. Pages are created once in the
 * constructor and are only added to or removed from the container as the pager asks, so each page
 * object and its state outlive its time off screen.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.RankingType;
import com.ralreria.gaming.view.RankingListView;

import java.util.ArrayList;
import java.util.List;

public class RankingPagerAdapter extends PagerAdapter {
    private List<RankingListView> pagerViews = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public RankingPagerAdapter(Context context) {
        titles.add("              ");
        titles.add("              ");
        titles.add("              ");


        pagerViews.add(new RankingListView(context, RankingType.PERSONAL));
        pagerViews.add(new RankingListView(context, RankingType.TEAM));
        pagerViews.add(new RankingListView(context, RankingType.SIGN));
    }

    /**
     * The pager's owner must forward page changes here; the position indexes the same list that
     * getCount measures, so it must be 0 to 2.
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
