/*
 * Supplies a ViewPager with three message pages of different classes, held through the nested
 * MessageListView interface so that onPageSelected can call onSelected on any of them. Because the
 * list is typed by that interface, instantiateItem and destroyItem cast each entry to View. Each
 * page class must therefore be a View as well as implement the interface, or the cast throws
 * ClassCastException.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.view.CommonMessageView;
import com.ralreria.gaming.view.CompetitionMessageView;
import com.ralreria.gaming.view.TeamMessageView;

import java.util.ArrayList;
import java.util.List;

public class MessagePagerAdapter extends PagerAdapter {
    private List<MessageListView> pagerViews = new ArrayList<MessageListView>();
    private List<String> titles = new ArrayList<String>();

    public MessagePagerAdapter(Context context) {
        titles.add("消息");
        titles.add("赛事");
        titles.add("战队");


        pagerViews.add(new CommonMessageView(context));
        pagerViews.add(new CompetitionMessageView(context));
        pagerViews.add(new TeamMessageView(context));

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
        container.removeView((View) pagerViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = (View) pagerViews.get(position);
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

    /**
     * Besides being a View, this is all the adapter needs from a page: a callback run when that
     * page is chosen.
     */
    public interface MessageListView {
        void onSelected();
    }


}
