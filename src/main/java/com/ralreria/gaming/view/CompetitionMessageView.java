/*
 * Acts as a page in the message pager. It inflates the competition-message layout and records
 * whether it has been loaded. Only the one-argument constructor calls init, so the layout is
 * inflated only when the view is created from code. onSelected, from
 * MessagePagerAdapter.MessageListView, calls loadData only on the first selection. loadData just
 * sets the flag.
 */
package com.ralreria.gaming.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralreria.gaming.adapter.MessagePagerAdapter;
import com.ralreria.gaming.bean.Team;
import com.cdsjrydjkj.bountygaming.android.R;

public class CompetitionMessageView extends LinearLayout implements MessagePagerAdapter.MessageListView, View.OnClickListener{


    private boolean isInited = false;


    public CompetitionMessageView(Context context) {
        super(context);

        init();
    }

    public CompetitionMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompetitionMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CompetitionMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.message_competition,this);

    }

    @Override
    public void onSelected(){
        // Makes loading lazy and one-time: later selections of this page do nothing once isInited
        // is true.
        if(!isInited) {
            loadData();
        }
    }

    public void loadData(){

        isInited = true;
    }

    private void updateUiWithData(Team team) {

    }


    @Override
    public void onClick(View v) {

    }
}
