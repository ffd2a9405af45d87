/*
 * First step of password recovery inside LoginActivity. The user requests an SMS captcha for a
 * phone number, which starts a 60-second resend countdown. Next sends the phone and captcha for
 * validation. On success the returned reset id is handed to the activity, which switches to
 * ForgetResetPwdView. setLoginActivity must be called before any click, because back and success
 * both call the activity.
 */
package com.ralreria.gaming.view;

import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.activity.LoginActivity;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ForgetValidateRequestDto;
import com.ralreria.gaming.bean.ForgetValidateReturnDto;
import com.ralreria.gaming.bean.SendCaptchaDto;
import com.ralreria.gaming.util.PhoneUtil;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class ForgetPwdView extends LinearLayout implements View.OnClickListener {

    private View goBackBtn;
    private View nextBtn;
    private EditText loginNameEdit;
    private TextView getCaptchaBtn;
    private EditText captchaEdit;
    /**
     * Null until setLoginActivity runs; used for navigation and to hold the reset id.
     */
    private LoginActivity loginActivity;

    public ForgetPwdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ForgetPwdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ForgetPwdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setLoginActivity(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.forget_pwd_view, this);

        loginNameEdit = (EditText) findViewById(R.id.loginNameEdit);

        goBackBtn = findViewById(R.id.backImage);
        goBackBtn.setOnClickListener(this);

        captchaEdit = (EditText) findViewById(R.id.captchaEdit);
        getCaptchaBtn = (TextView) findViewById(R.id.getCaptchaBtn);
        getCaptchaBtn.setOnClickListener(this);

        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);
    }

    /**
     * Seconds left before the captcha can be requested again. It is reset to 60 on each request
     * and only changed on the UI thread.
     */
    private int left = 60;

    @Override
    public void onClick(View v) {
        if (v == goBackBtn) {
            loginActivity.backToLogin();
        } else if (v == nextBtn) {
            String phone = loginNameEdit.getText().toString();
            String captcha = captchaEdit.getText().toString();
            // Next only checks that both fields are non-empty; the phone-format check applies to
            // the captcha button.
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(captcha)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            ForgetValidateRequestDto validateRequestDto = new ForgetValidateRequestDto();
            validateRequestDto.setPhone(phone);
            validateRequestDto.setCaptcha(captcha);

            ApiManager.getInstance(getContext()).validateForgetPwdCaptcha(validateRequestDto, new Subscriber<ForgetValidateReturnDto>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ApiHandleUtil.httpException(e, getContext(), true);
                }

                @Override
                public void onNext(ForgetValidateReturnDto forgetValidateReturnDto) {
                    // The reset id is stored on the activity so the reset screen can send it with
                    // the new password.
                    loginActivity.setResetId(forgetValidateReturnDto.getResetId());
                    loginActivity.gotToView(ForgetResetPwdView.class);
                }
            });
        } else if (v == getCaptchaBtn) {
            if (!PhoneUtil.isPhoneNumber(loginNameEdit.getText().toString())) {
                Toast.makeText(getContext(), "请输入11位手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            // Disabled before the request so that repeated taps cannot send more captchas while
            // the countdown runs.
            getCaptchaBtn.setEnabled(false);
            left = 60;
            getCaptchaBtn.setText(left + "秒后重发");
            // The Timer fires on a background thread, first after 1 s and then every 1 s. Each
            // tick posts to the UI thread through the context, which is cast to Activity and so
            // must be one.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Counts 60 down to 0: the first tick shows 59, and on the 60th tick
                            // the timer is cancelled and the button is restored.
                            left--;
                            getCaptchaBtn.setText(left + "秒后重发");
                            if (left <= 0) {
                                timer.cancel();
                                getCaptchaBtn.setEnabled(true);
                                getCaptchaBtn.setText("获取验证码");
                            }
                        }
                    });

                }
            }, 1000, 1000);
            SendCaptchaDto tmpSendCaptchaDto = new SendCaptchaDto();
            tmpSendCaptchaDto.setPhone(loginNameEdit.getText().toString());
            // Sent alongside the countdown. A failure stops the timer and re-enables the button at
            // once, so the user can retry without waiting.
            ApiManager.getInstance(getContext()).sendForgetPwdCaptcha(tmpSendCaptchaDto, new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ApiHandleUtil.httpException(e, getContext(), true);
                    timer.cancel();
                    getCaptchaBtn.setEnabled(true);
                    getCaptchaBtn.setText("获取验证码");
                }

                @Override
                public void onNext(String responseBody) {
                }
            });

        }

    }
}
