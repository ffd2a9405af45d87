/*
 * Binds one blog comment to its row: the constructor looks up the row's views once, and setData
 * fills in the author nickname, relative time, text and avatar each time the holder is rebound.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.bean.BlogComment;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.RelativeDateFormat;
import com.cdsjrydjkj.bountygaming.android.R;

public class BlogCommentHolder extends RecyclerView.ViewHolder {
    /**
     * Refers to the child with id layout1, not the row root passed to the constructor; that child
     * is what BlogCommentAdapter.setItemsGone hides.
     */
    View layout;
    ImageView icon;
    TextView nameTv;
    TextView timeTv;
    TextView contentTv;

    private Context context;

    public BlogCommentHolder(View layout, Context context) {
        super(layout);
        this.context = context;
        this.layout = layout.findViewById(R.id.layout1);
        icon = (ImageView) layout.findViewById(R.id.icon);
        nameTv = (TextView) layout.findViewById(R.id.nameTv);
        timeTv = (TextView) layout.findViewById(R.id.timeTv);
        contentTv = (TextView) layout.findViewById(R.id.contentTv);
    }


    public void setData(BlogComment blogComment) {
        nameTv.setText(blogComment.getUserDetail().getNickname());
        // Both branches write a value, here and for the avatar below, so a recycled holder does
        // not keep the time or avatar of the comment it showed before.
        if (blogComment.getCreateDate() != null) {
            timeTv.setText(RelativeDateFormat.format(blogComment.getCreateDate()));
        } else {
            timeTv.setText("");
        }
        contentTv.setText(blogComment.getContent());
        if (blogComment.getUserDetail().getHeaderFilePath() != null) {
            ImageHelper.getInstance(context).disPlayQiniuImageFitView(blogComment.getUserDetail().getHeaderFilePath(), icon);
        } else {
            icon.setImageResource(R.drawable.header_default);
        }
    }
}
