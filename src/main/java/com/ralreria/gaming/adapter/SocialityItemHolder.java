/*
 * Binds one UserSociality to a row with its nickname, description, avatar and a status button
 * whose role depends on whether a prop id is given. With no prop id the button shows the relation
 * status and, unless the user is already followed, sends a follow request and redraws itself from
 * the updated status. With a prop id it becomes a give button that sends that prop to the row's
 * user. Clicking the avatar opens PersonalActivity for that user.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.activity.PersonalActivity;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.RelationStatus;
import com.ralreria.gaming.bean.RelationType;
import com.ralreria.gaming.bean.UserSociality;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.view.CommonDialog;
import com.ralreria.gaming.view.LoadingDialog;
import com.yancy.imageselector.R;

import rx.Subscriber;

public class SocialityItemHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView icon;
    private TextView nameTv;
    private TextView signTv;
    private TextView relationStatusTv;

    public SocialityItemHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // The icon id comes from the image selector library's R, which this file imports as R; the
        // other ids name the app's R in full.
        icon = (ImageView) itemView.findViewById(R.id.icon);
        nameTv = (TextView) itemView.findViewById(com.cdsjrydjkj.bountygaming.android.R.id.nameTv);
        signTv = (TextView) itemView.findViewById(com.cdsjrydjkj.bountygaming.android.R.id.signTv);
        relationStatusTv = (TextView) itemView.findViewById(com.cdsjrydjkj.bountygaming.android.R.id.relationStatusTv);
    }

    /**
     * Called from setData and again from the follow callback, so each call sets the button's text,
     * background and listener afresh.
     */
    private void updateRelationStatusTv(RelationType relationType, UserSociality userSociality, String giveUserPropId) {
        // An empty or null prop id selects the relation-status mode, since TextUtils.isEmpty
        // treats both alike.
        if (TextUtils.isEmpty(giveUserPropId)) {
            // For the EXTEND relation type the button is hidden, but it still gets its text,
            // background and listener below.
            if (relationType == RelationType.EXTEND) {
                relationStatusTv.setVisibility(View.GONE);
            } else {
                relationStatusTv.setVisibility(View.VISIBLE);
            }
            relationStatusTv.setText(userSociality.getRelationStatus().getShowName());
            // CARE_BOTH and CARE_HIM both mean the user is already followed, so the button gets
            // the plain background and no click.
            if(userSociality.getRelationStatus() == RelationStatus.CARE_BOTH || userSociality.getRelationStatus() == RelationStatus.CARE_HIM){
                relationStatusTv.setBackgroundResource(com.cdsjrydjkj.bountygaming.android.R.drawable.sociality_status_bg);
                relationStatusTv.setOnClickListener(null);
            }else {
                relationStatusTv.setBackgroundResource(com.cdsjrydjkj.bountygaming.android.R.drawable.sociality_status_add_bg);
                relationStatusTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiManager.getInstance(context).careOthers(userSociality.getRelationUserId(), new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(String userId) {
                                // A successful follow turns CARE_ME into CARE_BOTH and any other
                                // status into CARE_HIM. For example, a user who already follows
                                // back becomes mutual.
                                if(userSociality.getRelationStatus() == RelationStatus.CARE_ME){
                                    userSociality.setRelationStatus(RelationStatus.CARE_BOTH);
                                }else {
                                    userSociality.setRelationStatus(RelationStatus.CARE_HIM);
                                }
                                // Redrawing through this same method now takes the no-click
                                // branch, since the new status is CARE_BOTH or CARE_HIM.
                                updateRelationStatusTv(relationType, userSociality, giveUserPropId);
                            }
                        });
                    }
                });
            }
        } else {
            relationStatusTv.setBackgroundResource(com.cdsjrydjkj.bountygaming.android.R.drawable.sociality_status_add_bg);
            relationStatusTv.setText("赠送");
            relationStatusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog is dismissed in both onError and onNext, so it closes on
                    // either an error or a result.
                    LoadingDialog.show(context);
                    ApiManager.getInstance(context).giveProp(userSociality.getRelationUserId(), giveUserPropId, new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dissmiss(context);
                            ApiHandleUtil.httpException(e, context, true);
                        }

                        @Override
                        public void onNext(String userId) {
                            LoadingDialog.dissmiss(context);
                            CommonDialog commonDialog = new CommonDialog(context, "赠送成功");
                            commonDialog.alert();
                        }
                    });
                }
            });
        }
    }

    /**
     * The relation type and prop id are the same for every row of one adapter; only userSociality
     * varies from row to row.
     */
    public void setData(RelationType relationType, UserSociality userSociality, String giveUserPropId) {
        // With no user detail, only the name is shown; the sign, status, icon and their clicks of
        // the user a recycled row had before are cleared.
        if (userSociality == null || userSociality.getRelationUserDetail() == null) {
            nameTv.setText("未找到此人");
            signTv.setText("");
            relationStatusTv.setText("");
            relationStatusTv.setOnClickListener(null);
            icon.setImageDrawable(null);
            icon.setOnClickListener(null);
            return;
        }
        nameTv.setText(userSociality.getRelationUserDetail().getNickname());
        signTv.setText(userSociality.getRelationUserDetail().getDescription());
        updateRelationStatusTv(relationType, userSociality, giveUserPropId);

        // With no header path the icon is cleared, so a recycled row does not show the old avatar.
        if (userSociality.getRelationUserDetail().getHeaderFilePath() != null) {
            ImageHelper.getInstance(context).disPlayQiniuImage(userSociality.getRelationUserDetail().getHeaderFilePath(), icon);
        } else {
            icon.setImageDrawable(null);
        }
        // The user id is read from the bound object when the click happens.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalActivity.class);
                // PersonalActivity receives the relation user's id under the "userId" key.
                intent.putExtra("userId", userSociality.getRelationUserId());
                context.startActivity(intent);
            }
        });
    }
}
