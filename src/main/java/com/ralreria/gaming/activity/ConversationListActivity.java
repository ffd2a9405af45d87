/*
 * Conversation list screen that reads a title query parameter from the intent's data URI and
 * handles only the back button.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;

public class ConversationListActivity extends FragmentActivity implements View.OnClickListener {
    private View backImage;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);

        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.titleTv);
        String title = getIntent().getData().getQueryParameter("title");
        if (!TextUtils.isEmpty(title)) {
        }
    }

    /**
     * Back is the only view routed here, and it finishes the activity.
     */
    @Override
    public void onClick(View v) {
        if (v == backImage) {
            finish();
        }
    }
}
