/*
 * Shows the settings screen. It opens the message-settings, feedback and score screens and logs
 * the user out. Two checkboxes mirror stored "closed" flags: the message-notice box first asks the
 * server and stores its flag only after the server succeeds. The background-music box plays or
 * pauses at once and stores its flag right away.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.audioplayer.SharePreferrencUtils;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.MusicService;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class SettingActivity extends BaseAppCompatActivity implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener{

    private View backImage;
    private View logoutBtn;
    private View messageLayout;
    private CheckBox messageCheck;
    private CheckBox musicCheck;
    private View feedbackLayout;
    private View scoreLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        logoutBtn = findViewById(R.id.logoutBtn);
        logoutBtn.setOnClickListener(this);
        messageLayout = findViewById(R.id.messageLayout);
        messageLayout.setOnClickListener(this);
        feedbackLayout = findViewById(R.id.feedbackLayout);
        feedbackLayout.setOnClickListener(this);
        scoreLayout = findViewById(R.id.scoreLayout);
        scoreLayout.setOnClickListener(this);
        messageCheck = (CheckBox) findViewById(R.id.messageCheck);
        messageCheck.setOnCheckedChangeListener(this);
        musicCheck = (CheckBox) findViewById(R.id.musicCheck);
        musicCheck.setOnCheckedChangeListener(this);


        // The logout button is made visible only for a logged-in user; otherwise it keeps its
        // layout visibility.
        if(UserService.getInstance(this).isLogin()){
            logoutBtn.setVisibility(View.VISIBLE);
        }
        // Stored flags mean "closed", so they are inverted for the checkboxes. Listeners are
        // already attached here, so a stored value that differs from the layout's initial state
        // runs onCheckedChanged: music starts or pauses and a notice request is sent.
        musicCheck.setChecked(!SharePreferrencUtils.getInstance(this).isMusicClose());
        messageCheck.setChecked(!SharePreferrencUtils.getInstance(this).isMessageClose());

    }

    @Override
    public void onClick(View view) {
        if(view == logoutBtn){
            UserService.getInstance(this).logout(this);
            // The "coupon_notice" parameter is removed together with the session, so it is not
            // kept for the next account on this device.
            SharePreferrencUtils.getInstance(this).deleteCommonParam("coupon_notice");
            Toast.makeText(this , "您已退出当前帐号" , Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this , LoginActivity.class));
            finish();
        }else if(view == backImage){
            finish();
        }else if(view == messageLayout){
            startActivity(new Intent(this,MessageSettingActivity.class));
        }else if(view == feedbackLayout){
            startActivity(new Intent(this,FeedbackActivity.class));
        }else if(view == scoreLayout){
            startActivity(new Intent(this,ScoreActivity.class));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        if(compoundButton == messageCheck){
            // The server is told the new closed state (the inverse of isChecked); on failure
            // nothing is done, so the stored flag keeps its old value while the box shows the new
            // one.
            ApiManager.getInstance(this).noticeClose(!isChecked ,new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {
                    SharePreferrencUtils.getInstance(SettingActivity.this).setMessageClose(!isChecked);
                }
            });
        }else if(compoundButton == musicCheck){
            // Music follows the box at once and the flag is stored without any server call.
            if(isChecked){
                MusicService.getInstance(this).playBg();
            }else{
                MusicService.getInstance(this).pauseBg();
            }
            SharePreferrencUtils.getInstance(this).setMusicClose(!isChecked);
        }
    }
}
