/*
 * Builds the pages of a ViewPager, one PeriodListView per ProjectLevel that passes the
 * constructor's filter, which admits only CHUJI, and uses each level's name as the page title. The
 * page views are created once, up front, and reused: instantiateItem attaches the stored view and
 * destroyItem only detaches it. The host forwards page changes to onPageSelected so that the
 * chosen list can react.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.ProjectLevel;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.view.PeriodListView;

import java.util.ArrayList;
import java.util.List;

public class PeriodPagerAdapter extends PagerAdapter{

	/**
	 * titles and pagerViews are filled together, so index i in one matches index i in the other.
	 */
	private List<PeriodListView> pagerViews = new ArrayList<PeriodListView>();
	private List<String> titles = new ArrayList<String>();


	public PeriodPagerAdapter(Context context, ProjectType projectType) {
		for (ProjectLevel projectLevel : ProjectLevel.values()) {
			if (projectLevel == ProjectLevel.CHUJI) { //目前就初级一个页
				titles.add(projectLevel.getName());
				pagerViews.add(new PeriodListView(context, projectType, projectLevel));
			}
		}
		
	}
	
	/**
	 * page must be a valid index into pagerViews, that is, below getCount().
	 */
	public void onPageSelected(int page) {
		pagerViews.get(page).onSelected();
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
		// Returning the view itself as the page key lets isViewFromObject match pages by identity.
		View view = pagerViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	

}
