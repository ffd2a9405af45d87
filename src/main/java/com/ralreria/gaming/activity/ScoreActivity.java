/*
 * Lets the user rate the app with a RatingBar. Each rating change sends one SCORE feedback with
 * the chosen value, shows a loading dialog while the request runs, and then shows a thank-you
 * alert that closes on OK.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Feedback;
import com.ralreria.gaming.bean.FeedbackType;
import com.ralreria.gaming.view.CommonDialog;
import com.ralreria.gaming.view.LoadingDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class ScoreActivity extends BaseAppCompatActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private View backImage;
    private RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == backImage){
            finish();
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Feedback feedback = new Feedback();
        feedback.setType(FeedbackType.SCORE);
        // The bar's float rating is widened to double for the feedback bean; for example 3.5f is
        // sent as 3.5.
        feedback.setScore((double) rating);
        LoadingDialog.getInstance(this).show();
        ApiManager.getInstance(this).feedback(feedback,new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.getInstance(ScoreActivity.this).dismiss();
                ApiHandleUtil.httpException(e,ScoreActivity.this,true);
            }

            @Override
            public void onNext(String s) {
                LoadingDialog.getInstance(ScoreActivity.this).dismiss();
                // A new dialog is built for each success; its OK listener closes only that dialog,
                // and the activity stays open.
                final CommonDialog dialog = new CommonDialog(ScoreActivity.this,"谢谢支持\n我们会继续努力的");
                dialog.alert(new CommonDialog.CommonDialogOkListener() {
                    @Override
                    public void onOk() {
                     dialog.dismiss();
                    }
                });
            }
        });
    }
}
