/*
 * A form for entering an invite code and sending it to the server, with a toast reporting the gold
 * amount granted. Only the Context constructor inflates the layout and wires the button; the
 * attribute constructors leave both fields null.
 */
package com.ralreria.gaming.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.CommitInviteCodeResultDto;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class InviteCodeView extends LinearLayout implements View.OnClickListener {
    private EditText inviteCodeEdit;
    private View commitBtn;

    public InviteCodeView(Context context) {
        super(context);
        init();
    }

    public InviteCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InviteCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.invite_code_view, this);
        inviteCodeEdit = (EditText) findViewById(R.id.inviteCodeEdit);
        commitBtn = findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == commitBtn) {
            String inviteCode = inviteCodeEdit.getText().toString();
            // An empty code shows a toast and sends no request.
            if (TextUtils.isEmpty(inviteCode)) {
                Toast.makeText(getContext(), "请输入邀请码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The code is sent exactly as typed, without trimming. Failures go to ApiHandleUtil,
            // which may show the error.
            ApiManager.getInstance(getContext()).commitInviteCode(inviteCode, new Subscriber<CommitInviteCodeResultDto>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ApiHandleUtil.httpException(e, getContext(), true);
                }

                @Override
                public void onNext(CommitInviteCodeResultDto commitInviteCodeResultDto) {
                    // The success toast inserts the returned gold value into its message. The
                    // input field is left as it was.
                    Toast.makeText(getContext(), "提交成功，恭喜你获得" + commitInviteCodeResultDto.getGold() + "元现金红包", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
