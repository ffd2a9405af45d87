/*
 * Shows a list of blogs in a RecyclerView, using a BlogItemHolder for each row, and drops a blog
 * from the list once its holder reports a successful delete.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.Blog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class BlogListAdapter extends RecyclerView.Adapter<BlogItemHolder> {

    private List<Blog> blogList = new ArrayList<>();
    private Context context;

    public BlogListAdapter(Context context, List<Blog> blogList) {
        this.context = context;
        // Keeps the caller's list object itself, so removals made here also change the caller's
        // list.
        this.blogList = blogList;
    }

    @Override
    public BlogItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.blog_list_item, null);
        return new BlogItemHolder(view, context);
    }


    @Override
    public void onBindViewHolder(BlogItemHolder holder, int position) {
        holder.setData(blogList.get(position));
        // A new listener is attached on each bind, after setData. It removes the blog by equals
        // rather than by position, then refreshes every row with notifyDataSetChanged.
        holder.setOnBlogDeteteListener(new OnBlogDeteteListener() {
            @Override
            public void onDelete(Blog blog) {
                blogList.remove(blog);
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return blogList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    interface OnBlogDeteteListener{
        void onDelete(Blog blog);
    }
}
