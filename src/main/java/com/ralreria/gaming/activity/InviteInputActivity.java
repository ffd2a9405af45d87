/*
 * Screen for entering someone's invite code. Commit rejects an empty field with a toast and
 * otherwise sends the code through ApiManager.commitInviteCode. On success a toast reports the
 * gold amount from the returned CommitInviteCodeResultDto as a cash red-packet reward; errors are
 * passed to ApiHandleUtil. The screen stays open after either outcome, and the back button
 * finishes it.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.CommitInviteCodeResultDto;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class InviteInputActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private View backBtn;
    private EditText inviteCodeEdit;
    private View commitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_input);

        backBtn=findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        inviteCodeEdit= (EditText) findViewById(R.id.inviteCodeEdit);

        commitBtn=findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        }else if (v==commitBtn){
            String inviteCode=inviteCodeEdit.getText().toString();

            // An empty field returns here, before any request is made.
            if(TextUtils.isEmpty(inviteCode)){
                Toast.makeText(this,"请输入邀请码",Toast.LENGTH_SHORT).show();
                return;
            }

            ApiManager.getInstance(this).commitInviteCode(inviteCode, new Subscriber<CommitInviteCodeResultDto>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                 ApiHandleUtil.httpException(e,InviteInputActivity.this,true);
                }

                @Override
                public void onNext(CommitInviteCodeResultDto dto) {
                    // The amount is concatenated straight into the message, so the text shows
                    // whatever getGold() returns; for example, 5 gives a reward of 5 yuan.
                    Toast.makeText(InviteInputActivity.this,"提交成功，恭喜你获得"+dto.getGold()+"元现金红包",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
