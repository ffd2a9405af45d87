/*
 * Shows five message-notification switches taken from the user's stored settings, and writes the
 * whole setting back whenever one of them changes. loadData fetches the UserSetting, keeps it in
 * userSetting, sets each box and only then attaches the change listener. Each change runs
 * pushData, which copies all five box states into that same object and sends it with its id to
 * editUserSetting.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.UserSetting;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class MessageSettingActivity extends BaseAppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private View backImage;

    private CheckBox commentCheck, praiseCheck, atMeCheck, newFansCheck, careBlogCheck;

    /**
     * Null until the first load succeeds. pushData does nothing while it is null.
     */
    private UserSetting userSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);

        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        commentCheck = (CheckBox) findViewById(R.id.commentCheck);
        praiseCheck = (CheckBox) findViewById(R.id.praiseCheck);
        atMeCheck = (CheckBox) findViewById(R.id.atMeCheck);
        newFansCheck = (CheckBox) findViewById(R.id.newFansCheck);
        careBlogCheck = (CheckBox) findViewById(R.id.careBlogCheck);

        loadData();
    }


    private void loadData() {
        ApiManager.getInstance(this).myUserSetting(new Subscriber<UserSetting>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Load errors go to ApiHandleUtil.httpException; the boxes then keep their layout
                // defaults and have no listener.
                ApiHandleUtil.httpException(e, MessageSettingActivity.this, true);
            }

            @Override
            public void onNext(UserSetting setting) {
                userSetting = setting;
                commentCheck.setChecked(setting.getMessageCommentOn());
                praiseCheck.setChecked(setting.getMessagePraiseOn());
                atMeCheck.setChecked(setting.getMessageAtMeOn());
                newFansCheck.setChecked(setting.getMessageCareOn());
                careBlogCheck.setChecked(setting.getMessageCareBlogOn());
                // If the listeners were attached before the setChecked calls above, filling the
                // boxes would send up to five edit requests.
                commentCheck.setOnCheckedChangeListener(MessageSettingActivity.this);
                praiseCheck.setOnCheckedChangeListener(MessageSettingActivity.this);
                atMeCheck.setOnCheckedChangeListener(MessageSettingActivity.this);
                newFansCheck.setOnCheckedChangeListener(MessageSettingActivity.this);
                careBlogCheck.setOnCheckedChangeListener(MessageSettingActivity.this);
            }
        });
    }

    private void pushData() {
        if (userSetting == null) {
            return;
        }
        // All five values are copied each time, so the request carries the full current state
        // rather than only the box that changed.
        userSetting.setMessageCommentOn(commentCheck.isChecked());
        userSetting.setMessagePraiseOn(praiseCheck.isChecked());
        userSetting.setMessageAtMeOn(atMeCheck.isChecked());
        userSetting.setMessageCareOn(newFansCheck.isChecked());
        userSetting.setMessageCareBlogOn(careBlogCheck.isChecked());
        // The reply is ignored. userSetting keeps the edited values even if this request fails.
        ApiManager.getInstance(this).editUserSetting(userSetting.getId(), userSetting, new Subscriber<UserSetting>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, MessageSettingActivity.this, true);
            }

            @Override
            public void onNext(UserSetting userSetting1) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // The back image closes the screen.
        if (v == backImage) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Which box changed and its new value are not used, because pushData reads all five boxes.
        pushData();
    }
}
