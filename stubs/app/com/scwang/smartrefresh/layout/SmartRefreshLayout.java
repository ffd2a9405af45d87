/*
 * Differs from the library's layout, which draws its own header and footer views and animates them
 * back. Here the content view itself is moved by half the finger's travel, capped at twice a 60dp
 * threshold. Header and footer are only a grey line of text that snaps away on release. Releasing
 * past the threshold starts a refresh or load-more.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Stand-in for SmartRefreshLayout: a container around one content view (a list). Pulling the
 * content down from its top and releasing past a threshold calls the refresh listener; scrolling
 * a RecyclerView inside to its end, or pulling the content up at its end, calls the load-more
 * listener. A line of text shows the state until finishRefresh or finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;

    private View content;
    private TextView headerTv;
    private TextView footerTv;
    private final int touchSlop;
    private final int threshold = DensityUtil.dp2px(60);
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            return;
        }
        content = getChildAt(0);
        headerTv = addStateText(Gravity.TOP);
        footerTv = addStateText(Gravity.BOTTOM);
        RecyclerView list = findRecyclerView(content);
        if (list != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadmore();
                    }
                }
            });
        }
    }

    private TextView addStateText(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
        tv.setVisibility(GONE);
        addView(tv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, threshold, gravity));
        return tv;
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canDrag(ev.getY() - downY);
        }
        return dragging;
    }

    /** A pull down from the content's top, or up at its end, while nothing is running. */
    private boolean canDrag(float dy) {
        if (content == null || refreshing || loading) {
            return false;
        }
        return (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1))
                || (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the content did not take the touch: follow it from here.
                downY = ev.getY();
                dragging = false;
                return content != null;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canDrag(ev.getY() - downY);
                } else if (offset > 0 && enableRefresh) {
                    content.setTranslationY(Math.min(offset, threshold * 2));
                    showState(headerTv, offset >= threshold ? "释放立即刷新" : "下拉刷新");
                } else if (offset < 0 && enableLoadmore) {
                    content.setTranslationY(Math.max(offset, -threshold * 2));
                    showState(footerTv, -offset >= threshold ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                content.setTranslationY(0);
                headerTv.setVisibility(GONE);
                footerTv.setVisibility(GONE);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (offset >= threshold && enableRefresh) {
                        startRefresh();
                    } else if (-offset >= threshold && enableLoadmore) {
                        startLoadmore();
                    }
                }
                return true;
        }
        return true;
    }

    private void showState(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(VISIBLE);
        tv.bringToFront();
    }

    private void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        showState(headerTv, "正在刷新...");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (!enableLoadmore || refreshing || loading) {
            return;
        }
        loading = true;
        showState(footerTv, "正在加载...");
        if (onLoadmoreListener != null) {
            onLoadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    /**
     * Hides the header at once, with none of the library's closing animation, and runs no
     * listener.
     */
    @Override
    public void finishRefresh() {
        refreshing = false;
        if (headerTv != null) {
            headerTv.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        if (footerTv != null) {
            footerTv.setVisibility(GONE);
        }
    }
}
