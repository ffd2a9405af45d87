/*
 * Feeds a ViewPager two fixed pages for one ShareCardLevel, a collecting view and an exchange
 * view, with their titles held at matching indexes. Both views are built once in the constructor
 * and reused, so each page keeps its state while it is detached.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.ShareCardLevel;
import com.ralreria.gaming.view.DebrisCollectView;
import com.ralreria.gaming.view.ShareCardExchangeView;

import java.util.ArrayList;
import java.util.List;

public class SynthetisePagerAdapter extends PagerAdapter {

    private List<View> pagerViews = new ArrayList<View>();
    private List<String> titles = new ArrayList<String>();
    private ShareCardLevel shareCardLevel;

    public SynthetisePagerAdapter(Context context,ShareCardLevel shareCardLevel) {
        this.shareCardLevel = shareCardLevel;

        titles.add("收集");
        titles.add("合成");

        pagerViews.add(new DebrisCollectView(context,shareCardLevel));
        pagerViews.add(new ShareCardExchangeView(context,shareCardLevel));
    }

    public void onPageSelected(int position) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is all
        // that is needed.
        return view == object;
    }

    @Override
    public int getCount() {
        return pagerViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the instance stays in pagerViews and is added back on the next
        // instantiateItem for that position.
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
}
