/*
 * Shows five purchasable entry packages for a project type and lets the user either go to payment
 * for one or submit a game application. onCreate reads applyStatus and projectType from the
 * launching intent, and loadData starts two independent requests. The price request stores
 * applyPrice and fills the five rows through updateUI. The status request fills the two count
 * labels. Tapping a row forwards that package's comma-separated fields, plus projectType and
 * applyStatus, to ApplyPayActivity. OK calls commitGameApply and shows a confirmation dialog on
 * success.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ApplyPrice;
import com.ralreria.gaming.bean.ApplyStatus;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.view.CommonDialog;
import com.ralreria.gaming.view.LoadingDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class PriceSelectActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private View backImage,okBtn;
    private View priceLayout1,priceLayout2,priceLayout3,priceLayout4,priceLayout5;
    private TextView yeyuCountTv,zsCountTv;
    private TextView priceTv1,priceTv2,priceTv3,priceTv4,priceTv5,desTv1,desTv2,desTv3,desTv4,desTv5;

    private ProjectType projectType;
    /**
     * Comes from the "applyStatus" extra and defaults to 0. It is forwarded unchanged to
     * ApplyPayActivity, not refreshed from the status request.
     */
    private int applyStatus;
    /**
     * Null until the price request's onNext runs; the click handler checks this before any row is
     * handled.
     */
    private ApplyPrice applyPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatus = getIntent().getIntExtra("applyStatus",0);
        projectType = (ProjectType)getIntent().getSerializableExtra("projectType");
        setContentView(R.layout.activity_price_select);
        backImage = findViewById(R.id.backImage);
        okBtn = findViewById(R.id.okBtn);
        backImage.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        yeyuCountTv = (TextView)findViewById(R.id.yeyuCountTv);
        zsCountTv = (TextView)findViewById(R.id.zsCountTv);
        priceTv1 = (TextView)findViewById(R.id.priceTv1);
        priceTv2 = (TextView)findViewById(R.id.priceTv2);
        priceTv3 = (TextView)findViewById(R.id.priceTv3);
        priceTv4 = (TextView)findViewById(R.id.priceTv4);
        priceTv5 = (TextView)findViewById(R.id.priceTv5);
        desTv1 = (TextView)findViewById(R.id.desTv1);
        desTv2 = (TextView)findViewById(R.id.desTv2);
        desTv3 = (TextView)findViewById(R.id.desTv3);
        desTv4 = (TextView)findViewById(R.id.desTv4);
        desTv5 = (TextView)findViewById(R.id.desTv5);
        priceLayout1 = findViewById(R.id.priceLayout1);
        priceLayout2 = findViewById(R.id.priceLayout2);
        priceLayout3 = findViewById(R.id.priceLayout3);
        priceLayout4 = findViewById(R.id.priceLayout4);
        priceLayout5 = findViewById(R.id.priceLayout5);
        priceLayout1.setOnClickListener(this);
        priceLayout2.setOnClickListener(this);
        priceLayout3.setOnClickListener(this);
        priceLayout4.setOnClickListener(this);
        priceLayout5.setOnClickListener(this);
        // Statuses 1 and 2 hide only the submit button; the price rows stay tappable.
        if(applyStatus == 1 || applyStatus == 2){
            okBtn.setVisibility(View.GONE);
        }
        loadData();
    }

    private void loadData(){
        // The loading dialog covers only the price request. On success, dismiss runs in onNext and
        // again in onCompleted.
        LoadingDialog.show(this);
        // This local shadows the field but reads the same "projectType" extra.
        ProjectType projectType = (ProjectType)getIntent().getSerializableExtra("projectType");
        ApiManager.getInstance(this).getApplyPrice("android",projectType, new Subscriber<ApplyPrice>() {
            @Override
            public void onCompleted() {
                LoadingDialog.dissmiss(PriceSelectActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.dissmiss(PriceSelectActivity.this);
                ApiHandleUtil.httpException(e,PriceSelectActivity.this,true);
            }

            @Override
            public void onNext(ApplyPrice applyPrice) {
                LoadingDialog.dissmiss(PriceSelectActivity.this);
                PriceSelectActivity.this.applyPrice = applyPrice;
                updateUI(applyPrice);
            }
        });

        // Runs in parallel with the price request, has no loading dialog, and its result may
        // arrive before or after the prices.
        ApiManager.getInstance(this).getProjectApplyStatus(projectType, new Subscriber<ApplyStatus>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e,PriceSelectActivity.this,true);
            }

            @Override
            public void onNext(ApplyStatus applyStatus) {
                // code01 must hold at least two comma-separated fields. For "5,3", zsCountTv shows
                // "5" and yeyuCountTv shows "3"; with a single field, index 1 throws
                // ArrayIndexOutOfBoundsException.
                yeyuCountTv.setText(applyStatus.getCode01().split(",")[1]);
                zsCountTv.setText(applyStatus.getCode01().split(",")[0]);
            }
        });

    }

    /**
     * Each priceN string must split into at least four comma fields: for "p0,p1,p2,p3", p2 is
     * shown as the price and p3 as the description. With fewer fields, the index throws.
     */
    void updateUI(ApplyPrice applyPrice){
        priceTv1.setText(applyPrice.getPrice1().split(",")[2]);
        desTv1.setText(applyPrice.getPrice1().split(",")[3]);

        priceTv2.setText(applyPrice.getPrice2().split(",")[2]);
        desTv2.setText(applyPrice.getPrice2().split(",")[3]);

        priceTv3.setText(applyPrice.getPrice3().split(",")[2]);
        desTv3.setText(applyPrice.getPrice3().split(",")[3]);

        priceTv4.setText(applyPrice.getPrice4().split(",")[2]);
        desTv4.setText(applyPrice.getPrice4().split(",")[3]);

        priceTv5.setText(applyPrice.getPrice5().split(",")[2]);
        desTv5.setText(applyPrice.getPrice5().split(",")[3]);
    }

    @Override
    public void onClick(View v) {
        if(v == backImage){
            finish();
        }
        else if(v == okBtn){
            // Submits whether or not the price data has loaded. Failures go to ApiHandleUtil, and
            // onCompleted does nothing.
            ApiManager.getInstance(this).commitGameApply(projectType, new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ApiHandleUtil.httpException(e,PriceSelectActivity.this,true);
                }

                @Override
                public void onNext(String s) {
                    // Only shows the confirmation; the activity stays open.
                    new CommonDialog(PriceSelectActivity.this,"申请成功，请等待审核").alert();
                }
            });
        }
        else if(applyPrice == null){
            // Every price item depends on applyPrice, which loadData fills only after the price
            // request succeeds: until then a tap on an item does nothing.
        }
        else if(v == priceLayout1){

            // Item 1 is labelled as amateur entries and items 2 to 5 as formal entries. All items
            // pass the same field layout as updateUI, field 1 as the shopping code and field 2 as
            // the price.
            Intent intent = new Intent(this,ApplyPayActivity.class);
            // projectType is read again from the intent, the same extra the field was filled from
            // in onCreate.
            intent.putExtra("projectType",(ProjectType)getIntent().getSerializableExtra("projectType"));
            intent.putExtra("priceName","购买业余参赛次数（"+applyPrice.getPrice1().split(",")[3]+"）");
            intent.putExtra("price",applyPrice.getPrice1().split(",")[2]);
            intent.putExtra("shoppingCode",applyPrice.getPrice1().split(",")[1]);
            // Forwards the status this screen was launched with, not anything returned by
            // getProjectApplyStatus.
            intent.putExtra("applyStatus",applyStatus);
            startActivity(intent);
        }
        else if(v == priceLayout2){
            // Rows 2 to 5 repeat row 1's block with their own getPriceN. A change to the extras
            // sent must be made in all five branches.
            Intent intent = new Intent(this,ApplyPayActivity.class);
            intent.putExtra("projectType",(ProjectType)getIntent().getSerializableExtra("projectType"));
            intent.putExtra("priceName","购买正式参赛次数（"+applyPrice.getPrice2().split(",")[3]+"）");
            intent.putExtra("price",applyPrice.getPrice2().split(",")[2]);
            intent.putExtra("shoppingCode",applyPrice.getPrice2().split(",")[1]);
            intent.putExtra("applyStatus",applyStatus);
            startActivity(intent);
        }
        else if(v == priceLayout3){
            Intent intent = new Intent(this,ApplyPayActivity.class);
            intent.putExtra("projectType",(ProjectType)getIntent().getSerializableExtra("projectType"));
            intent.putExtra("priceName","购买正式参赛次数（"+applyPrice.getPrice3().split(",")[3]+"）");
            intent.putExtra("price",applyPrice.getPrice3().split(",")[2]);
            intent.putExtra("shoppingCode",applyPrice.getPrice3().split(",")[1]);
            intent.putExtra("applyStatus",applyStatus);
            startActivity(intent);
        }
        else if(v == priceLayout4){
            Intent intent = new Intent(this,ApplyPayActivity.class);
            intent.putExtra("projectType",(ProjectType)getIntent().getSerializableExtra("projectType"));
            intent.putExtra("priceName","购买正式参赛次数（"+applyPrice.getPrice4().split(",")[3]+"）");
            intent.putExtra("price",applyPrice.getPrice4().split(",")[2]);
            intent.putExtra("shoppingCode",applyPrice.getPrice4().split(",")[1]);
            intent.putExtra("applyStatus",applyStatus);
            startActivity(intent);
        }
        else if(v == priceLayout5){
            Intent intent = new Intent(this,ApplyPayActivity.class);
            intent.putExtra("projectType",(ProjectType)getIntent().getSerializableExtra("projectType"));
            intent.putExtra("priceName","购买正式参赛次数（"+applyPrice.getPrice5().split(",")[3]+"）");
            intent.putExtra("price",applyPrice.getPrice5().split(",")[2]);
            intent.putExtra("shoppingCode",applyPrice.getPrice5().split(",")[1]);
            intent.putExtra("applyStatus",applyStatus);
            startActivity(intent);
        }

    }
}
