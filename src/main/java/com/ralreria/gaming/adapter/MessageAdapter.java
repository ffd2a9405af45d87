package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.Message;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

/**
 * RecyclerView adapter over the caller's message list, held by reference.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageItemHolder> {
    private List<Message> messageList;
    private Context context;

    public MessageAdapter(Context context, List<Message> messageList) {

        this.context = context;
        this.messageList = messageList;
    }


    public MessageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so root layout params are not applied.
        View item = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);

        return new MessageItemHolder(item, context);
    }

    public void onBindViewHolder(MessageItemHolder holder, final int position) {
        holder.setData(messageList.get(position));
    }


    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public long getItemId(int i) {
        // All items report id 0, so stable ids cannot tell messages apart.
        return 0;
    }

}
