package com.ralreria.gaming.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ralreria.gaming.adapter.MessagePagerAdapter;
import com.cdsjrydjkj.bountygaming.android.R;

/**
 * Message tab page for the team, like CompetitionMessageView: inflates its layout and implements
 * the pager's selection hook. It shows no data yet.
 */
public class TeamMessageView extends LinearLayout implements MessagePagerAdapter.MessageListView {

    private boolean isInited = false;

    public TeamMessageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_team, this);
    }

    @Override
    public void onSelected() {
        if (!isInited) {
            loadData();
        }
    }

    public void loadData() {
        isInited = true;
    }
}
