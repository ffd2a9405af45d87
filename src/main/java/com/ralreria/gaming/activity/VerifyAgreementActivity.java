/*
 * Shows the verification agreement. Confirming opens VerifyIdCardActivity and closes this screen,
 * while back only closes it.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cdsjrydjkj.bountygaming.android.R;

public class VerifyAgreementActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private View backImage;
    private View okBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_agreement);
        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        okBtn = findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            finish();
        }
        else if (v == okBtn) {
            // Finishing right after starting the ID card screen takes this screen off the back
            // stack, so leaving the ID card screen does not come back here.
            startActivity(new Intent(VerifyAgreementActivity.this, VerifyIdCardActivity.class));
            finish();
        }
    }
}
