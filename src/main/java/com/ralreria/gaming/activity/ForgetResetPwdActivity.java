/*
 * Second step of password recovery: takes a new password twice and submits it with the resetId
 * received in the launching intent. After local checks on length and matching,
 * ApiManager.forgetRestPassword sends the request. Success shows a toast telling the user to log
 * in with the new password and closes the screen; errors go to ApiHandleUtil.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ForgetResetPasswordDto;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

/**
 * 重置密码
 */

public class ForgetResetPwdActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private View goBackBtn;
    private EditText pwdEdit;
    private EditText confirmEdit;
    private View resetBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_reset_pwd);
        goBackBtn=findViewById(R.id.backImage);
        goBackBtn.setOnClickListener(this);
        resetBtn=findViewById(R.id.resetBtn);
        resetBtn.setOnClickListener(this);
        pwdEdit= (EditText) findViewById(R.id.pwdEdit);
        confirmEdit= (EditText) findViewById(R.id.confirmPwdEdit);
    }

    @Override
    public void onClick(View view) {
        if (view == goBackBtn) {
            finish();
        }else if(view == resetBtn){
            String password=pwdEdit.getText().toString();
            String confirmPassword=confirmEdit.getText().toString();

            // Passwords shorter than six characters fail, so "12345" is rejected and "123456"
            // passes.
            if(TextUtils.isEmpty(password) || password.length()<6){
                Toast.makeText(this,"请输入六位以上的密码",Toast.LENGTH_LONG).show();
                return;
            }

            // The comparison is exact and case-sensitive, so confirming "Abc123" with "abc123" is
            // refused.
            if(!password.equals(confirmPassword)){
                Toast.makeText(this,"两次密码不一致",Toast.LENGTH_LONG).show();
                return;
            }

            ForgetResetPasswordDto dto=new ForgetResetPasswordDto();
            // getStringExtra yields null if the activity was started without the resetId extra
            // that ForgetPwdActivity puts in.
            dto.setResetId(getIntent().getStringExtra("resetId"));
            dto.setPassword(password);
            ApiManager.getInstance(this).forgetRestPassword(dto, new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ApiHandleUtil.httpException(e,ForgetResetPwdActivity.this,true);
                }

                @Override
                public void onNext(String s) {
                    Toast.makeText(ForgetResetPwdActivity.this,"重置密码成功，请使用新密码登录",Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }
    }
}
