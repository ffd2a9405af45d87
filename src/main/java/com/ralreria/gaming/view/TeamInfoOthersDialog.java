/*
 * Fills the dialog's views once, in the constructor, from the Team it was given, and afterwards
 * only reacts to clicks. onClick tells the two buttons apart by comparing the clicked view with
 * the stored fields. The apply branch disables its button and sends applyTeam with the team's id
 * on an IO thread. The answer is handled on the main thread: a success shows a toast and
 * dismisses, and a failure re-enables the button and passes the error to ApiHandleUtil.
 */
package com.ralreria.gaming.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Team;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Another team's details, with a button that asks to join it. The request only goes to the team's
 * captain: on success the dialog closes and says so; on error it stays open.
 */
public class TeamInfoOthersDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept after construction only for its id, which the apply request sends.
     */
    private Team team;
    private View closeBtn;
    private View applyBtn;

    public TeamInfoOthersDialog(Context context, Team team) {
        super(context, R.style.Theme_Dialog_From_Top);
        this.team = team;
        // The content view must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.dialog_team_info_others);

        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
        applyBtn = findViewById(R.id.applyBtn);
        applyBtn.setOnClickListener(this);

        ImageView logoImage = (ImageView) findViewById(R.id.logoImage);
        TextView chineseNameTv = (TextView) findViewById(R.id.chineseNameTv);
        TextView englishNameTv = (TextView) findViewById(R.id.englishNameTv);
        TextView teamIdTv = (TextView) findViewById(R.id.teamIdTv);
        TextView memberTv = (TextView) findViewById(R.id.memberTv);
        TextView addressTv = (TextView) findViewById(R.id.addressTv);
        TextView descriptionTv = (TextView) findViewById(R.id.descriptionTv);

        // An empty logo leaves the image view as the layout draws it.
        if (!TextUtils.isEmpty(team.getLogo())) {
            ImageHelper.getInstance(context).disPlayQiniuImage(team.getLogo(), logoImage);
        }
        chineseNameTv.setText(team.getChineseName());
        englishNameTv.setText(team.getEnglishName());
        teamIdTv.setText("ID:" + team.getFriendCode());
        // As in TeamSearchActivity, a team holds at most 10 members.
        memberTv.setText("成员：" + team.getMemberNumber() + "/" + 10);
        // The province is shown only together with a city, so a province with an empty city leaves
        // the address view as laid out.
        if (!TextUtils.isEmpty(team.getCity())) {
            addressTv.setText(team.getProvince() + "  " + team.getCity());
        }
        if (!TextUtils.isEmpty(team.getDescription())) {
            descriptionTv.setText(team.getDescription());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            dismiss();
        } else if (v == applyBtn) {
            // Held in a final local so the anonymous subscriber can use it for the toast and the
            // error handler.
            final Context context = getContext();
            // Disabled before the request so repeated taps send one application at a time. Only
            // onError turns it back on, since a success dismisses the dialog.
            applyBtn.setEnabled(false);
            ApiManager.getInstance(context).getApiManagerService().applyTeam(team.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    applyBtn.setEnabled(true);
                    ApiHandleUtil.httpException(e, context, true);
                }

                @Override
                public void onNext(String s) {
                    Toast.makeText(context, "申请已发送，请等待队长同意", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
        }
    }
}
