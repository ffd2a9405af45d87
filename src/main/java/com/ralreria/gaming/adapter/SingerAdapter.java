/*
 * Shows a list of Singer rows, each inflated from one layout and bound by a SingerItemHolder that
 * also opens the singer's songs on click.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.Singer;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

public class SingerAdapter extends RecyclerView.Adapter<SingerItemHolder> {
    private Context context;
    private List<Singer> singerList;

    public SingerAdapter(Context context, List<Singer> singerList) {
        this.context = context;
        // The list is stored by reference and must not be null, since getItemCount reads its size
        // directly.
        this.singerList = singerList;
    }

    @Override
    public SingerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.singer_list_item, null);
        return new SingerItemHolder(view, context);
    }

    @Override
    public void onBindViewHolder(SingerItemHolder holder, int position) {
        holder.setData(singerList.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return singerList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
