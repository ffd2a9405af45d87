/*
 * Shows one answer from the question list. The heading comes from the "title" extra, and the
 * question and answer come from the QaConfig.QaItem in the "qa" extra, both as sent by QaActivity.
 * Back closes the screen.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralreria.gaming.bean.QaConfig;
import com.cdsjrydjkj.bountygaming.android.R;

public class QaAnswerActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private View backBtn;
    private TextView titleTv,questionTv,answerTv;
    private String title;
    private QaConfig.QaItem qa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        title = getIntent().getStringExtra("title");
        // Both extras are read before the layout is set. If "qa" is absent, qa is null and the
        // first getTitle call throws.
        qa = (QaConfig.QaItem) getIntent().getSerializableExtra("qa");

        setContentView(R.layout.activity_qa_answer);

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        titleTv = (TextView)findViewById(R.id.titleTv);
        titleTv.setText(title);

        questionTv = (TextView)findViewById(R.id.questionTv);
        questionTv.setText(qa.getTitle());

        answerTv = (TextView)findViewById(R.id.answerTv);
        answerTv.setText(qa.getContent());

    }

    @Override
    public void onClick(View v) {
        if(v == backBtn){
            finish();
        }
    }

}
