/*
 * Builds a bare chat screen in code: a message list above a text field and a send button, loaded
 * from RongIMClient on start and extended by new-message events until stop. RongCloud's kit offers
 * voice, emoji and plugins in its input bar and draws images, voice and other message types in its
 * own views. This stub sends only text and shows an empty line for any content that is neither a
 * text message nor an information notice.
 */
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud's IM kit ConversationFragment: the chat of the conversation named by the
 * hosting activity's intent URI (rong://PACKAGE/conversation/TYPE?targetId=ID, as
 * RongIM.startConversation makes it). Lists the conversation's messages (sender's name, text) and
 * keeps the list up to date as messages are sent or received; the text field (android.R.id.edit)
 * and the 发送 button (android.R.id.button1) send a TextMessage through RongIM.sendMessage.
 */
public class ConversationFragment extends Fragment implements RongIMClient.OnNewMessageListener {
    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<Message> adapter;
    private EditText editText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equals(uri.getLastPathSegment())) {
                type = t;
            }
        }

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getActivity());
        listView.setId(android.R.id.list);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        adapter = new ArrayAdapter<Message>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Message message = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(senderName(message));
                ((TextView) view.findViewById(android.R.id.text2)).setText(text(message.getContent()));
                return view;
            }
        };
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setBackgroundColor(Color.WHITE);
        editText = new EditText(getActivity());
        editText.setId(android.R.id.edit);
        inputBar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(getActivity());
        sendButton.setId(android.R.id.button1);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (type != null && !TextUtils.isEmpty(text.trim())) {
                    RongIM.getInstance().sendMessage(type, targetId, TextMessage.obtain(text));
                    editText.setText("");
                }
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.clear();
        if (type != null) {
            adapter.addAll(RongIMClient.getInstance().getMessages(type, targetId));
        }
        RongIMClient.addOnNewMessageListener(this);
    }

    @Override
    public void onStop() {
        RongIMClient.removeOnNewMessageListener(this);
        super.onStop();
    }

    @Override
    public void onNewMessage(Message message) {
        if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
            // Seen as it arrives, so it does not count as unread.
            RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
            adapter.add(message);
        }
    }

    /** The sender's name from the user info cache or provider, else as the message carries it, else the id. */
    private static String senderName(Message message) {
        String name = nameOf(RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId()));
        if (TextUtils.isEmpty(name)) {
            name = nameOf(message.getContent().getUserInfo());
        }
        return TextUtils.isEmpty(name) ? message.getSenderUserId() : name;
    }

    private static String nameOf(UserInfo userInfo) {
        return userInfo == null ? null : userInfo.getName();
    }

    /** The text a message shows: a text message's content or a notice's message. */
    static String text(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        }
        return "";
    }
}
