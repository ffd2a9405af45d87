/*
 * Binds a list of GameArena items into a RecyclerView. onCreateViewHolder inflates an arena row
 * and wraps it in a GameArenaItemHolder, and onBindViewHolder passes the item at that position to
 * the holder's setData. The list is stored as passed in, not copied, and getItemCount reads its
 * current size.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.GameArena;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

public class GameArenaAdapter extends RecyclerView.Adapter<GameArenaItemHolder> {
    private List<GameArena> arenasList;
    private Context context;

    public GameArenaAdapter(Context context, List<GameArena> groups) {

        this.context = context;
        this.arenasList = groups;
    }


    public GameArenaItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.arena_list_item, null);

        return new GameArenaItemHolder(item, context);
    }

    public void onBindViewHolder(GameArenaItemHolder holder, final int position) {
        holder.setData(arenasList.get(position));
    }


    public int getItemCount() {
        return arenasList.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

}
