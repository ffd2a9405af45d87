/*
 * Second step of password recovery. It reads a new password twice, checks it locally, and sends it
 * with the reset id that ForgetPwdView stored on LoginActivity; on success it returns to login.
 * setLoginActivity must be called before any click, because every path uses the activity.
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

import com.ralreria.gaming.activity.LoginActivity;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ForgetResetPasswordDto;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class ForgetResetPwdView extends LinearLayout implements View.OnClickListener {

    private View goBackBtn;
    private View resetBtn;
    private EditText pwdEdit;
    private EditText confirmEdit;
    private LoginActivity loginActivity;

    public ForgetResetPwdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ForgetResetPwdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ForgetResetPwdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setLoginActivity(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.forget_reset_pwd_view, this);
        goBackBtn = findViewById(R.id.backImage);
        goBackBtn.setOnClickListener(this);

        resetBtn = findViewById(R.id.resetBtn);
        resetBtn.setOnClickListener(this);

        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        confirmEdit = (EditText) findViewById(R.id.confirmPwdEdit);
    }

    @Override
    public void onClick(View v) {
        if (v == goBackBtn) {
            // Calls backToLogin and then gotToView with ForgetPwdView, in that order.
            loginActivity.backToLogin();
            loginActivity.gotToView(ForgetPwdView.class);
        } else if (v == resetBtn) {
            String pwd = pwdEdit.getText().toString();
            String confirmPwd = confirmEdit.getText().toString();

            // Needs at least six characters, e.g. "abc12" (five) is rejected and "abc123" passes.
            // The confirm field needs no length check of its own because it must equal this one.
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                Toast.makeText(getContext(), "请输入六位以上的密码", Toast.LENGTH_LONG).show();
                return;
            }
            if (!pwd.equals(confirmPwd)) {
                Toast.makeText(getContext(), "两次密码不一致", Toast.LENGTH_LONG).show();
                return;
            }
            ForgetResetPasswordDto resetPasswordDto = new ForgetResetPasswordDto();
            // Uses the id saved when the captcha was validated in the previous step.
            resetPasswordDto.setResetId(loginActivity.getResetId());
            resetPasswordDto.setPassword(pwd);
            ApiManager.getInstance(getContext()).forgetRestPassword(resetPasswordDto, new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ApiHandleUtil.httpException(e, getContext(), true);
                }

                @Override
                public void onNext(String s) {
                    // After a success toast the user is sent back to the login screen to sign in
                    // with the new password.
                    Toast.makeText(getContext(), "重置密码成功，请使用新密码登录", Toast.LENGTH_LONG).show();
                    loginActivity.backToLogin();
                }
            });
        }

    }
}
