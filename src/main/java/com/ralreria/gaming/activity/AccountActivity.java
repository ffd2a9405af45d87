/*
 * Shows the user's account balances and is the entry point for withdrawing. The balances come from
 * ApiManager.getAccount: init() starts the request, and onNext stores the Account in a field and
 * fills the text views. Tapping withdraw checks the stored Account's Ali account and then opens
 * WithdrawActivity for a result. Any return from an activity started for a result calls init()
 * again, so the balances refresh. The withdraw-record button opens its own screen without any
 * data.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Account;
import com.ralreria.gaming.view.CommonDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class AccountActivity extends BaseAppCompatActivity implements View.OnClickListener{
    private View backBtn, balanceBtn, withdrawRecordBtn;
    private TextView canWithdrawTv, totalTv, withdrawTv, competionRewardTv, systemRewardTv,
     teamRewardTv, extendRewardTv;
    private View goWithdrawBtn;
    /**
     * Null until the first onNext; the withdraw click reads it and passes it along.
     */
    private Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        balanceBtn = findViewById(R.id.balanceBtn);
        balanceBtn.setOnClickListener(this);

        withdrawRecordBtn = findViewById(R.id.withdrawRecordBtn);
        withdrawRecordBtn.setOnClickListener(this);

        canWithdrawTv = findViewById(R.id.canWithdrawTv);
        totalTv = findViewById(R.id.totalTv);
        withdrawTv = findViewById(R.id.withdrawTv);
        competionRewardTv = findViewById(R.id.competionRewardTv);
        systemRewardTv = findViewById(R.id.systemRewardTv);
        teamRewardTv = findViewById(R.id.teamRewardTv);
        extendRewardTv = findViewById(R.id.extendRewardTv);

        goWithdrawBtn = findViewById(R.id.goWithdrawBtn);
        goWithdrawBtn.setOnClickListener(this);

        init();
    }

    /**
     * Runs once from onCreate and again after every activity result, so every call replaces the
     * stored Account.
     */
    private void init() {
        ApiManager.getInstance(AccountActivity.this).getAccount(new Subscriber<Account>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures go to the shared HTTP handler; the views and the stored Account keep
                // their previous values.
                ApiHandleUtil.httpException(e, AccountActivity.this, true);
            }

            @Override
            public void onNext(Account account) {
                AccountActivity.this.account = account;
                showAccountInfo(account);
            }
        });
    }

    private void showAccountInfo(Account account) {

        // This code makes the withdraw button visible only here, after an Account has been stored.
        goWithdrawBtn.setVisibility(View.VISIBLE);
        // Each amount is shown as its double value followed by 元, so an amount of 10 displays as
        // 10.0元 and 12.5 as 12.5元.
        canWithdrawTv.setText(account.getCanWithdrawGold().doubleValue() + "元");
        totalTv.setText(account.getGold().doubleValue() + "元");
        withdrawTv.setText(account.getWithdrawGold().doubleValue() + "元");
        competionRewardTv.setText(account.getGameGold().doubleValue() + "元");
        systemRewardTv.setText(account.getSystemGold().doubleValue() + "元");
        teamRewardTv.setText(account.getTeamGold().doubleValue() + "元");
        extendRewardTv.setText(account.getCanWithdrawGold().doubleValue() + "元");
    }

    @Override
    public void onClick(View v) {
       if (v == backBtn) {
           finish();
       } else if (v == goWithdrawBtn) {

           // TextUtils.isEmpty treats both null and "" as missing, and either case shows the
           // dialog instead of opening the withdraw screen.
           if (TextUtils.isEmpty(account.getAliAccount())){
               final CommonDialog commonDialog = new CommonDialog(this, "请先在实名认证中绑定支付宝账号");
               commonDialog.alert(new CommonDialog.CommonDialogOkListener() {
                   @Override
                   public void onOk() {
                       commonDialog.dismiss();
                   }
               });
           } else {
               /**
                * 提现
                */
               Intent intent = new Intent(AccountActivity.this, WithdrawActivity.class);
               // The Account instance from the last fetch is handed to the withdraw screen as the
               // "account" extra.
               intent.putExtra("account", account);
               startActivityForResult(intent, 101);
           }
       } else if (v == withdrawRecordBtn) {
           startActivity(new Intent(AccountActivity.this, WithdrawRecordActivity.class));
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches whatever the request code or result code, so the balances update even when the
        // withdraw screen is left without finishing.
        init();
    }
}
