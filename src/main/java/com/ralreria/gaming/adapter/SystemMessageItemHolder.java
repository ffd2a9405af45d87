/*
 * Renders one push message row in one of three layouts chosen by the message type: an
 * announcement, a plain system notice, or a request to join a team. setData writes the date, calls
 * showLayout so one layout is visible, and fills that layout's fields from the message. For a
 * pending join request it wires agree and reject buttons that call the server. On success they
 * update the saved message through JpushMessageDataService and call setData again to redraw the
 * row.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.JpushCustomMessage;
import com.ralreria.gaming.receiver.JpushMessageDataService;
import com.ralreria.gaming.view.LoadingDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;

public class SystemMessageItemHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View announceLayout;
    private View sysNoticeLayout;
    private View applyTeamLayout;


    /**
     * Shared by all three layouts and written on every bind.
     */
    private TextView createDateTv;

    private TextView announceTitleTv;
    private TextView announceContentTv;
    private TextView announceSignTv;
    private TextView announceTimeTv;

    private TextView noticeContentTv;

    private TextView applyTeamContentTv;
    private View applyTeamOkBtn;
    private View applyTeamRejectBtn;
    private TextView applyTeamResultTv;

    public SystemMessageItemHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        announceLayout = itemView.findViewById(R.id.announceLayout);
        sysNoticeLayout = itemView.findViewById(R.id.sysNoticeLayout);
        applyTeamLayout = itemView.findViewById(R.id.applyTeamLayout);
        applyTeamOkBtn = itemView.findViewById(R.id.applyTeamOkBtn);
        applyTeamRejectBtn = itemView.findViewById(R.id.applyTeamRejectBtn);
        createDateTv = itemView.findViewById(R.id.createDateTv);
        announceTitleTv = itemView.findViewById(R.id.announceTitleTv);
        announceContentTv = itemView.findViewById(R.id.announceContentTv);
        announceSignTv = itemView.findViewById(R.id.announceSignTv);
        announceTimeTv = itemView.findViewById(R.id.announceTimeTv);
        noticeContentTv = itemView.findViewById(R.id.noticeContentTv);
        applyTeamContentTv = itemView.findViewById(R.id.applyTeamContentTv);
        applyTeamResultTv = itemView.findViewById(R.id.applyTeamResultTv);
    }

    public void setData(final JpushCustomMessage message){
        // The pattern gives year-month-day and a 24-hour hour:minute; SimpleDateFormat is not
        // thread-safe, so a new instance per bind keeps it local to this call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        createDateTv.setText(df.format(new Date(message.getDate())));

        if(message.getType().equals("1_1000")){
            showLayout(announceLayout);
            // Announcements carry their title, body and signature in extra1 to extra3 rather than
            // in the content field.
            announceTitleTv.setText(message.getExtra1());
            announceContentTv.setText(message.getExtra2());
            announceSignTv.setText(message.getExtra3());
            announceTimeTv.setText((new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(new Date(message.getDate())));
        }else if(message.getType().equals("2_1000")){
//        2_1000:一般系统通知;2_1001:申请入队的系统消息，同意/拒绝;
            showLayout(sysNoticeLayout);
            noticeContentTv.setText(message.getContent());
        }else if(message.getType().equals("2_1001")){
            showLayout(applyTeamLayout);
            applyTeamContentTv.setText(message.getContent());
            // The ok button's parent holds the button pair, so toggling that parent shows or hides
            // both buttons together.
            if(message.getStatus() == 0){
                ((View)applyTeamOkBtn.getParent()).setVisibility(View.VISIBLE);
                applyTeamResultTv.setVisibility(View.GONE);
                // Listeners are set again on each pending bind so that, in a recycled holder, they
                // act on the message currently shown.
                applyTeamOkBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoadingDialog.show(context);
                        // extra1 must be a decimal long or parseLong throws NumberFormatException
                        // inside the click; it is sent together with the message id.
                        ApiManager.getInstance(context).agreeUserToJoinTeam(Long.parseLong(message.getExtra1()), message.getMsgId(), new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The loading dialog is dismissed on both outcomes, and the error
                                // is passed to ApiHandleUtil.
                                LoadingDialog.dissmiss(context);
                                ApiHandleUtil.httpException(e,context,true);
                            }

                            @Override
                            public void onNext(String s) {
                                LoadingDialog.dissmiss(context);
                                Toast.makeText(context,"操作成功",Toast.LENGTH_SHORT).show();
                                // The saved message is updated first, and then setData redraws
                                // this row from the same message object.
                                JpushMessageDataService.getInstance(context).agreeJoinTeam(message);
                                setData(message);
                            }
                        });
                    }
                });
                applyTeamRejectBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoadingDialog.show(context);
                        ApiManager.getInstance(context).rejectUserToJoinTeam(Long.parseLong(message.getExtra1()), message.getMsgId(), new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                LoadingDialog.dissmiss(context);
                                ApiHandleUtil.httpException(e,context,true);
                            }

                            @Override
                            public void onNext(String s) {
                                LoadingDialog.dissmiss(context);
                                Toast.makeText(context,"操作成功",Toast.LENGTH_SHORT).show();
                                // Same flow as agree, but with the reject endpoint and
                                // rejectJoinTeam.
                                JpushMessageDataService.getInstance(context).rejectJoinTeam(message);
                                setData(message);
                            }
                        });
                    }
                });
            }else{
                ((View)applyTeamOkBtn.getParent()).setVisibility(View.GONE);
                applyTeamResultTv.setVisibility(View.VISIBLE);
                // Only status 1 reads as agreed; any other non-zero status reads as rejected.
                if(message.getStatus() == 1){
                    applyTeamResultTv.setText("已同意");
                }else{
                    applyTeamResultTv.setText("已拒绝");
                }
            }
        }
    }

    /**
     * Compares by reference against the three layout fields, making the target visible and the
     * other two GONE; a view that is none of them hides all three.
     */
    private void showLayout(View target){
        if(target == announceLayout){
            announceLayout.setVisibility(View.VISIBLE);
        }else{
            announceLayout.setVisibility(View.GONE);
        }
        if(target == sysNoticeLayout){
            sysNoticeLayout.setVisibility(View.VISIBLE);
        }else{
            sysNoticeLayout.setVisibility(View.GONE);
        }
        if(target == applyTeamLayout){
            applyTeamLayout.setVisibility(View.VISIBLE);
        }else{
            applyTeamLayout.setVisibility(View.GONE);
        }
    }
}
