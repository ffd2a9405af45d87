/*
 * Lists conversations from RongIM.getConversationList, reloaded on resume and on each new message
 * while resumed. Each row shows only the title and the latest message's text, where the real kit's
 * list also shows portraits, times and unread counts.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud's IM kit ConversationListFragment: the connected user's conversations,
 * newest first, each with the peer's (user's or group's) name and the latest message, in a list
 * (the fragment's view) that is refreshed on resume and on each new message. Tapping one opens it
 * with RongIM.startConversation.
 */
public class ConversationListFragment extends Fragment implements RongIMClient.OnNewMessageListener {
    private ArrayAdapter<Conversation> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<Conversation>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Conversation conversation = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(title(conversation));
                ((TextView) view.findViewById(android.R.id.text2)).setText(ConversationFragment.text(conversation.getLatestMessage()));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = adapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), title(conversation));
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        RongIMClient.addOnNewMessageListener(this);
    }

    @Override
    public void onPause() {
        RongIMClient.removeOnNewMessageListener(this);
        super.onPause();
    }

    @Override
    public void onNewMessage(Message message) {
        refresh();
    }

    private void refresh() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                adapter.clear();
                adapter.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                adapter.clear();
            }
        });
    }

    /** The conversation's own title, else the name its type's template gives (user or group info). */
    private static String title(Conversation conversation) {
        String title = conversation.getConversationTitle();
        if (TextUtils.isEmpty(title)) {
            title = RongContext.getInstance().getConversationTemplate(conversation.getConversationType().getName())
                    .getTitle(conversation.getTargetId());
        }
        return title;
    }
}
