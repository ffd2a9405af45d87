/*
 * Builds the ranking screen, where a ViewPager of ranking pages is fed by RankingPagerAdapter and
 * driven by both a TabLayout and a RankingPagerIndicator. onCreateView wires the views in order:
 * indicator first, then adapter, tabs and a page-change listener. The listener forwards each
 * selected page to the adapter and switches the heading label. reflex is a separate helper that,
 * once the tabs are laid out, resizes each tab view to its text width so the TabLayout underline
 * is only as wide as the text.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreria.gaming.adapter.RankingPagerAdapter;
import com.ralreria.gaming.util.FontManager;
import com.ralreria.gaming.util.FontType;
import com.ralreria.gaming.view.RankingPagerIndicator;
import com.ralreria.gaming.view.videoplayer.Utils;
import com.cdsjrydjkj.bountygaming.android.R;

import java.lang.reflect.Field;

/**
 * 排行榜Fragment
 *
 */
public class RankingFragment extends Fragment implements View.OnClickListener {
    private RankingPagerAdapter pagerAdapter;
    private RankingPagerIndicator indicator;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Heading above the ranking list; its text is set from the selected page in the page-change
     * listener.
     */
    private TextView titleLabel;
    private TextView titleTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the root of fragment_ranking are not
        // resolved against the container.
        View fragmentView = inflater.inflate(R.layout.fragment_ranking, null);
        titleTv = (TextView) fragmentView.findViewById(R.id.titleTv);
        titleTv.setTypeface(FontManager.getInstance(getActivity()).getTypeFaceByType(FontType.FANGZHENG));

        viewPager = (ViewPager) fragmentView.findViewById(R.id.viewpager);
        titleLabel = (TextView) fragmentView.findViewById(R.id.titleLabel);
        indicator = (RankingPagerIndicator) fragmentView.findViewById(R.id.indicator);

        // The indicator is bound to the pager and put on page 0 before the adapter is attached.
        indicator.init(viewPager);
        indicator.select(0);
        tabLayout = (TabLayout) fragmentView.findViewById(R.id.tabLayout);
        pagerAdapter = new RankingPagerAdapter(getActivity());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The page-change listener added below only fires on later changes, so the adapter is told
        // about the first page by hand.
        pagerAdapter.onPageSelected(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pagerAdapter.onPageSelected(position);
                // Pages 0 and 2 share one heading text and every other page gets the other one.
                if (position == 0 || position == 2) {
                    titleLabel.setText("选手");
                } else {
                    titleLabel.setText("战队");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return fragmentView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 处理tablayout下划线宽度
     *
     * @param tabLayout
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs from a posted Runnable, so the tab strip and its tab views have already
                // been created and laid out when widths are read.
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // 15dp, used as each tab's left and right margin.
                    int tabMargin = Utils.dip2px(tabLayout.getContext(), 15);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        // The field is private in the tab view class. If it is missing, the
                        // NoSuchFieldException leaves the loop, so the remaining tabs keep their
                        // original sizes.
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab view's width comes from the text alone and
                        // the underline matches it.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            // A spec of 0 is UNSPECIFIED, so the measured width is the text's
                            // natural width when no layout has given it one yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为15dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For a text 96px wide the tab becomes 96px wide, with tabMargin on each
                        // side taking the place of padding.
                        params.width = width;
                        params.leftMargin = tabMargin;
                        params.rightMargin = tabMargin;
                        tabView.setLayoutParams(params);

                        // Requests a redraw so the new sizes show without waiting for another
                        // change.
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });


    }
}
