package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud's IM kit over the in-process RongIMClient: init, connect, the user and
 * group info providers and their cache (RongUserInfoManager), the send and receive listeners,
 * sending, the conversation list, and startConversation, which opens the app's chat screen with
 * the URI rong://PACKAGE/conversation/TYPE?targetId=ID&amp;title=TITLE (TYPE is "private" or
 * "group").
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public enum SentMessageErrorCode {
        /** No user is connected, so the message was not sent. */
        NOT_CONNECTED
    }

    public interface OnSendMessageListener {
        /** Called before sending; the message returned is sent, null cancels. */
        Message onSend(Message message);

        /** Called after sending; errorCode is null when it was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    /** Clicks in a chat screen; kept for one, and not called by this stand-in's screens. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private static final RongIM instance = new RongIM();
    private static ConversationBehaviorListener conversationBehaviorListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSendMessageListener sendMessageListener;

    public static void init(Context context) {
        // context is ignored in this stub; RongCloud's init uses it to start the SDK.
        RongContext.init();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    /**
     * Sends content to the conversation of type with targetId as the connected user, with their
     * cached user info attached; the send listener is asked first and told after. Returns the
     * message, or null when the send listener cancelled it.
     */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return null;
            }
        }
        RongIMClient client = RongIMClient.getInstance();
        if (message.getContent().getUserInfo() == null && client.getCurrentUserId() != null) {
            message.getContent().setUserInfo(RongUserInfoManager.getInstance().getCachedUserInfo(client.getCurrentUserId()));
        }
        final SentMessageErrorCode error = client.saveSentMessage(message) ? null : SentMessageErrorCode.NOT_CONNECTED;
        final Message sent = message;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sendMessageListener != null) {
                    sendMessageListener.onSent(sent, error);
                }
            }
        });
        return message;
    }

    /** Opens the chat screen of a conversation and marks its messages read. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        Uri.Builder uri = new Uri.Builder().scheme("rong").authority(context.getApplicationInfo().packageName)
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
