/*
 * Runs the payment step of an application. It reads the purchase details from the launching intent
 * and loads price and coupon data for the shopping code. The user picks a coupon through
 * ApplyCouponActivity and a payment channel through the radio group, and confirmPay then asks the
 * server to create the order. The server's reply chooses the path. For ALI, the SDK payment runs
 * on a worker thread. For WX, the request goes to the WeChat app while a background loop polls the
 * order until it is paid or the activity is destroyed. On success, both paths mark the project
 * type as applied and open ApplyPaySuccessActivity with the same projectType and applyStatus.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.BuyInvitationReturnDto;
import com.ralreria.gaming.bean.ConfirmPay;
import com.ralreria.gaming.bean.Order;
import com.ralreria.gaming.bean.PayType;
import com.ralreria.gaming.bean.PriceAndCoupon;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.bean.UserProp;
import com.ralreria.gaming.bean.WeixinPayInfo;
import com.ralreria.gaming.pay.PayResult;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.view.MyRadioGroup;
import com.cdsjrydjkj.bountygaming.android.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ApplyPayActivity extends BaseAppCompatActivity implements View.OnClickListener, MyRadioGroup.OnCheckedChangeListener {

    /**
     * Changed only by onCheckedChanged; confirmPay sends it to the server, but the channel
     * actually used is the one in the server reply.
     */
    private PayType selectPayType = PayType.ALI;//默认支付方式为支付宝

    private View backBtn;
    private View confirmBtn;
    private ProjectType projectType;
    private String price;
    private String priceName;
    private String shoppingCode;
    /**
     * Stays null until the reply requested in onCreate arrives; it is passed to the coupon screen
     * and used to count coupons and compute the discounted price.
     */
    private PriceAndCoupon priceAndCoupon;
    private TextView orginalPriceTv;
    private TextView priceNameTv;
    private View couponLayout;
    private TextView couponAmountTv;
    private TextView realPriceTv;
    /**
     * Set from the coupon screen's result; null means no coupon, and then no coupon id is put into
     * the ConfirmPay request.
     */
    private UserProp selectedCoupon;
    private MyRadioGroup payRadioGroup;
    private RadioButton aliRadioButton;
    private RadioButton weixinRadioButton;

    private IWXAPI api;
    /**
     * Not used on this screen; it is forwarded unchanged to the success screen, which decides from
     * it where its OK button leads.
     */
    private int applyStatus;
    /**
     * Shared by the UI thread and the polling thread; clearing it ends the polling loop and stops
     * a second paid reply from opening the success screen again.
     */
    private boolean isRunning = true;
    private boolean isPayed=false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the WX polling loop once this screen is gone.
        isRunning=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout so the text views can be filled right after they are
        // found.
        projectType = (ProjectType) getIntent().getSerializableExtra("projectType");
        price=getIntent().getStringExtra("price");
        priceName=getIntent().getStringExtra("priceName");
        shoppingCode= getIntent().getStringExtra("shoppingCode");
        applyStatus=getIntent().getIntExtra("applyStatus",0);
        setContentView(R.layout.activity_apply_pay);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        confirmBtn=findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        orginalPriceTv= (TextView) findViewById(R.id.orginalPriceTv);
        priceNameTv= (TextView) findViewById(R.id.priceNameTv);
        priceNameTv.setText(priceName);
        orginalPriceTv.setText(price);

        couponLayout=findViewById(R.id.couponLayout);
        couponLayout.setOnClickListener(this);
        couponAmountTv=(TextView)findViewById(R.id.couponAmountTv);

        realPriceTv=(TextView)findViewById(R.id.realPriceTv);

        payRadioGroup=(MyRadioGroup)findViewById(R.id.payRadioGroup);
        aliRadioButton=(RadioButton)findViewById(R.id.aliRadioButton);
        weixinRadioButton=(RadioButton)findViewById(R.id.weixinRadioButton);
        // Checked before the listener is attached, so the initial selection comes from the field
        // default rather than a callback.
        payRadioGroup.check(R.id.aliRadioButton);
        payRadioGroup.setOnCheckedChangeListener(this);

        // Registering the app id is needed before sendReq can hand a payment request to the WeChat
        // app.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        ApiManager.getInstance(this).getPriceAndCoupon(shoppingCode, new Subscriber<PriceAndCoupon>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, ApplyPayActivity.this, true);
            }

            @Override
            public void onNext(PriceAndCoupon result) {
                priceAndCoupon = result;
                // The label shows only usable coupons; for example, three coupons with a positive
                // amount that are not yet overdue give "3个可用".
                couponAmountTv.setText(getAvailableCouponCount(priceAndCoupon) + "个可用");
            }
        });
    }
    /**
     * Builds the request from the selected channel, the project type and the optional coupon id,
     * then lets the server's reply decide between payByAli and payByWeixin.
     */
    private void confirmPay(){
        ConfirmPay confirmPay=new ConfirmPay();
        if(selectPayType==null){
            Toast.makeText(this,"请选择支付方式",Toast.LENGTH_SHORT).show();
        }
        confirmPay.setPayType(selectPayType);
        confirmPay.setProjectType(projectType);
        if(selectedCoupon!=null){
            confirmPay.setCouponUserPropId(selectedCoupon.getId());
        }

        ApiManager.getInstance(this).confirmPay(shoppingCode, confirmPay.getCouponUserPropId(), confirmPay.getPayType(), new Subscriber<BuyInvitationReturnDto>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
               ApiHandleUtil.httpException(e,ApplyPayActivity.this,true);
            }

            @Override
            public void onNext(BuyInvitationReturnDto orderReturnDto) {

                String aliOrderInfo=orderReturnDto.getAliPayInfo();
                // Only ALI and WX are handled; any other pay type in the reply does nothing.
                if(orderReturnDto.getPayType()==PayType.ALI){
                    payByAli(aliOrderInfo);
                }
                else if(orderReturnDto.getPayType()==PayType.WX){
                   payByWeixin(orderReturnDto);
                }

            }
        });

    }


    /**
     * payV2 blocks until the SDK returns, so it runs on a new thread; the result is then handled
     * on the UI thread.
     */
    private void payByAli(final String orderInfo){
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ApplyPayActivity.this);
                //orderInfo为服务器返回的支付宝订单信息
                final Map<String, String> result = alipay.payV2(orderInfo, true);
                // Toasts and activity starts must run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayResult payResult = new PayResult(result);
                        String resultInfo = payResult.getResult();

                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(ApplyPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            finish();
                            Intent intent = new Intent(ApplyPayActivity.this, ApplyPaySuccessActivity.class);
                            intent.putExtra("projectType", projectType);
                            intent.putExtra("applyStatus",applyStatus);
                            intent.putExtra("description", "你已获得《" + projectType.getName() + "》职业选手选拔赛参赛资格\n前往赛事界面报名吧！" );
                            // Marks the project type as applied before the success screen opens,
                            // so the rest of the app sees the new state.
                            UserService.getInstance(ApplyPayActivity.this).setApplied(projectType);
                            startActivity(intent);
                            finish();
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            Toast.makeText(ApplyPayActivity.this, "支付失败：" + payResult.getResult(),Toast.LENGTH_SHORT).show();
                            Log.e("peace", "payResult===="+payResult.getResult() );
                        }
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Fills a PayReq from server-signed fields, starts polling, and then sends the request;
     * payment success is detected by the polling, not by a callback in this class.
     */
    private void payByWeixin(BuyInvitationReturnDto buyInvitationReturnDto){

        WeixinPayInfo weixinPayInfo=buyInvitationReturnDto.getWeixinPayInfo();

        PayReq request=new PayReq();
        request.appId=weixinPayInfo.getAppId();
        request.partnerId=weixinPayInfo.getPartnerId();
        request.prepayId=weixinPayInfo.getPrepayId();
        request.nonceStr=weixinPayInfo.getNonceStr();
        request.timeStamp=weixinPayInfo.getTimeStamp();
        // The package value is a fixed string for app payments rather than a value from the
        // server.
        request.packageValue="Sign=WXPay";
        request.sign=weixinPayInfo.getSign();

        // Captured as a final local so the polling thread can use it.
        final Long orderId=buyInvitationReturnDto.getOrderId();
        // 轮询订单支付状态，直到页面结束
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps 1.5 seconds and then fires one asynchronous lookup without
                // waiting for it, so replies can overlap. An interrupt only prints the trace and
                // the loop goes on.
                while(isRunning){
                    Log.e("peace","checkIsPayed>>>>");
                    try {
                        Thread.sleep(1500L);
                        checkIsPayed(orderId);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // Sent after polling has started, so the order is already being checked while the user
        // pays.
        api.sendReq(request);
    }

    /**
     * Makes one asynchronous order lookup. Errors are only logged, and the next poll tries again.
     */
    private void checkIsPayed(Long id){
        ApiManager.getInstance(this).getOrderById(id, new Subscriber<Order>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("peace","onError");
                e.printStackTrace();
            }

            @Override
            public void onNext(Order order) {
                // Unpaid replies are ignored; the next poll retries.
                if(order.getIsPayed()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ApplyPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            finish();
                            Intent intent = new Intent(ApplyPayActivity.this, ApplyPaySuccessActivity.class);
                            intent.putExtra("description", "你已获得《" + projectType.getName() + "》职业选手选拔赛参赛资格\n前往赛事界面报名吧！" );
                            intent.putExtra("projectType", projectType);
                            intent.putExtra("applyStatus",applyStatus);

                            UserService.getInstance(ApplyPayActivity.this).setApplied(projectType);
                           // Several paid replies can arrive from overlapping polls; only the
                           // first one, while isRunning is still true, clears the flag and starts
                           // the success screen.
                           if(isRunning) {
                              isRunning=false;
                               startActivity(intent);
                               finish();
                            }

                        }
                    });
                }
            }
        });
    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by reference against the views found in onCreate.
        if(v==backBtn){
            finish();
        }
        else if(v==confirmBtn){
            confirmPay();
        }else if(v==couponLayout){
            Intent intent=new Intent(this,ApplyCouponActivity.class);
            intent.putExtra("priceAndCoupon",priceAndCoupon);
            // Request code 100 is not checked in onActivityResult, so any result reaching this
            // screen is treated as the coupon choice.
            startActivityForResult(intent,100);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data, for example when the coupon screen is left with back, the coupon is
        // cleared and the label shows the available count again.
        if(data==null){
            selectedCoupon=null;
            couponAmountTv.setText(getAvailableCouponCount(priceAndCoupon) + "个可用");
            return;
        }
        UserProp userProp=(UserProp)data.getSerializableExtra("selectCoupon");
        if(userProp!=null){
            selectedCoupon=userProp;
            couponAmountTv.setText(userProp.getProp().getName());
            // The real price is original minus discount in double arithmetic, turned into text;
            // for example, 100 minus 20 shows "80.0".
            realPriceTv.setText(priceAndCoupon.getOriginalPrice().doubleValue()-userProp.getProp().getDiscountAmount().doubleValue()+"");
        }else{
            selectedCoupon=null;
            couponAmountTv.setText(getAvailableCouponCount(priceAndCoupon) + "个可用");
        }

    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        // Any checked id other than the ALI button selects WX.
        if (checkedId == aliRadioButton.getId()) {
            selectPayType = PayType.ALI;
        } else {
            selectPayType = PayType.WX;
        }
    }

    /**
     * Counts coupons whose amount is above zero and whose overdue date is after the server time,
     * so the device clock plays no part. A null or empty list gives 0. Example: one coupon with
     * amount 1 that is still valid, one with amount 0, and one with amount 2 that is past the
     * server time gives 1.
     */
    public int getAvailableCouponCount(PriceAndCoupon priceAndCoupon) {
        int count = 0;
        List<UserProp> couponList = priceAndCoupon.getCouponList();
        if (couponList != null && priceAndCoupon.getCouponList().size() > 0) {
            for (UserProp userProp : priceAndCoupon.getCouponList()) {
                if (userProp.getAmount() > 0 && userProp.getOverdueDate().getTime() > priceAndCoupon.getServerTime().getTime()) {
                    count++;
                }
            }
        }
        return count;
    }
}
