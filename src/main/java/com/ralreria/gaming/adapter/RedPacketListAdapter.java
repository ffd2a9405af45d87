/*
 * Shows a list of RedPacket rows, each inflated from one layout and bound by a RedPacketItemHolder
 * that handles its own display and click.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.RedPacket;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class RedPacketListAdapter extends RecyclerView.Adapter<RedPacketItemHolder> {
    private Context context;
    private List<RedPacket> redPacketList = new ArrayList<>();

    public RedPacketListAdapter(Context context, List<RedPacket> redPacketList) {
        this.context = context;
        // The list is stored by reference, and a holder's receive update changes the packet object
        // taken from it, so the item keeps its new status when rebound.
        this.redPacketList = redPacketList;
    }

    @Override
    public RedPacketItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.redpacket_list_item, null);
        return new RedPacketItemHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RedPacketItemHolder holder, int position) {
        holder.setData(redPacketList.get(position));
    }

    @Override
    public int getItemCount() {
        return redPacketList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
