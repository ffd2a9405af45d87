/*
 * Shows the success text passed in by the payment screen and decides where OK leads. When
 * applyStatus is 0 or 3, OK only closes the screen; for other values it opens ApplyActivity for
 * the same project type. Back always just closes.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralreria.gaming.bean.ProjectType;
import com.cdsjrydjkj.bountygaming.android.R;

public class ApplyPaySuccessActivity extends BaseAppCompatActivity implements View.OnClickListener{
    private View backImage;
    private TextView desTv;
    private View okBtn;
    private View icon;
    private ProjectType projectType;
    /**
     * Defaults to 0 when the extra is missing, and in that case OK only closes the screen.
     */
    private int applyStatus;//报名状态

	 @Override
     protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           projectType=(ProjectType)getIntent().getSerializableExtra("projectType");
           applyStatus=getIntent().getIntExtra("applyStatus",0);
           setContentView(R.layout.activity_apply_pay_success);
           backImage=findViewById(R.id.backImage);
           backImage.setOnClickListener(this);
           okBtn=findViewById(R.id.okBtn);
           okBtn.setOnClickListener(this);
           desTv=(TextView)findViewById(R.id.desTv);
           desTv.setText(getIntent().getStringExtra("description"));
           // The id comes from the image selector library's R class, not the app's own R.
           icon=findViewById(com.yancy.imageselector.R.id.icon);
     }


     @Override
     protected void onResume() {
           super.onResume();
     }


     @Override
     public void onClick(View v) {
          if(v==backImage){
             finish();
           }
           else if(v==okBtn){
                 // For example, applyStatus 1 skips this branch and opens ApplyActivity, then
                 // closes this screen.
                 if(applyStatus==0||applyStatus==3){
                       finish();
                   }else {
                       Intent intent=new Intent(this,ApplyActivity.class);
                       intent.putExtra("projectType",projectType);
                       startActivity(intent);
                       finish();
                   }
                }
       }

  }
