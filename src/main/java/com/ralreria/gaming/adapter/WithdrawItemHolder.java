/*
 * Fills a withdrawal row with the amount, a status name and the creation time, and clears its
 * icon.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.bean.Cash;
import com.yancy.imageselector.R;

import java.text.SimpleDateFormat;

public class WithdrawItemHolder extends RecyclerView.ViewHolder {
    private Context context;

    ImageView icon;
    TextView amountTv;
    TextView statusTv;
    TextView timeTv;

    public WithdrawItemHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        // The icon id comes from the image selector library's R class, while the text ids come
        // from the app's R class.
        icon = itemView.findViewById(R.id.icon);
        amountTv = itemView.findViewById(com.cdsjrydjkj.bountygaming.android.R.id.amountTv);
        statusTv = itemView.findViewById(com.cdsjrydjkj.bountygaming.android.R.id.statusTv);
        timeTv = itemView.findViewById(com.cdsjrydjkj.bountygaming.android.R.id.timeTv);
    }

    public void setData(Cash cash){

        // Prefixes the fullwidth yen sign U+FFE5 and a space to the double value, so 12.5 shows as
        // "￥ 12.5" and 10 shows as "￥ 10.0".
        amountTv.setText("\uffe5 " + cash.getWithdrawMoney().doubleValue());

        statusTv.setText(cash.getWithDrawStatus().getName());

        // Cleared so a recycled row keeps no old image; no new image is loaded here.
        icon.setImageBitmap(null);

        // getCreateDate must return something SimpleDateFormat can format, such as a Date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        timeTv.setText(df.format(cash.getCreateDate()));

    }
}
