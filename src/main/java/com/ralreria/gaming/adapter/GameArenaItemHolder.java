/*
 * Keeps the root layout view of one arena row, and on each bind sets its background to the
 * drawable resource id that the GameArena supplies.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralreria.gaming.bean.GameArena;
import com.cdsjrydjkj.bountygaming.android.R;

public class GameArenaItemHolder extends RecyclerView.ViewHolder {
    View layout;
    private Context context;

    public GameArenaItemHolder(final View view, Context context) {
        super(view);

        this.context = context;

        layout = view.findViewById(R.id.layout);
    }

    public void setData(GameArena gameArena) {
        layout.setBackgroundResource(gameArena.getImageId());
    }


}
