/*
 * Shows the agreement layout and closes itself when the back image is tapped.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.view.View;

import com.cdsjrydjkj.bountygaming.android.R;

public class AgreementActivity extends BaseAppCompatActivity implements View.OnClickListener{
    private View backImage, okBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        okBtn = findViewById(R.id.okBtn);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view reference, so only the stored back image reacts here.
        if (v == backImage) {
            finish();
        }
    }
}
