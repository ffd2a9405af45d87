/*
 * First step of password recovery: it verifies a phone number against an SMS captcha. The
 * get-captcha button checks the number with PhoneUtil, starts a 60-second countdown on the button,
 * and asks the server to send a code; a send failure stops the countdown early. The next button
 * posts the phone and captcha, and on success hands the returned resetId to ForgetResetPwdActivity
 * and finishes. The countdown state lives in the left field, shared between the click handler and
 * the timer task.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 校验验证码
 */
public class ForgetPwdActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private EditText loginNameEdit;
    private EditText captchaEdit;
    private TextView getCaptchaBtn;
    private View nextBtn;
    private View goBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        loginNameEdit = (EditText) findViewById(R.id.loginNameEdit);
        goBackBtn = findViewById(R.id.backImage);
        goBackBtn.setOnClickListener(this);
        captchaEdit = (EditText) findViewById(R.id.captchaEdit);
        getCaptchaBtn = (TextView) findViewById(R.id.getCaptchaBtn);
        getCaptchaBtn.setOnClickListener(this);
        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == goBackBtn) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (v == nextBtn) {
            String phone = loginNameEdit.getText().toString();
            String captcha = captchaEdit.getText().toString();

            // Only emptiness is checked at this step; the 11-digit phone check applies to the
            // captcha request, not here.
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(captcha)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                ForgetValidateRequestDto dto = new ForgetValidateRequestDto();
                dto.setPhone(phone);
                dto.setCaptcha(captcha);
                ApiManager.getInstance(this).validateForgetPwdCaptcha(dto, new Subscriber<ForgetValidateReturnDto>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        ApiHandleUtil.httpException(e, ForgetPwdActivity.this, true);
                    }

                    @Override
                    public void onNext(ForgetValidateReturnDto dto) {
                        Intent intent=new Intent(ForgetPwdActivity.this,ForgetResetPwdActivity.class);
                        // The key resetId must match the one ForgetResetPwdActivity reads with
                        // getStringExtra.
                        intent.putExtra("resetId",dto.getResetId());
                        startActivity(intent);
                        finish();
                    }
                });
            }
        } else if (v == getCaptchaBtn) {
            if (!PhoneUtil.isPhoneNumber(loginNameEdit.getText().toString())) {
                Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_LONG).show();
                return;
            }
            // Disabling the button while counting keeps a second click from starting another timer
            // on the same left field.
            getCaptchaBtn.setEnabled(false);
            left = 60;
            getCaptchaBtn.setText("60秒后重发");

            // Timer fires on its own background thread, so each tick posts to the UI thread before
            // touching left or the button. The first tick comes after one second and shows 59. The
            // sixtieth tick, at 60 seconds, brings left to 0, cancels the timer and restores the
            // button.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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


            SendCaptchaDto dto = new SendCaptchaDto();
            dto.setPhone(loginNameEdit.getText().toString());
            ApiManager.getInstance(this).sendForgetPwdCaptcha(dto, new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ApiHandleUtil.httpException(e, ForgetPwdActivity.this, true);
                    // A failed send cancels the countdown and resets the button at once, so the
                    // user can retry without waiting out the 60 seconds.
                    timer.cancel();
                    getCaptchaBtn.setEnabled(true);
                    getCaptchaBtn.setText("获取验证码");
                }

                @Override
                public void onNext(String s) {

                }
            });
        }
    }

    /**
     * Seconds left in the resend countdown. It is set back to 60 on each captcha request and is
     * touched only on the UI thread.
     */
    private int left = 60;
}
