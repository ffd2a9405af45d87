/*
 * Collects a feedback message and a contact detail and submits them to the server. On submit, both
 * fields must be non-empty. A Feedback object is then filled with the app version, text, contact
 * and the FEEDBACK type, and sent through ApiManager while an in-layout loading overlay is shown.
 * A successful reply opens a thank-you CommonDialog whose OK button closes the dialog and the
 * activity; errors go to ApiHandleUtil.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Feedback;
import com.ralreria.gaming.bean.FeedbackType;
import com.ralreria.gaming.util.CommonUtil;
import com.ralreria.gaming.view.CommonDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class FeedbackActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private View backImage;
    private EditText editText;
    private EditText contactEdit;
    private Button submitBtn;
    private View loadingLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        backImage=findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        editText= (EditText) findViewById(R.id.feedbackEdit);
        contactEdit= (EditText) findViewById(R.id.contactEdit);
        submitBtn= (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);
        loadingLayout=findViewById(R.id.loadingLayout);
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            finish();
        }else if(v == submitBtn){
            String content=editText.getText().toString();
            String contact=contactEdit.getText().toString();
            // Content is checked before contact, so when both are empty only the content prompt
            // appears. Each failure returns before the overlay is shown.
            if(TextUtils.isEmpty(content)){
                Toast.makeText(this,"请填写您的意见或建议", Toast.LENGTH_LONG).show();
                return;
            }
            if(TextUtils.isEmpty(contact)){
                Toast.makeText(this,"请填写您的联系方式", Toast.LENGTH_LONG).show();
                return;
            }
            loadingLayout.setVisibility(View.VISIBLE);

            Feedback feedback=new Feedback();
            // Appending an empty string turns the version returned by CommonUtil into the text
            // form passed to the setter.
            feedback.setAppVersion(CommonUtil.getVersion(this)+"");
            feedback.setContent(content);
            feedback.setType(FeedbackType.FEEDBACK);
            feedback.setContact(contact);
            ApiManager.getInstance(this).feedback(feedback, new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    // In RxJava a stream ends with either onCompleted or onError, so the overlay
                    // is hidden in both. After success, onNext runs first, so the thank-you dialog
                    // is already up when the overlay goes away.
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable e) {
                    ApiHandleUtil.httpException(e,FeedbackActivity.this,true);
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onNext(String s) {
                    final CommonDialog dialog=new CommonDialog(FeedbackActivity.this,"谢谢您的反馈，我们将尽快处理您的反馈。");
                    dialog.alert(new CommonDialog.CommonDialogOkListener() {
                        @Override
                        public void onOk() {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            });
        }
    }
}
