/*
 * Binds a list of MatchGroup items into a RecyclerView. onCreateViewHolder inflates a match group
 * row and wraps it in a MatchGroupItemHolder, and onBindViewHolder passes the group at that
 * position to the holder's setData. The list is stored as passed in, not copied, and getItemCount
 * reads its current size.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.MatchGroup;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

public class MatchGroupAdapter extends RecyclerView.Adapter<MatchGroupItemHolder> {
    private List<MatchGroup> groupList;
    private Context context;

    public MatchGroupAdapter(Context context, List<MatchGroup> groups) {

        this.context = context;
        this.groupList = groups;
    }


    public MatchGroupItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.matchgroup_item, null);

        return new MatchGroupItemHolder(item, context);
    }

    public void onBindViewHolder(MatchGroupItemHolder holder, final int position) {
        holder.setData(groupList.get(position));
    }


    public int getItemCount() {
        return groupList.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

}
