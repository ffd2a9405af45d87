package com.ralreria.gaming.util;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TabLayoutUtil {

    /**
     * Makes the selected-tab indicator as wide as the tab's text instead of the whole tab.
     */
    public static void reflex(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
    }

    /**
     * Gives every tab the same share of the strip with the given margins in dp on its left and
     * right, so the indicator under it is that much narrower than the tab's slot. Call it after
     * the tabs exist (after setupWithViewPager).
     */
    public static void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // Before any tab is added there is nothing to change.
        if (tabLayout.getChildCount() == 0) {
            return;
        }
        // The tab strip is the TabLayout's only child; its children are the tab views.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // For example 10 dp on a screen of density 3 is 30 px.
        int left = dip2px(tabLayout, leftDip);
        int right = dip2px(tabLayout, rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            // Padding is cleared so that the margins alone set the gap.
            tabView.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share, whatever its text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }

    private static int dip2px(View view, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, view.getResources().getDisplayMetrics());
    }
}
