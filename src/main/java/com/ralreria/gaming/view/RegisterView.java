/*
 * Sign-up screen that checks the form, registers the account and then logs the user in. The
 * register button checks the fields in a fixed order and shows a toast for the first one that
 * fails; only a fully filled form is sent. On success the user is logged in and the credentials
 * are saved through UserService, a login broadcast is sent, MainActivity is notified if present,
 * and the hosting Activity is closed. The captcha button needs the login name to pass
 * PhoneUtil.isPhoneNumber, starts a 60-second countdown driven by a Timer, and cancels the
 * countdown if the request fails. The context must be an Activity and setLoginActivity must be
 * called before the back button is used.
 */
package com.ralreria.gaming.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.ralreria.gaming.activity.MainActivity;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.LoginDto;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.SendCaptchaDto;
import com.ralreria.gaming.core.LoginUserType;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.PhoneUtil;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

/**
 * 注册界面
 */

public class RegisterView extends LinearLayout implements View.OnClickListener {

    private View goBackBtn;
    private EditText loginNameEdit;
    private EditText pwdEdit;
    private View registerBtn;

    public RegisterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegisterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RegisterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private LoginActivity loginActivity;

    /**
     * Must be called before the back button is tapped, because onClick calls backToLogin on this
     * field without a null check.
     */
    public void setLoginActivity(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    private EditText confirmPwdEdit;
    private EditText captchaEdit;
    private TextView getCaptchaBtn;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.register_view, this);
        loginNameEdit = (EditText) findViewById(R.id.loginNameEdit);
        goBackBtn = findViewById(R.id.backImage);
        goBackBtn.setOnClickListener(this);
        confirmPwdEdit = (EditText) findViewById(R.id.confirmPwdEdit);
        captchaEdit = (EditText) findViewById(R.id.captchaEdit);
        getCaptchaBtn = (TextView) findViewById(R.id.getCaptchaBtn);
        getCaptchaBtn.setOnClickListener(this);

        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        registerBtn = findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == goBackBtn) {
            loginActivity.backToLogin();
        } else if (v == registerBtn) {
            // loginName and pwd are final because the register callback saves them after the reply
            // arrives.
            final String loginName = loginNameEdit.getText().toString();
            final String pwd = pwdEdit.getText().toString();
            String confirmPwd = confirmPwdEdit.getText().toString();
            String captcha = captchaEdit.getText().toString();

            // Only the first failing check reports, e.g. an empty login name with an empty
            // password shows just the login-name toast; the password is never empty when compared
            // with the confirmation.
            if (TextUtils.isEmpty(loginName)) {
                Toast.makeText(getContext(), "请输入登录名", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            } else if (!confirmPwd.equals(pwd)) {
                Toast.makeText(getContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(captcha)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                final LoginDto dto = new LoginDto();
                dto.setLoginName(loginName);
                dto.setPassword(pwd);
                // The DTO carries the APP user type, a fixed version string and the captcha along
                // with the credentials.
                dto.setLoginUserType(LoginUserType.APP);
                dto.setVersionsNum("2.0");
                dto.setCaptcha(captcha);
                ApiManager.getInstance(getContext()).register(dto, new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiHandleUtil.httpException(e,getContext(),true);
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        // Login is recorded before the name and password are saved, and both
                        // happen before the broadcast and the MainActivity callback, so listeners
                        // see a logged-in user.
                        UserService.getInstance(getContext()).login(loginResult);

                        UserService.getInstance(getContext()).saveLoginNameAndPwd(loginName, pwd);
                        Toast.makeText(getContext(), "注册成功，已为您自动登录", Toast.LENGTH_SHORT).show();
                        getContext().sendBroadcast(new Intent("action_login_success"));
                        // MainActivity.mainActivity is a static reference that may be null when no
                        // main screen exists; it is checked before use.
                        if (MainActivity.mainActivity != null) {
                            MainActivity.mainActivity.onOnlogin();
                        }
                        ((Activity) getContext()).finish();
                    }
                });
            }
        } else if (v == getCaptchaBtn) {
            // The captcha goes to the text in the login-name field, so the login name is the phone
            // number.
            if (!PhoneUtil.isPhoneNumber(loginNameEdit.getText().toString())) {
                Toast.makeText(getContext(), "请输入11位手机号码", Toast.LENGTH_LONG).show();
            } else {
                // The button is disabled and labelled before the first tick so it cannot be tapped
                // again during the countdown.
                getCaptchaBtn.setEnabled(false);
                getCaptchaBtn.setText("60秒后重发");
                left = 60;
                // Timer runs its task on a background thread, so each tick posts to the UI thread
                // before it touches the button or the shared left counter.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                left--;
                                getCaptchaBtn.setText(left + "秒后重发");
                                // With left starting at 60 and a tick every 1000 ms, the 60th tick
                                // brings it to 0, cancels the timer and restores the button, about
                                // 60 seconds after the tap.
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
                ApiManager.getInstance(getContext()).sendRegisterCaptcha(dto, new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed send stops the countdown at once and re-enables the button;
                        // left is reset to 60 on the next tap.
                        ApiHandleUtil.httpException(e,getContext(),true);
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
    }

    /**
     * Seconds remaining in the captcha countdown; only the UI-thread tick and the captcha click
     * handler change it.
     */
    private int left = 60;
}
