/*
 * Serves blog comment rows to an AdapterView such as a ListView. getView reuses or inflates the
 * comment layout, finds or creates the inner ViewHolder through the view's tag, and binds the
 * comment at that position. Tapping the avatar opens PersonalActivity for the commenter, while
 * tapping the row is forwarded to the OnCommentItemClickListener given to the constructor.
 * MyClickableSpan and ClickableSpannableString build text in one colour, without underline, whose
 * whole length is clickable.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreria.gaming.activity.PersonalActivity;
import com.ralreria.gaming.bean.BlogComment;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.RelativeDateFormat;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

public class BlogCommentListAdapter extends BaseAdapter {
    private Context context;
    private List<BlogComment> commentList;
    /**
     * May be null; row taps are then ignored.
     */
    private OnCommentItemClickListener onCommentItemClickListener;

    public BlogCommentListAdapter(Context context, List<BlogComment> commentList,OnCommentItemClickListener onCommentItemClickListener) {
        this.context = context;
        this.commentList = commentList;
        this.onCommentItemClickListener=onCommentItemClickListener;
    }

    @Override
    public int getCount() {
        return this.commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is a row handed back for reuse; it is null when a new row must be inflated.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.blog_comment_item,null);
        }

        // A row inflated here gets its ViewHolder stored as its tag by the ViewHolder constructor,
        // so a reused row takes the existing holder instead of repeating the findViewById lookups.
        if (convertView.getTag()!=null){
            holder=(ViewHolder)convertView.getTag();
        }else{
            holder=new ViewHolder(convertView);
        }

        holder.setData(commentList.get(position));
        return convertView;
    }


    class ViewHolder {
        RelativeLayout layout;
        ImageView icon;
        TextView nameTv;
        TextView timeTv;
        TextView contentTv;
        LinearLayout replyLayout;

        public ViewHolder(View convertView) {
            this.layout = (RelativeLayout) convertView.findViewById(R.id.layout1);
            icon = (ImageView) convertView.findViewById(R.id.icon);
            nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            timeTv = (TextView) convertView.findViewById(R.id.timeTv);
            contentTv = (TextView) convertView.findViewById(R.id.contentTv);
            replyLayout = (LinearLayout) convertView.findViewById(R.id.replyLayout);

            // Storing the holder on the view is what lets getView find it again when this row is
            // recycled.
            convertView.setTag(this);
        }


        public void setData(final BlogComment blogComment) {
            nameTv.setText(blogComment.getUserDetail().getNickname());
            if (blogComment.getCreateDate() != null) {
                timeTv.setText(RelativeDateFormat.format(blogComment.getCreateDate()));
            } else {
                timeTv.setText("");
            }
            contentTv.setText(blogComment.getContent());

            // Clears whatever children a previous bind left in the reply area, so a reused row
            // starts empty.
            replyLayout.removeAllViews();

            ImageHelper.getInstance(context).disPlayQiniuImage(blogComment.getUserDetail().getHeaderFilePath(), icon);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonalActivity.class);
                    // The user id is unboxed to a long before being put in the intent, so
                    // PersonalActivity receives it as a primitive long extra.
                    intent.putExtra("userId", blogComment.getUserId().longValue());
                    context.startActivity(intent);
                }
            });

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the whole comment object rather than its position.
                    if (onCommentItemClickListener!=null){
                        onCommentItemClickListener.onCommentItemCliced(blogComment);
                    }

                }
            });


        }
    }

    /**
     * 重写ClickableSpan的updateDrawState（）方法，自定义颜色并去掉下划线
     */
    class MyClickableSpan extends ClickableSpan {

        private int color;

        public MyClickableSpan(int color) {
            this.color = color;

        }

        @Override
        public void onClick(View widget) {


        }


        @Override
        public void updateDrawState(TextPaint ds) {   //自定义颜色，不画下划线
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    interface OnSpanClickListener {
        void onSpanClick();
    }

    /**
     * 自定义可点击的 span，用来控制可点击的效果
     */
    class ClickableSpannableString extends SpannableString {
        public ClickableSpannableString(CharSequence source, int color, final OnSpanClickListener onSpanClickListener) {
            super(source);

            // The anonymous subclass keeps MyClickableSpan's colour handling and replaces its
            // empty onClick with a call to the supplied listener. The span runs from 0 to
            // source.length(), so the whole text is clickable, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge out of the span.
            setSpan(new MyClickableSpan(color) {     //此为自定义的ClickableSpan（MyClickableSpan）
                @Override
                public void onClick(View widget) {
                    onSpanClickListener.onSpanClick();
                }
            }, 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    public interface OnCommentItemClickListener{
        public void onCommentItemCliced(BlogComment blogComment);
    }

}
