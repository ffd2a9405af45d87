/*
 * Lets the user pick one coupon and returns it to the caller. onCreate reads the PriceAndCoupon
 * extra and builds one radio row for each coupon whose amount is not 0. Each row's radio id is the
 * coupon's propId, and a map from that id to the UserProp lets onCheckedChanged turn a checked id
 * into selectCoupon. Leaving by the back image or the system back key sets result 100 with
 * "selectCoupon" only when a coupon is selected. With no coupon selected, setResult is not called,
 * and the caller gets the default RESULT_CANCELED.
 */
package com.ralreria.gaming.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralreria.gaming.bean.PriceAndCoupon;
import com.ralreria.gaming.bean.UserProp;
import com.ralreria.gaming.view.MyRadioGroup;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class ApplyCouponActivity extends BaseAppCompatActivity implements View.OnClickListener,
        MyRadioGroup.OnCheckedChangeListener {
    private View backBtn;
    private MyRadioGroup couponRadioGroup;
    /**
     * Null means no coupon is chosen, including when the not-use option is checked.
     */
    private UserProp selectCoupon;
    /**
     * Keys are radio ids made from propId cast to int. A duplicate propId overwrites the earlier
     * entry, and a long above Integer.MAX_VALUE wraps, so 4294967297 becomes 1.
     */
    private Map<Integer, UserProp> radioCoupons = new HashMap<>();

    private PriceAndCoupon priceAndCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        priceAndCoupon = (PriceAndCoupon) getIntent().getSerializableExtra("priceAndCoupon");

        setContentView(R.layout.activity_apply_coupon);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        couponRadioGroup = findViewById(R.id.couponRadioGroup);
        // Rows are added before the listener is attached and before the not-use option is checked,
        // so the map is complete when the first check event arrives.
        init();

        couponRadioGroup.setOnCheckedChangeListener(this);
        couponRadioGroup.check(R.id.notUseRadioButton);
    }

    public void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null extra or an empty coupon list builds no rows, leaving only the options from the
        // layout.
        if (priceAndCoupon != null && priceAndCoupon.getCouponList().size() > 0) {
            for (UserProp userProp :priceAndCoupon.getCouponList()) {
                // Coupons whose amount converts to 0 get no row, so they cannot be selected.
                if (userProp.getAmount().intValue() == 0){
                    continue;
                }

                View view = layoutInflater.inflate(R.layout.apply_coupon_item, null);
                RadioButton radioButton = view.findViewById(R.id.radioButton);
                // The coupon's propId is reused as the radio id so the checked id can be looked up
                // in radioCoupons.
                radioButton.setId((int)userProp.getPropId().longValue());
                radioCoupons.put(radioButton.getId(), userProp);

                TextView discountAmountTv = view.findViewById(R.id.discountAmountTv);
                discountAmountTv.setText("￥" + userProp.getProp().getDiscountAmount().doubleValue());

                TextView useAmountTv = view.findViewById(R.id.useAmountTv);
                useAmountTv.setText("满"+userProp.getProp().getUseAmount().doubleValue()+"元可用");

                TextView counponNameTv = view.findViewById(R.id.counponNameTv);
                counponNameTv.setText(userProp.getProp().getName());

                TextView overdueDateTv = view.findViewById(R.id.overdueDateTv);
                // Without an overdue date, the text view keeps whatever the layout gives it.
                if (userProp.getOverdueDate() != null){
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    overdueDateTv.setText(sdf.format(userProp.getOverdueDate()) + "到期");
                }

                // Each row fills the group's width and is 94dp tall, converted to pixels for the
                // screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dp2px(94));
                couponRadioGroup.addView(view, params);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // Mirrors the back-image path so both ways of leaving return the same result.
        if (selectCoupon != null){
            Intent intent = new Intent();
            intent.putExtra("selectCoupon", selectCoupon);
            setResult(100, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            if (selectCoupon != null){
                Intent intent = new Intent();
                intent.putExtra("selectCoupon", selectCoupon);
                setResult(100, intent);
            }
            finish();
        }
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        // An id with no map entry, such as the not-use button, clears the selection.
        if (radioCoupons.get(checkedId) != null) {
            selectCoupon = radioCoupons.get(checkedId);
        } else {
            selectCoupon = null;
        }

    }
}
