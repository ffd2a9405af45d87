/*
 * Binds one Singer to a row, showing its name, its song count with a fixed suffix and its avatar.
 * A click on the row's layout opens SingerSongsActivity with the Singer passed as an extra.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.activity.SingerSongsActivity;
import com.ralreria.gaming.bean.Singer;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

public class SingerItemHolder extends RecyclerView.ViewHolder {
    TextView nameTv;
    TextView songCountTv;
    ImageView icon;
    View layout;
    private Context context;

    public SingerItemHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        layout = itemView.findViewById(R.id.layout1);
        // This one id is looked up through the image selector library's R rather than the app's
        // own.
        icon = (ImageView) itemView.findViewById(com.yancy.imageselector.R.id.icon);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        songCountTv = (TextView) itemView.findViewById(R.id.songCountTv);
    }

    public void setData(Singer singer) {
        nameTv.setText(singer.getName());
        songCountTv.setText(singer.getSongCount() + "首歌");
        // Clearing first keeps a recycled row from showing the previous singer's picture while the
        // new one loads.
        icon.setImageBitmap(null);
        if (singer.getHeader() != null) {
            ImageHelper.getInstance(context).disPlayQiniuImageFitView(singer.getHeader().getPath(), icon);
        } else {
            // A singer with no header gets the default icon instead.
            icon.setImageResource(R.drawable.default_icon);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingerSongsActivity.class);
                // Passing the Singer as an extra requires it to be Serializable or Parcelable.
                intent.putExtra("singer",singer);
                context.startActivity(intent);
            }
        });
    }
}
