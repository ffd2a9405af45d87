/*
 * Runs the sign-up screen: on create it wires the buttons and starts a background lookup of
 * location info, and every tap then goes through onClick. The captcha button checks the phone
 * number, disables itself for a 60-second countdown driven by a Timer that posts each tick to the
 * UI thread, and requests an SMS code; a failed request ends the countdown at once. The register
 * button checks the fields in order, sends a LoginDto, and on success logs the user in, saves the
 * credentials, broadcasts a login event and closes.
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
import com.ralreria.gaming.bean.LoginDto;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.SendCaptchaDto;
import com.ralreria.gaming.core.LoginUserType;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.LocationUtils;
import com.ralreria.gaming.util.PhoneUtil;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class RegisterActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private View goBackBtn;
    private EditText loginNameEdit;
    private EditText captchaEdit;
    private EditText pwdEdit;
    private EditText confirmPwdEdit;
    private View registerBtn;
    private TextView getCaptchaBtn;
    /**
     * Seconds left before the captcha button can be used again; reset to 60 on each request and
     * only changed on the UI thread.
     */
    private int left = 60;
    private LocationUtils.LocationInfo locationInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        loginNameEdit = (EditText) findViewById(R.id.loginNameEdit);
        goBackBtn = findViewById(R.id.backImage);
        goBackBtn.setOnClickListener(this);
        confirmPwdEdit = ((EditText) findViewById(R.id.confirmPwdEdit));
        captchaEdit = ((EditText) findViewById(R.id.captchaEdit));
        getCaptchaBtn = (TextView) findViewById(R.id.getCaptchaBtn);
        getCaptchaBtn.setOnClickListener(this);
        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        registerBtn = findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(this);

        // The location lookup runs on its own thread so that onCreate does not wait for it; the
        // field is written from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                locationInfo = LocationUtils.getCNBylocation(RegisterActivity.this, null);
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        if(view == goBackBtn){
            // Opens the login screen without calling finish, so this activity stays on the back
            // stack.
            startActivity(new Intent(this , LoginActivity.class));
        }else if(view == registerBtn){
            final String loginName = loginNameEdit.getText().toString();
            final String pwd = pwdEdit.getText().toString();
            String confirmPwd = confirmPwdEdit.getText().toString();
            String captcha = captchaEdit.getText().toString();
            // Only the first failing check shows its toast. Because an empty password is rejected
            // before the match check, an empty confirmation can only pass together with a
            // non-empty equal password.
            if(TextUtils.isEmpty(loginName)){
                Toast.makeText(this , "请输入登录名", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(pwd)){
                Toast.makeText(this , "请输入密码", Toast.LENGTH_SHORT).show();
            }else if(!confirmPwd.equals(pwd)){
                Toast.makeText(this , "两次密码不一致", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(captcha)){
                Toast.makeText(this , "请输入验证码", Toast.LENGTH_SHORT).show();
            }else{
                LoginDto dto = new LoginDto();
                dto.setLoginName(loginName);
                dto.setPassword( pwd);
                // The user type and the version string are fixed here; only the name, password and
                // captcha come from the form.
                dto.setLoginUserType(LoginUserType.APP);
                dto.setVersionsNum("2.0");
                dto.setCaptcha(captcha);
                ApiManager.getInstance(this).register(dto , new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are shown through the shared HTTP error handler; the form stays
                        // filled so the user can retry.
                        ApiHandleUtil.httpException(e , RegisterActivity.this , true);
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        // Login state is stored before the broadcast is sent, so receivers of
                        // "action_login_success" already see the logged-in user.
                        UserService.getInstance(RegisterActivity.this).login(loginResult);
                        UserService.getInstance(RegisterActivity.this).saveLoginNameAndPwd(loginName , pwd);
                        Toast.makeText(RegisterActivity.this , "注册成功，已为您自动登录",  Toast.LENGTH_SHORT).show();
                        RegisterActivity.this.sendBroadcast(new Intent("action_login_success"));
                        finish();
                    }
                });
            }
        }else if(view == getCaptchaBtn){
            String phoneNumber = loginNameEdit.getText().toString();
           // The number is checked before the countdown starts, so an invalid number neither
           // disables the button nor sends a request.
           if(!PhoneUtil.isPhoneNumber(phoneNumber)){
               Toast.makeText(this,"请输入11位手机号码",Toast.LENGTH_LONG).show();
           }else{
               left = 60;
               // Disabling the button at once stops a second tap from starting another timer and
               // another request while this one runs.
               getCaptchaBtn.setEnabled(false);
               getCaptchaBtn.setText("60秒后重发");
               final Timer timer = new Timer();
               // The first tick comes after 1000 ms and then every 1000 ms. Example: tick 1 shows
               // 59, and tick 60 brings left to 0, which cancels the timer and restores the
               // button.
               timer.schedule(new TimerTask() {
                   @Override
                   public void run() {
                       // TimerTask runs on the Timer's own thread, so the counter and the button
                       // are changed only inside runOnUiThread.
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               left--;
                               getCaptchaBtn.setText(left+"秒后重发");
                               if(left <= 0){
                                   timer.cancel();
                                   getCaptchaBtn.setEnabled(true);
                                   getCaptchaBtn.setText("获取验证码");
                               }
                           }
                       });
                   }
               },1000,1000);
               SendCaptchaDto sendCaptchaDto = new SendCaptchaDto();
               sendCaptchaDto.setPhone(loginNameEdit.getText().toString());
               ApiManager.getInstance(this).sendRegisterCaptcha(sendCaptchaDto,new Subscriber<String>() {
                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onError(Throwable e) {
                       ApiHandleUtil.httpException(e , RegisterActivity.this , true);
                       // A failed send ends the countdown early so the user can ask for a new code
                       // straight away.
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
}
