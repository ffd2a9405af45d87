/*
 * Feeds a list of blog comments into a RecyclerView. Each created holder inflates the comment row
 * layout and is also kept in viewItems, and binding hands the comment at that position to the
 * holder's setData. setItemsGone can later hide the comment body of every holder made so far.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.BlogComment;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class BlogCommentAdapter extends RecyclerView.Adapter<BlogCommentHolder> {


    private Context context;
    private List<BlogComment> commentList;

    /**
     * Grows by one on each onCreateViewHolder call and is not trimmed here, so it holds recycled
     * and off-screen holders as well as visible ones.
     */
    private List<BlogCommentHolder> viewItems = new ArrayList<>();

    public BlogCommentAdapter(Context context, List<BlogComment> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    public void setItemsGone(){
        for (BlogCommentHolder item: viewItems) {
            item.layout.setVisibility(View.GONE);
        }
    }

    @Override
    public BlogCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.blog_comment_item,null);
        BlogCommentHolder viewHolder=new BlogCommentHolder(view,context);
        viewItems.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BlogCommentHolder holder, int position) {
        holder.setData(commentList.get(position));

    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
