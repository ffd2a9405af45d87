/*
 * Shows one red packet in a dialog and lets the user open it. The packet constructor inflates the
 * layout, binds the views and calls setData. setData fills the texts, sets which sections are
 * visible from the receive status and packet type, and wires the click listeners. Opening calls
 * receiveRedpacket. On success, a rotate animation plays; when it ends, setData runs again with
 * the returned packet, the listener is told, a reverse animation plays, and an overdue result
 * shows an alert.
 */
package com.ralreria.gaming.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.activity.PersonalActivity;
import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.RedPacket;
import com.ralreria.gaming.bean.RedPacketReceiveStatus;
import com.ralreria.gaming.bean.RedPacketType;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

import java.text.SimpleDateFormat;

import rx.Subscriber;

public class RedPacketDialog extends Dialog implements View.OnClickListener {
    /**
     * The view animated when the packet is opened.
     */
    private View rootLayout;

    private TextView typeTv;
    private TextView putTv;
    private TextView yuanTv;
    private TextView overdueDateTv;
    private TextView amountTv;
    private TextView failOverdueTv;
    private ImageView openImage, header1, header2;
    private View amountLayout;
    private View headerLayout;
    private TextView inviteLabel, nameTv1, nameTv2, joinLabelTv;


    /**
     * Receives the packet returned by the server once the first rotation has ended.
     */
    public interface OnReceiveListener {
        void onReceive(RedPacket redPacket);
    }

    /**
     * Sets neither the layout nor any field; only the packet constructor does.
     */
    public RedPacketDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private RedPacket redPacket;
    /**
     * Called without a null check when opening finishes, so it must be non-null before the open
     * image is clicked.
     */
    OnReceiveListener onReceiveListener;

    public RedPacketDialog(Context context, RedPacket redPacket, OnReceiveListener onReceiveListener) {
        super(context, R.style.Theme_Dialog_From_Top);
        this.redPacket = redPacket;
        this.onReceiveListener = onReceiveListener;
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.dialog_redpacket);
        rootLayout = findViewById(R.id.rootLayout);

        typeTv = findViewById(R.id.typeTv);
        putTv = findViewById(R.id.putTv);
        yuanTv = findViewById(R.id.yuanTv);
        overdueDateTv = findViewById(R.id.overdueDateTv);
        failOverdueTv = findViewById(R.id.failOverdueTv);
        amountTv = findViewById(R.id.amountTv);
        openImage = findViewById(R.id.openImage);
        header1 = findViewById(R.id.header1);
        header2 = findViewById(R.id.header2);
        amountLayout = findViewById(R.id.amountLayout);
        headerLayout = findViewById(R.id.headerLayout);
        inviteLabel = findViewById(R.id.inviteLabel);
        nameTv1 = findViewById(R.id.nameTv1);
        nameTv2 = findViewById(R.id.nameTv2);
        joinLabelTv = findViewById(R.id.joinLabelTv);

