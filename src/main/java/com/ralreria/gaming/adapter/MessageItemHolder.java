/*
 * Holds the views of one message row; setData shows the message content and its creation time as
 * month-day and hours:minutes, for example "03-05 14:30".
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.bean.Message;
import com.cdsjrydjkj.bountygaming.android.R;

import java.text.SimpleDateFormat;

public class MessageItemHolder extends RecyclerView.ViewHolder {
    View layout;
    TextView nameTv;
    TextView timeTv;
    ImageView icon;

    private Context context;

    public MessageItemHolder(final View view, Context context) {
        super(view);

        this.context = context;

        layout = view.findViewById(R.id.layout1);

        icon = (ImageView) view.findViewById(R.id.icon);
        nameTv = (TextView) view.findViewById(R.id.nameTv);
        timeTv = (TextView) view.findViewById(R.id.timeTv);
    }

    public void setData(final Message message) {
        nameTv.setText(message.getContent());
        // Clears any image left on the icon by the message this recycled row showed before.
        icon.setImageBitmap(null);

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        timeTv.setText(sdf.format(message.getCreateDate()));

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
    }


}
