/*
 * Shows a tabbed message screen in which MessagePagerAdapter supplies the pages of a ViewPager and
 * the TabLayout is bound to that pager, so tabs and pages stay in step. Every page selection is
 * passed on to the adapter. The search-team entry is visible only while the third tab, index 2, is
 * selected, and tapping it opens TeamSearchActivity.
 */
package com.ralreria.gaming.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreria.gaming.activity.TeamSearchActivity;
import com.ralreria.gaming.adapter.MessagePagerAdapter;
import com.ralreria.gaming.util.TabLayoutUtil;
import com.cdsjrydjkj.bountygaming.android.R;

public class MessageFragment extends Fragment implements View.OnClickListener{

    private TextView searchTeamTv;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MessagePagerAdapter messagePagerAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_message, null);
        this.searchTeamTv =  convertView.findViewById(R.id.searchTeamTv);
        searchTeamTv.setOnClickListener(this);
        this.tabLayout =  (TabLayout) convertView.findViewById(R.id.tabLayout);
        this.viewPager =  convertView.findViewById(R.id.viewpager);

        messagePagerAdapter =new MessagePagerAdapter(getActivity());
        viewPager.setAdapter(messagePagerAdapter);
        // This is bound after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);


        TabLayoutUtil.setIndicator(tabLayout, 5,5);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                messagePagerAdapter.onPageSelected(position);
                if(position==2){
                    searchTeamTv.setVisibility(View.VISIBLE);
                }else{
                    searchTeamTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not report the initial page to a newly added listener, so the adapter is
        // told about page 0 directly.
        messagePagerAdapter.onPageSelected(0);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the search entry is registered with this listener, so any other view is ignored.
        if(v==searchTeamTv){
            Intent intent =new Intent(getActivity(), TeamSearchActivity.class);
            getActivity().startActivity(intent);
        }
    }
}
