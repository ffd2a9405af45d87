/*
 * Builds a question-and-answer screen from the QaConfig that ConfigFileService provides. Each
 * QaConfig.Qa gets an inflated block headed by its sort text, with one row per detail item showing
 * that item's title. Tapping a row opens QaAnswerActivity with the block heading as "title" and
 * the QaItem as the serializable "qa". The nested Qa and QaBlock classes are plain serializable
 * holders that upView does not use.
 */
package com.ralreria.gaming.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreria.gaming.bean.QaConfig;
import com.ralreria.gaming.service.ConfigFileService;
import com.cdsjrydjkj.bountygaming.android.R;

import java.io.Serializable;
import java.util.List;

public class QaActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private View backBtn;
    private LinearLayout container;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qa);
        // upView inflates every block and row with this, so it must be set before upView runs.
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        container = (LinearLayout)findViewById(R.id.container);
        // The list is built once here; onResume does not rebuild it.
        upView();
    }

    private void upView(){
        QaConfig qaConfig = ConfigFileService.getInstance(this).getQaConfig();
        List<QaConfig.Qa> qaBlockList = qaConfig.getQa();

        // Declared final so the row click listeners can capture the block's sort text.
        for(final QaConfig.Qa qaBlock : qaBlockList){
            // Inflating with a null parent means the layout params on the root of qa_block are
            // ignored. The view only gets params from container when it is added.
            View v = inflater.inflate(R.layout.qa_block,null);
            TextView titleTv = (TextView)v.findViewById(R.id.titleTv);
            titleTv.setText(qaBlock.getSort());
            LinearLayout qaListLayout = (LinearLayout)v.findViewById(R.id.qaListLayout);
            for (int i=0;i<qaBlock.getDetails().size();i++){
                final QaConfig.QaItem qa = qaBlock.getDetails().get(i);
                View qaItemView = inflater.inflate(R.layout.qa_item,null);
                TextView questionTv = (TextView)qaItemView.findViewById(R.id.questionTv);
                questionTv.setText(qa.getTitle());
                qaListLayout.addView(qaItemView);

                View line = qaItemView.findViewById(R.id.line);
                // Only the last row of each block loses its divider; a block with a single item
                // shows none.
                if(i == qaBlock.getDetails().size()-1){
                    line.setVisibility(View.GONE);
                }
                qaItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(QaActivity.this,QaAnswerActivity.class);
                        intent.putExtra("title",qaBlock.getSort());
                        // The QaItem travels as a Serializable extra; QaAnswerActivity casts it
                        // back to QaConfig.QaItem.
                        intent.putExtra("qa",qa);
                        startActivity(intent);
                    }
                });
            }

            // Each block is attached only after all its rows have been added.
            container.addView(v);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        if(v == backBtn){
            finish();
        }
    }



    /**
     * Separate from QaConfig.Qa, which is what upView actually reads.
     */
    public static final class Qa implements Serializable{
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

    public static class QaBlock implements Serializable{
        private String title;
        private List<Qa> qaList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Qa> getQaList() {
            return qaList;
        }

        public void setQaList(List<Qa> qaList) {
            this.qaList = qaList;
        }
    }
}
