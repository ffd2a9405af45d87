/*
 * Chat screen for one conversation whose title and target user id come from query parameters of
 * the intent's data URI. The current user's header is refreshed right away. The target user's info
 * is then fetched and refreshed too when the id parses.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.rongcloud.RongCloudUtil;
import com.ralreria.gaming.service.UserService;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class ConversationActivity extends FragmentActivity implements View.OnClickListener {
    private View backImage;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.titleTv);
        // The title is applied only when it is present and non-empty; otherwise the layout's text
        // stays.
        String title = getIntent().getData().getQueryParameter("title");
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        // A missing or non-numeric targetId makes parseLong throw; the exception is swallowed and
        // no target user info is loaded.
        try {
            // 目标用户id
            String targetId = getIntent().getData().getQueryParameter("targetId");
            long userId = Long.parseLong(targetId);
            loadUserInfo(userId);
        } catch (Exception e) {
        }
        RongCloudUtil.refreshHeader(UserService.getInstance(this).getCurrentLoginUser());
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            finish();
        }
    }

    private void loadUserInfo(long userId) {
        // Errors are ignored; only a successful reply refreshes the target's header.
        ApiManager.getInstance(this).getUserInfo(userId, new Subscriber<User>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(User user) {
                RongCloudUtil.refreshHeader(user);
            }
        });
    }
}