        setData(redPacket);
    }

    private void setData(RedPacket redPacket) {
        typeTv.setText(redPacket.getType().getName());
        // The expiry time is formatted as yyyy-MM-dd, followed by a fixed suffix.
        overdueDateTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(redPacket.getOvertime()) + "失效");
        // The gold value is shown as a double; a gold of 5, for example, shows as "5.0".
        amountTv.setText(redPacket.getGold().doubleValue() + "");

        headerLayout.setVisibility(View.VISIBLE);
        // Clears avatars left from an earlier binding, since setData runs again on the same views
        // after opening.
        header1.setImageBitmap(null);
        header2.setImageBitmap(null);

        // Received and overdue packets show the amount; any other status shows the open button and
        // hides the amount and headers.
        if (redPacket.getIsReceive() == RedPacketReceiveStatus.RECEIVED || redPacket.getIsReceive() == RedPacketReceiveStatus.OVERDUE) {
            openImage.setVisibility(View.GONE);
            overdueDateTv.setVisibility(View.GONE);
            amountLayout.setVisibility(View.VISIBLE);
            // A first-level extend packet shows one header with the join label; the second
            // header's parent and the invite label are hidden.
            if (redPacket.getType() == RedPacketType.EXTEND_FIRST) {
                headerLayout.setVisibility(View.VISIBLE);
                ((View) header2.getParent()).setVisibility(View.GONE);
                joinLabelTv.setVisibility(View.VISIBLE);
                if (redPacket.getFirstExtendUserDetail() != null) {
                    ImageHelper.getInstance(getContext()).disPlayQiniuImage(redPacket.getFirstExtendUserDetail().getHeaderFilePath(), header1);
                }
                if (redPacket.getFirstExtendUserDetail() != null) {
                    nameTv1.setText(redPacket.getFirstExtendUserDetail().getNickname());
                }
                inviteLabel.setVisibility(View.GONE);

            } else if (redPacket.getType() == RedPacketType.EXTEND_SECOND) {
                // A second-level extend packet shows both headers with the invite label. Each
                // avatar and name is set only when its user detail is present.
                joinLabelTv.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
                ((View) header2.getParent()).setVisibility(View.VISIBLE);
                if (redPacket.getFirstExtendUserDetail() != null) {
                    ImageHelper.getInstance(getContext()).disPlayQiniuImage(redPacket.getFirstExtendUserDetail().getHeaderFilePath(), header1);
                }
                if (redPacket.getSecondExtendUserDetail() != null) {
                    ImageHelper.getInstance(getContext()).disPlayQiniuImage(redPacket.getSecondExtendUserDetail().getHeaderFilePath(), header2);
                }
                inviteLabel.setVisibility(View.VISIBLE);
                if (redPacket.getFirstExtendUserDetail() != null) {
                    nameTv1.setText(redPacket.getFirstExtendUserDetail().getNickname());
                }
                if (redPacket.getSecondExtendUserDetail() != null) {
                    nameTv2.setText(redPacket.getSecondExtendUserDetail().getNickname());
                }
            } else {
                // Other packet types hide the header area.
                headerLayout.setVisibility(View.GONE);
            }
            // Overdue packets show the expiry date in the failure text, turn the amount white and
            // hide putTv; received ones use the colour #fddc75 and show putTv.
            if (redPacket.getIsReceive() == RedPacketReceiveStatus.OVERDUE) {
                failOverdueTv.setVisibility(View.VISIBLE);
                failOverdueTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(redPacket.getOvertime()) + "失效");
                amountTv.setTextColor(Color.WHITE);
                putTv.setVisibility(View.GONE);
                yuanTv.setTextColor(Color.WHITE);
            } else {
                failOverdueTv.setVisibility(View.GONE);
                amountTv.setTextColor(Color.parseColor("#fddc75"));
                putTv.setVisibility(View.VISIBLE);
                yuanTv.setTextColor(Color.parseColor("#fddc75"));
            }
        } else {
            openImage.setVisibility(View.VISIBLE);
            overdueDateTv.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        }


        // Set again on each setData call, replacing the previous listener; the open image is
        // visible only for packets neither received nor overdue.
        openImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the id of the packet this setData call was given.
                ApiManager.getInstance(getContext()).receiveRedpacket(redPacket.getId(), new Subscriber<RedPacket>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to ApiHandleUtil's dialog handler; the view is left
                        // unchanged.
                        ApiHandleUtil.httpExceptionWithDialog(e, getContext(), true);
                    }

                    @Override
                    public void onNext(RedPacket receivedRedPacket) {
                        // The content swap waits for the end of this rotation, then the reverse
                        // rotation plays.
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.redpacke_rotate);
                        rootLayout.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Rebinds from the server's packet; a returned RECEIVED status,
                                // for example, hides the open button and shows the amount.
                                setData(receivedRedPacket);
                                onReceiveListener.onReceive(receivedRedPacket);
                                rootLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.redpacke_rotate_reverse));
                                // An OVERDUE result also raises an alert whose OK button dismisses
                                // it.
                                if (receivedRedPacket.getIsReceive() == RedPacketReceiveStatus.OVERDUE) {
                                    CommonDialog commonDialog = new CommonDialog(getContext(), "开启失败，红包已过期");
                                    commonDialog.alert(new CommonDialog.CommonDialogOkListener() {
                                        @Override
                                        public void onOk() {
                                            commonDialog.dismiss();
                                        }
                                    });

                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });


                    }
                });
            }
        });
        // Avatar clicks open PersonalActivity with that user's id as the userId extra, and are
        // wired only when the matching detail exists.
        if (redPacket.getFirstExtendUserDetail() != null) {
            header1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), PersonalActivity.class);
                    intent.putExtra("userId", redPacket.getFirstExtendUserDetail().getUserId());
                    getContext().startActivity(intent);
                }
            });
        }
        if (redPacket.getSecondExtendUserDetail() != null) {
            header2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), PersonalActivity.class);
                    intent.putExtra("userId", redPacket.getSecondExtendUserDetail().getUserId());
                    getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

    }
}
