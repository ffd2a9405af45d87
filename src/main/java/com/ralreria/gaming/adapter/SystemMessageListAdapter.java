/*
 * Adapts a list of push messages to a RecyclerView. It inflates one system_message_item row per
 * holder and hands each position's message to SystemMessageItemHolder.setData. The list is kept by
 * reference, so changes to it show once the owner notifies the adapter.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.JpushCustomMessage;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

public class SystemMessageListAdapter extends RecyclerView.Adapter<SystemMessageItemHolder> {
    private Context context;
    List<JpushCustomMessage> jpushCustomMessages;

    public SystemMessageListAdapter(Context context, List<JpushCustomMessage> jpushCustomMessages) {
        this.context = context;
        this.jpushCustomMessages = jpushCustomMessages;
    }

    @Override
    public SystemMessageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_* attributes on the item's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.system_message_item,null);
        return new SystemMessageItemHolder(view,context);
    }

    @Override
    public void onBindViewHolder(SystemMessageItemHolder holder, int position) {
        holder.setData(jpushCustomMessages.get(position));
    }

    @Override
    public int getItemCount() {
        return jpushCustomMessages.size();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }
}
