/*
 * Shows the user's verification records and credit score. onCreate binds the views and starts two
 * independent requests. getMyVerifyInfo stores its list in verifyList and draws it with
 * handleVerified, or shows the not-verified layout on one specific error code. getMyCrediValue
 * fills in the score, the arc and the label. Tapping the ID card, photo or ali row opens the
 * matching editing screen with that row's Verify record. Any of the three request codes coming
 * back runs getMyVerifyInfo again, so edits made there show up here.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.ErrorCode;
import com.ralreria.gaming.bean.CreditValueDto;
import com.ralreria.gaming.bean.Verify;
import com.ralreria.gaming.bean.VerifyStatus;
import com.ralreria.gaming.bean.VerifyType;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.view.StepArcView;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

import rx.Subscriber;

public class VerifyActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult handles all three in the
     * same way.
     */
    public static final int REQUEST_CODE_IDCARD = 101;
    public static final int REQUEST_CODE_PHOTO = 102;
    public static final int REQUEST_CODE_ALI = 103;

    private View backBtn;

    private View notVerifyLayout;

    private View verifyInfoLayout;

    private View verifyBtn;

    private View idcardLayout;
    private View photoLayout;

    private ImageView idcardFront;
    private ImageView idcardBack;
    private ImageView photo1;
    private ImageView photo2;

    private TextView idcardStatus;
    private TextView photoStatus;

    private View aliDetailLayout;
    private TextView aliAccount;

    private View aliNotBindLayout;
    private View aliBindBtn;

    private ImageView idcardFrontPoint1;
    private ImageView idcardFrontPoint2;

    private ImageView photoPoint1;
    private ImageView photoPoint2;


    /**
     * Set only in getMyVerifyInfo's onNext. onClick reads it to choose the first screen and to
     * find the record handed to each editing screen.
     */
    private List<Verify> verifyList;

    private StepArcView stepArcView;

    private TextView creditScore;
    private TextView creditLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        notVerifyLayout = findViewById(R.id.notVerifyLayout);
        verifyInfoLayout = findViewById(R.id.verifyInfoLayout);
        verifyBtn = findViewById(R.id.verifyBtn);
        verifyBtn.setOnClickListener(this);

        idcardLayout = findViewById(R.id.idcardLayout);
        idcardLayout.setOnClickListener(this);
        photoLayout = findViewById(R.id.photoLayout);
        photoLayout.setOnClickListener(this);

        idcardFront = (ImageView) findViewById(R.id.idcardFront);
        idcardBack = (ImageView) findViewById(R.id.idcardBack);
        photo1 = (ImageView) findViewById(R.id.photo1);
        photo2 = (ImageView) findViewById(R.id.photo2);

        idcardStatus = (TextView) findViewById(R.id.idcardStatus);
        photoStatus = (TextView) findViewById(R.id.photoStatus);

        aliDetailLayout = findViewById(R.id.aliDetailLayout);
        aliAccount = (TextView) findViewById(R.id.aliAccount);

        aliNotBindLayout = findViewById(R.id.aliNotBindLayout);
        aliNotBindLayout.setOnClickListener(this);
        aliBindBtn = findViewById(R.id.aliBindBtn);
        aliBindBtn.setOnClickListener(this);

        idcardFrontPoint1 = (ImageView) findViewById(R.id.idcardFrontPoint1);
        idcardFrontPoint2 = (ImageView) findViewById(R.id.idcardFrontPoint2);
        photoPoint1 = (ImageView) findViewById(R.id.photoPoint1);
        photoPoint2 = (ImageView) findViewById(R.id.photoPoint2);

        stepArcView = (StepArcView) findViewById(R.id.stepArcView);
        creditScore = (TextView) findViewById(R.id.creditScore);
        creditLabel = (TextView) findViewById(R.id.creditLabel);

        getMyVerifyInfo();
        getMyCrediValue();
    }

    private void handleNotVerify() {
        notVerifyLayout.setVisibility(View.VISIBLE);
        verifyInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Walks every record and fills the section that matches its type. If two records share a type,
     * the later one overwrites the earlier one's images and status. Each non-empty image path also
     * turns its matching progress point yellow.
     */
    private void handleVerified(List<Verify> list) {
        notVerifyLayout.setVisibility(View.GONE);
        verifyInfoLayout.setVisibility(View.VISIBLE);
        boolean hasPhoto = false;
        for (Verify verify : list) {
            if (verify.getType() == VerifyType.CARD) {
                if (!TextUtils.isEmpty(verify.getCardidFront())) {
                    ImageHelper.getInstance(this).disPlayQiniuImage(verify.getCardidFront(), idcardFront);
                    idcardFrontPoint1.setImageResource(R.drawable.verify_main_point_yellow);
                }

                if (!TextUtils.isEmpty(verify.getCardidBack())) {
                    ImageHelper.getInstance(this).disPlayQiniuImage(verify.getCardidBack(), idcardBack);
                    idcardFrontPoint2.setImageResource(R.drawable.verify_main_point_yellow);
                }
                idcardStatus.setText(verify.getVerifyStatus().getName());

            }
            else if (verify.getType() == VerifyType.PHOTO) {
                hasPhoto = true;
                if (!TextUtils.isEmpty(verify.getPhoto1())) {
                    ImageHelper.getInstance(this).disPlayQiniuImage(verify.getPhoto1(), photo1);
                    photoPoint1.setImageResource(R.drawable.verify_main_point_yellow);
                }

                if (!TextUtils.isEmpty(verify.getPhoto2())) {
                    ImageHelper.getInstance(this).disPlayQiniuImage(verify.getPhoto2(), photo2);
                    photoPoint2.setImageResource(R.drawable.verify_main_point_yellow);
                }
                photoStatus.setText(verify.getVerifyStatus().getName());

            }
            else if (verify.getType() == VerifyType.ALI) {
                // An ali record whose status is NOINFO shows the bind prompt; any other status
                // shows the account and hides the prompt. With no ali record at all, neither
                // layout is touched here.
                if (verify.getVerifyStatus() == VerifyStatus.NOINFO) {
                    aliNotBindLayout.setVisibility(View.VISIBLE);
                } else {
                    aliDetailLayout.setVisibility(View.VISIBLE);
                    aliAccount.setText(verify.getAliAccount());
                    aliNotBindLayout.setVisibility(View.GONE);
                }
            }
        }
        // With no PHOTO record, the photo status shows an upload prompt instead of a status name;
        // the card status has no such fallback.
        if (!hasPhoto) {
            photoStatus.setText("请上传");
        }
    }

    private void getMyVerifyInfo() {
        ApiManager.getInstance(this).getMyVerifyInfo(new Subscriber<List<Verify>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ErrorCode errorCode = ApiHandleUtil.getErrorCodeFromException(e);
                // Error code 400801 shows the not-verified layout. Any other code, or an exception
                // that carries no error code, goes to the generic handler.
                if (errorCode != null && errorCode.getErrorCode().getCode() == 400801) {
                    handleNotVerify();
                } else {
                    ApiHandleUtil.httpException(e, VerifyActivity.this, true);
                }
            }

            @Override
            public void onNext(List<Verify> list) {
                verifyList = list;
                handleVerified(list);
            }
        });
    }


    private void getMyCrediValue() {
        ApiManager.getInstance(this).myCreditValue(new Subscriber<CreditValueDto>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, VerifyActivity.this, true);
            }

            @Override
            public void onNext(CreditValueDto creditValueDto) {
                // The score is shown as text and drawn on the arc against a maximum of 1000.
                creditScore.setText(creditValueDto.getCreditValue() + "");
                stepArcView.setCurrentCount(1000, creditValueDto.getCreditValue());
                // The label steps up by threshold. The green branch starts with the 600 label, and
                // each later check overwrites it, so 720 passes 650 and 700 but not 750 and ends
                // on the 700 label. Below 600 both texts turn orange-red. Exactly 0 gets its own
                // label, and every other value, negative ones included, gets the insufficient
                // label.
                if (creditValueDto.getCreditValue() >= 600) {
                    creditLabel.setTextColor(Color.rgb(47, 241, 2));
                    creditLabel.setText("信用中等");
                    creditScore.setTextColor(Color.rgb(47, 241, 2));
                    if (creditValueDto.getCreditValue() >= 650) {
                        creditLabel.setText("信用良好");
                    }
                    if (creditValueDto.getCreditValue() >= 700) {
                        creditLabel.setText("信用优秀");
                    }
                    if (creditValueDto.getCreditValue() >= 750) {
                        creditLabel.setText("信用极好");
                    }
                } else {
                    creditLabel.setTextColor(Color.rgb(255, 70, 0));
                    creditScore.setTextColor(Color.rgb(255, 70, 0));
                    if(creditValueDto.getCreditValue()==0){
                        creditLabel.setText("没有信用");
                    }else{
                        creditLabel.setText("信用不足");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        }
        else if (v == verifyBtn) {
            // With no records yet, the agreement screen opens first and then opens the ID card
            // screen itself; otherwise the ID card screen opens directly.
            if (verifyList == null || verifyList.size() == 0) {
                Intent intent = new Intent(VerifyActivity.this, VerifyAgreementActivity.class);
                startActivityForResult(intent, REQUEST_CODE_IDCARD);
            }
            else {
                Intent intent = new Intent(VerifyActivity.this, VerifyIdCardActivity.class);
                startActivityForResult(intent, REQUEST_CODE_IDCARD);
            }
        }
        else if (v == aliBindBtn) {
        }
        else if (v == idcardLayout) {
            Intent intent = new Intent(VerifyActivity.this, VerifyIdCardActivity.class);
            // When several records match, the last one is passed, since each putExtra under
            // "verify" replaces the one before; with no match the screen starts without the extra.
            for (Verify verify : verifyList) {
                if (verify.getType() == VerifyType.CARD) {
                    intent.putExtra("verify", verify);
                }
            }
            startActivityForResult(intent, REQUEST_CODE_IDCARD);
        }
        else if (v == photoLayout) {
            Intent intent = new Intent(VerifyActivity.this, VerifyPhotoActivity.class);
            for (Verify verify : verifyList) {
                if (verify.getType() == VerifyType.PHOTO) {
                    intent.putExtra("verify", verify);
                }
            }
            startActivityForResult(intent, REQUEST_CODE_PHOTO);
        }
        else if (v == aliNotBindLayout) {
            Intent intent = new Intent(VerifyActivity.this, VerifyAliActivity.class);
            for (Verify verify : verifyList) {
                if (verify.getType() == VerifyType.ALI) {
                    intent.putExtra("verify", verify);
                }
            }
            startActivityForResult(intent, REQUEST_CODE_ALI);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored, so any return from these screens, a cancel
        // included, reloads the verification list. The credit value is not reloaded.
        if (requestCode == REQUEST_CODE_IDCARD || requestCode == REQUEST_CODE_PHOTO || requestCode == REQUEST_CODE_ALI) {
            getMyVerifyInfo();
        }
    }
}
