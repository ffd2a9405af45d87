/*
 * Lets the user choose one of six fixed withdrawal amounts and request a payout to the Alipay
 * account taken from the Account in the intent. The price buttons act as a single-choice group:
 * selectPriceBtn disables and highlights the chosen button and sets selectAmount, which withDraw
 * sends through ApiManager. After the server accepts, a worker thread waits two seconds. It then,
 * on the UI thread, closes the loading dialog, lowers the shown balance and opens
 * WithdrawSuccessActivity with the account and amount.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Account;
import com.ralreria.gaming.bean.Cash;
import com.ralreria.gaming.view.LoadingDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 提现
 */

public class WithdrawActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private Button priceBtn10;
    private Button priceBtn50;
    private Button priceBtn100;
    private Button priceBtn500;
    private Button priceBtn2000;
    private Button priceBtn50000;
    /**
     * The six amount buttons in display order. selectPriceBtn walks this list to reset every
     * button except the chosen one.
     */
    private List<Button> priceBtnList = new ArrayList<>();
    /**
     * Whole amount in yuan for the selected button. initPriceBtns sets it to 10 before any tap.
     */
    private int selectAmount;
    private TextView aliAccountTv;
    private TextView balanceTv;
    private Button okBtn;
    private View backBtn;
    private Account account;
    /**
     * Local copy of the withdrawable amount. It is shown in balanceTv and lowered after each
     * accepted request.
     */
    double balance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        account = (Account) getIntent().getSerializableExtra("account");
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        aliAccountTv = (TextView) findViewById(R.id.aliAccountTv);
        balanceTv = (TextView) findViewById(R.id.balanceTv);
        // An empty account shows a prompt to bind Alipay during real-name verification instead of
        // an account.
        if (TextUtils.isEmpty(account.getAliAccount())){
            aliAccountTv.setText("请在实名认证中绑定支付宝");
        }else{
            aliAccountTv.setText(account.getAliAccount());
        }

        // The BigDecimal becomes a double for display, so for example 123.5 is shown between the
        // balance prefix and the yuan suffix.
        balance = account.getCanWithdrawGold().doubleValue();
        balanceTv.setText("余额：" + balance + "元");

        priceBtn10 = (Button) findViewById(R.id.priceBtn10);
        priceBtn50 = (Button) findViewById(R.id.priceBtn50);
        priceBtn100 = (Button) findViewById(R.id.priceBtn100);
        priceBtn500 = (Button) findViewById(R.id.priceBtn500);
        priceBtn2000 = (Button) findViewById(R.id.priceBtn2000);
        priceBtn50000 = (Button) findViewById(R.id.priceBtn50000);

        priceBtnList.add(priceBtn10);
        priceBtnList.add(priceBtn50);
        priceBtnList.add(priceBtn100);
        priceBtnList.add(priceBtn500);
        priceBtnList.add(priceBtn2000);
        priceBtnList.add(priceBtn50000);

        okBtn = (Button) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
        initPriceBtns();

    }

    /**
     * The chosen button is disabled, so tapping it again does nothing, and turns orange; every
     * other button is enabled and grey. The amount is then picked by identity comparison, and a
     * button outside the six leaves selectAmount unchanged.
     */
    private void selectPriceBtn(Button button){
        for (Button btn : priceBtnList){
            if (btn == button){
                btn.setEnabled(false);
                btn.setTextColor(Color.parseColor("#ff9806"));
            }else{
                btn.setEnabled(true);
                btn.setTextColor(Color.parseColor("#999999"));
            }
        }

        if (button == priceBtn10){
            selectAmount = 10;
        }else if (button == priceBtn50){
            selectAmount = 50;
        }else if (button == priceBtn100){
            selectAmount = 100;
        }else if (button == priceBtn500){
            selectAmount = 500;
        }else if (button == priceBtn2000){
            selectAmount = 2000;
        }else if (button == priceBtn50000){
            selectAmount = 50000;
        }
    }

    private void initPriceBtns() {

        for (Button btn : priceBtnList){
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPriceBtn((Button) v);
                }
            });
        }
        // Preselects the 10 button, so okBtn always has an amount to send.
        selectPriceBtn(priceBtn10);
    }

    private void withDraw(){
        Cash cash = new Cash();
        // selectAmount is an int, so the request carries a whole number; 50 becomes BigDecimal 50.
        cash.setWithdrawMoney(BigDecimal.valueOf(selectAmount));
        cash.setAliAccount(account.getAliAccount());
        // This dialog is dismissed only in the onNext path, after the delay.
        LoadingDialog.show(WithdrawActivity.this);
        ApiManager.getInstance(WithdrawActivity.this).applyCash(cash, new Subscriber<Cash>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, WithdrawActivity.this, true);
            }

            @Override
            public void onNext(final Cash cash) {
                // The two-second sleep runs off the UI thread, so the view changes that follow
                // must be posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            WithdrawActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.dissmiss(WithdrawActivity.this);
                                    // The balance drops locally by the selected amount, for
                                    // example 120.0 - 50 = 70.0. balanceTv then shows the bare
                                    // number, without the prefix used in onCreate.
                                    WithdrawActivity.this.balance = balance - selectAmount;
                                    balanceTv.setText(balance + "");
                                    Intent intent = new Intent(WithdrawActivity.this, WithdrawSuccessActivity.class);
                                    intent.putExtra("aliAccount", account.getAliAccount());
                                    // Sent as an int extra, which WithdrawSuccessActivity reads
                                    // with getIntExtra.
                                    intent.putExtra("amount", selectAmount);
                                    startActivity(intent);
                                }
                            });

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn){
            finish();
        }else if (v == okBtn){
            // The request uses whichever amount is currently selected.
            withDraw();
        }
    }
}
