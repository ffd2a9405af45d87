/*
 * Binds one RedPacket to a list row and opens it in a dialog on click. setData chooses between an
 * unopened look, with the open image and expiry date, and an opened look, with the amount,
 * optional inviter avatars and colours that differ for received and overdue packets. When the
 * dialog reports a receive, the holder copies the new status and receive date onto its own packet
 * and calls setData again, so the row redraws itself without the adapter being notified.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.bean.RedPacket;
import com.ralreria.gaming.bean.RedPacketReceiveStatus;
import com.ralreria.gaming.bean.RedPacketType;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.view.RedPacketDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.text.SimpleDateFormat;

public class RedPacketItemHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View itemView;
    private TextView createDateTv;
    private TextView typeTv;
    private TextView overdueDateTv;
    private TextView amountTv;
    private ImageView openImage;
    private ImageView header1;
    private ImageView header2;
    private View amountLayout;
    private View headerLayout;
    private TextView putTv;
    private TextView yuanTv;
    private TextView failOverdueTv;
    /**
     * The packet last bound; the click listener reads it when the click happens, so the dialog
     * always gets the packet currently bound to this row.
     */
    private RedPacket redPacket;

    public RedPacketItemHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        createDateTv = (TextView) itemView.findViewById(R.id.createDateTv);
        typeTv = (TextView) itemView.findViewById(R.id.typeTv);
        overdueDateTv = (TextView) itemView.findViewById(R.id.overdueDateTv);
        amountTv = (TextView) itemView.findViewById(R.id.amountTv);
        openImage = (ImageView) itemView.findViewById(R.id.openImage);
        header1 = (ImageView) itemView.findViewById(R.id.header1);
        header2 = (ImageView) itemView.findViewById(R.id.header2);
        amountLayout = itemView.findViewById(R.id.amountLayout);
        headerLayout = itemView.findViewById(R.id.headerLayout);
        putTv = (TextView) itemView.findViewById(R.id.putTv);
        yuanTv = (TextView) itemView.findViewById(R.id.yuanTv);
        failOverdueTv = (TextView) itemView.findViewById(R.id.failOverdueTv);
    }

    public void setData(RedPacket redPacket) {
        this.redPacket = redPacket;
        // A new formatter is built on each bind, using the device's default time zone and locale.
        createDateTv.setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(this.redPacket.getCreateDate()));
        typeTv.setText(this.redPacket.getType().getName());
        overdueDateTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(this.redPacket.getOvertime()) + "失效");
        // The gold amount is shown through its double value, so a whole amount such as 5 prints as
        // "5.0".
        amountTv.setText("" + this.redPacket.getGold().doubleValue());
        headerLayout.setVisibility(View.VISIBLE);
        // Clearing both avatars first keeps a recycled row from showing the previous packet's
        // headers while new images load or when a user detail is null.
        header1.setImageBitmap(null);
        header2.setImageBitmap(null);
        // Any status other than RECEIVED and OVERDUE counts as unopened, a null status included.
        if (this.redPacket.getIsReceive() != RedPacketReceiveStatus.RECEIVED&&this.redPacket.getIsReceive() != RedPacketReceiveStatus.OVERDUE) {
            openImage.setVisibility(View.VISIBLE);
            overdueDateTv.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
        } else {
            openImage.setVisibility(View.GONE);
            overdueDateTv.setVisibility(View.GONE);
            amountLayout.setVisibility(View.VISIBLE);
            // EXTEND_FIRST shows one header and EXTEND_SECOND shows two; every other type hides
            // the header area. A null user detail leaves its header blank.
            if (this.redPacket.getType() == RedPacketType.EXTEND_FIRST) {
                headerLayout.setVisibility(View.VISIBLE);
                header2.setVisibility(View.GONE);
                if(this.redPacket.getFirstExtendUserDetail()!=null) {
                    ImageHelper.getInstance(context).disPlayQiniuImage(this.redPacket.getFirstExtendUserDetail().getHeaderFilePath(), header1);
                }
            } else if (this.redPacket.getType() == RedPacketType.EXTEND_SECOND) {
                headerLayout.setVisibility(View.VISIBLE);
                header2.setVisibility(View.VISIBLE);
                if(this.redPacket.getFirstExtendUserDetail()!=null) {
                    ImageHelper.getInstance(context).disPlayQiniuImage(this.redPacket.getFirstExtendUserDetail().getHeaderFilePath(), header1);
                }
                if(this.redPacket.getSecondExtendUserDetail()!=null) {
                    ImageHelper.getInstance(context).disPlayQiniuImage(this.redPacket.getSecondExtendUserDetail().getHeaderFilePath(), header2);
                }
            } else {
                headerLayout.setVisibility(View.GONE);
            }
            // An overdue packet shows its failure label, white amount text and no put label; a
            // received packet uses the gold colour and shows the put label.
            if(this.redPacket.getIsReceive() == RedPacketReceiveStatus.OVERDUE){
                failOverdueTv.setVisibility(View.VISIBLE);
                amountTv.setTextColor(Color.WHITE);
                putTv.setVisibility(View.GONE);
                yuanTv.setTextColor(Color.WHITE);
            }else {
                failOverdueTv.setVisibility(View.GONE);
                amountTv.setTextColor(Color.parseColor("#fddc75"));
                putTv.setVisibility(View.VISIBLE);
                yuanTv.setTextColor(Color.parseColor("#fddc75"));
            }
        }
        // Each bind sets a new listener in place of the one from the previous bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketDialog redPacketDialog = new RedPacketDialog(context, RedPacketItemHolder.this.redPacket, new RedPacketDialog.OnReceiveListener() {
                    @Override
                    public void onReceive(RedPacket receiveRedPacket) {
                        // Only the status and receive date are copied from the dialog's packet;
                        // every other field keeps its bound value.
                        RedPacketItemHolder.this.redPacket.setIsReceive(receiveRedPacket.getIsReceive());
                        RedPacketItemHolder.this.redPacket.setReceiveDate(receiveRedPacket.getReceiveDate());
                        setData(RedPacketItemHolder.this.redPacket);
                    }
                });
                redPacketDialog.show();
            }
        });
    }
}
