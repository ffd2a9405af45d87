/*
 * Lets the user redeem a gift-bag code. Pressing commit reads the code field, rejects an empty
 * entry with a toast, and otherwise calls ApiManager.redeem while a LoadingDialog covers the
 * screen. The result arrives as a list of Box rewards, which is shown in a RewardDialog; failures
 * go to ApiHandleUtil for reporting. The back button just finishes the activity.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Box;
import com.ralreria.gaming.view.LoadingDialog;
import com.ralreria.gaming.view.RewardDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

import rx.Subscriber;

/**
 * 兑换礼包
 */

public class ExchangeGiftBagActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private View backBtn;
    private EditText codeEdit;
    private View commitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exchange_gift_bag);

        backBtn=findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        codeEdit= (EditText) findViewById(R.id.codeEdit);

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
        }else if (v == commitBtn){
            String code=codeEdit.getText().toString();

            // An empty field stops here, before the dialog opens or any request is made, so no
            // loading dialog is left open.
            if (TextUtils.isEmpty(code)){
                Toast.makeText(this,"请输入兑换码",Toast.LENGTH_SHORT).show();
                return;
            }

            LoadingDialog.show(this);
            ApiManager.getInstance(this).redeem(code, new Subscriber<List<Box>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // onCompleted is empty, so the dialog is dismissed in both onError and onNext;
                    // dropping either call would leave the loading dialog on screen after that
                    // outcome.
                    LoadingDialog.dissmiss(ExchangeGiftBagActivity.this);
                    ApiHandleUtil.httpException(e,ExchangeGiftBagActivity.this,true);
                }

                @Override
                public void onNext(List<Box> boxes) {
                    LoadingDialog.dissmiss(ExchangeGiftBagActivity.this);
                    new RewardDialog(ExchangeGiftBagActivity.this,boxes).show();
                }
            });
        }
    }
}
