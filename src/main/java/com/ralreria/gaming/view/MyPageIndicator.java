package com.ralreria.gaming.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The banner pager's dots: one per banner, the current one lit. The pager may report more pages
 * than there are banners (an endless banner), so page p lights dot p % count.
 */
public class MyPageIndicator extends LinearLayout {
    private ViewPager viewPager;
    private int count;
    private int selectedRes, normalRes;

    /**
     * Kept in a field so that init() can take this same listener off the pager it followed before.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public MyPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds count dots of dotSize pixels, dotMargin pixels apart, and follows viewPager from now
     * on; calling it again replaces the dots and the pager followed.
     */
    public void init(ViewPager viewPager, int count, int dotSize, int dotMargin, int selectedRes, int normalRes) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        this.count = count;
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            // The margin goes only between dots: 3 dots of 10 px, 6 px apart, take 3*10 + 2*6 = 42
            // px.
            if (i > 0) {
                params.leftMargin = dotMargin;
            }
            addView(dot, params);
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Lights the dot for the page shown now, without waiting for a page change.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // With no dots there is nothing to light, and the modulo below would divide by zero.
        if (count <= 0) {
            return;
        }
        // With 4 banners, page 9 lights dot 1.
        int current = position % count;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? selectedRes : normalRes);
        }
    }
}
