/*
 * Shows a pre-filled confirmation dialog for joining a competition, where the user picks one of
 * two entry options and submits. The constructor fills in the two remaining-count labels and wires
 * every clickable view to onClick. Clicking either option row updates the check icons and the type
 * field. OK sends projectType, code and the current type to confirmApply. On success, a
 * CommonDialog is shown on CompetitionJoinActivity.instance and this dialog closes.
 */
package com.ralreria.gaming.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreria.gaming.activity.CompetitionJoinActivity;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ProjectType;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class CompetitionJoinConfirmDialog extends Dialog implements View.OnClickListener{

    private Button okBtn;
    private Button cancelBtn;
    private CommonDialogOkListener okListener;

    private LinearLayout layout1;
    private LinearLayout layout2;
    private ImageView icon1;
    private ImageView icon2;
    private TextView countTv1;
    private TextView countTv2;
    /**
     * The entry option sent to confirmApply: 0 for the first row and 1 for the second. It starts
     * at 0, so pressing OK without touching a row submits option 0.
     */
    private int type = 0;
    private ProjectType projectType;
    private String code;

    public interface CommonDialogOkListener{
        public void onOk();
    }

    /**
     * Sets only the theme and inflates no layout, so okBtn, the rows and the icons stay null.
     * onClick needs the other constructor.
     */
    public CompetitionJoinConfirmDialog(Context context, int res) {
        super(context, res);
    }


    public CompetitionJoinConfirmDialog(Context context, int count1,int count2, ProjectType projectType,String code) {
        super(context, R.style.Theme_Dialog_From_Top);
        setContentView(R.layout.dialog_competition_join_confirm);
        this.projectType = projectType;
        this.code = code;

        okBtn = (Button) findViewById(R.id.okBtn);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout1.setOnClickListener(this);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout2.setOnClickListener(this);

        icon1 = (ImageView) findViewById(R.id.icon1);
        icon2 = (ImageView) findViewById(R.id.icon2);
        countTv1 = (TextView) findViewById(R.id.countTv1);
        countTv2 = (TextView) findViewById(R.id.countTv2);

        // Each count goes into the label text as-is. For example, count1 = 3 puts "3" between the
        // fixed prefix and suffix.
        countTv1.setText("(剩余"+count1+"次）");
        countTv2.setText("(剩余"+count2+"次）");
    }

    @Override
    public void onClick(View v) {
        if (v == okBtn) {
            if (okListener != null) {
                // Runs before the request is sent, so it fires whether or not the apply later
                // succeeds.
                okListener.onOk();
            }
            ApiManager.getInstance(getContext()).confirmApply(projectType, code,  type, new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On failure the dialog stays open, so the user can change the option and
                    // press OK again.
                    ApiHandleUtil.httpException(e, getContext(), true);
                }

                @Override
                public void onNext(String str) {
                    // The success message is anchored on the activity's static instance, not on
                    // this dialog's context, so it stays up after dismiss() closes this dialog.
                    new CommonDialog(CompetitionJoinActivity.instance, "报名成功，战队满5人获得参赛编号").alert();
                    dismiss();
                }
            });

        }else if(v == cancelBtn){
            dismiss();
        }else if(layout1 == v){
            // The two rows act as a radio pair. Each branch sets both icons, so exactly one row
            // shows as checked.
            icon1.setImageResource(R.drawable.team_member_manage_checked);
            icon2.setImageResource(R.drawable.team_member_manage_uncheck);
            type = 0;
        } else if(v == layout2){
            icon1.setImageResource(R.drawable.team_member_manage_uncheck);
            icon2.setImageResource(R.drawable.team_member_manage_checked);
            type = 1;
        }
    }

}
