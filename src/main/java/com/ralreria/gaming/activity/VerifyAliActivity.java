/*
 * Runs a three-step flow for binding an ali account, switching between layouts. Tapping bindBtn
 * hides layout1 and shows layout3, where a captcha is sent to the logged-in user's phone and
 * checked with validateBindAliCaptcha. A passing result swaps layout3 for layout2, where the name
 * and the account (typed twice) are sent with the same captcha text through bindAliAccount.
 * Success closes the screen. The left field holds the resend countdown and is shared between the
 * send-button timer and the UI thread.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ModifyAliDto;
import com.ralreria.gaming.bean.ValidateBindAliCaptchaResult;
import com.ralreria.gaming.bean.Verify;
import com.ralreria.gaming.service.UserService;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class VerifyAliActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private View backBtn;
    private View bindBtn;
    private View collectBtn;
    private View nextBtn;
    private Button sendBtn;
    /**
     * Visibility moves through these in order: layout1, then layout3 for the captcha step, then
     * layout2 for the account form.
     */
    private View layout1;
    private View layout2;
    private View layout3;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText captchaEdit;
    private EditText aliAccountEdit;
    private EditText aliAccountRepeatEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_ali);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        bindBtn = findViewById(R.id.bindBtn);
        bindBtn.setOnClickListener(this);
        collectBtn = findViewById(R.id.collectBtn);
        collectBtn.setOnClickListener(this);
        sendBtn = findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(this);
        nextBtn = findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        nameEdit = findViewById(R.id.nameEdit);
        aliAccountEdit = findViewById(R.id.aliAccountEdit);
        aliAccountRepeatEdit = findViewById(R.id.aliAccountRepeatEdit);
        phoneEdit = findViewById(R.id.phoneEdit);
        captchaEdit = findViewById(R.id.captchaEdit);
        init();
    }

    /**
     * Masks the current user's phone by keeping the first three characters and everything from
     * index 7, with four asterisks for indexes 3 to 6. For example, 12345678901 becomes
     * 123****8901.
     */
    private void init() {
        String phone = UserService.getInstance(this).getCurrentLoginUser().getPhone();
        phone = phone.substring(0,3) + "****" + phone.substring(7,phone.length());
        phoneEdit.setText(phone);
    }

    @Override
    public void onClick(View v) {
        if(v == backBtn) {
            finish();
        } else if(v == bindBtn) {
            layout1.setVisibility(View.GONE);
            layout3.setVisibility(View.VISIBLE);
        } else if(v == collectBtn) {
            bindAliAccount();
        } else if(v == sendBtn) {
            // The captcha request is sent and the countdown starts at once, without waiting for a
            // response. The button is disabled only in sendCaptcha's onNext and is enabled again
            // when the count reaches zero.
            sendCaptcha();
            sendBtn.setText("60秒后重发");
            // TimerTask runs on a background thread, so each tick posts to the UI thread to touch
            // left and sendBtn. The first tick comes after 1000 ms and then one every 1000 ms.
            // left goes 60 to 59 on the first tick, so it reaches 0 on the sixtieth tick, when the
            // label is reset.
            Timer timer = new Timer();
            left = 60;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            left--;
                            sendBtn.setText(left + "秒后重发");
                            if (left <= 0) {
                                // The local timer is captured from the enclosing scope so the UI
                                // runnable can stop it once the count ends.
                                timer.cancel();
                                sendBtn.setEnabled(true);
                                sendBtn.setText("发送验证码");
                            }
                        }
                    });
                }
            },1000,1000);
        } else if(v == nextBtn) {
            // The captcha is checked on the server. Only the pass flag of the result decides
            // whether to advance to layout2.
            String captcha = captchaEdit.getText().toString();
            if(TextUtils.isEmpty(captcha)) {
                Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                return;
            }
            ApiManager.getInstance(this).validateBindAliCaptcha(captcha, new Subscriber<ValidateBindAliCaptchaResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ApiHandleUtil.httpException(e,VerifyAliActivity.this,true);
                }

                @Override
                public void onNext(ValidateBindAliCaptchaResult validateBindAliCaptchaResult) {
                    if(validateBindAliCaptchaResult.getPass()) {
                        layout3.setVisibility(View.GONE);
                        layout2.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(VerifyAliActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Countdown seconds, reset to 60 on every send tap and changed only inside runOnUiThread.
     */
    int left = 60;

    private void sendCaptcha() {
        ApiManager.getInstance(this).sendBindAliCaptcha(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e,VerifyAliActivity.this,true);
            }

            @Override
            public void onNext(String result) {
                // The button is disabled only after the server answers. If the send fails, the
                // button stays enabled while the label still counts down.
                sendBtn.setEnabled(false);
            }
        });
    }

    /**
     * Checks that the account is present and matches its repeat, then submits it with the name and
     * the captcha text still in captchaEdit from the layout3 step.
     */
    private void bindAliAccount() {
        String aliAccount = aliAccountEdit.getText().toString();
        String aliAccountRepeat = aliAccountRepeatEdit.getText().toString();
        if(TextUtils.isEmpty(aliAccount)) {
            Toast.makeText(this,"请输入支付宝账号",Toast.LENGTH_SHORT).show();
            return;
        }
        // Plain String equality, so a difference in case or spacing counts as a mismatch.
        if(!aliAccount.equals(aliAccountRepeat)) {
            Toast.makeText(this,"两次账号不一致",Toast.LENGTH_SHORT).show();
            return;
        }
        String captcha = captchaEdit.getText().toString();
        ModifyAliDto dto = new ModifyAliDto();
        dto.setAliAccount(aliAccount);
        dto.setCaptcha(captcha);
        dto.setAliName(nameEdit.getText().toString());
        ApiManager.getInstance(this).bindAliAccount(dto, new Subscriber<Verify>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e,VerifyAliActivity.this,true);
            }

            @Override
            public void onNext(Verify verify) {
                // Only onNext closes the screen. Errors go to ApiHandleUtil and leave the form
                // open for another try.
                Toast.makeText(VerifyAliActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
