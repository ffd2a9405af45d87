package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud's IM client, with the IM service itself in process. issueToken is the
 * service's side of sign-in: it makes the token that connect accepts for a user; joinGroup,
 * quitGroup and dismissGroup are its side of group membership, as the game's server keeps it.
 * While a user is connected, messages they send (RongIM.sendMessage) are kept in their
 * conversations and delivered as the service does: a private one to the target user, a group one
 * to each other member of the group. Delivered messages, and those of receiveMessage (the service
 * delivering another user's message to the connected user), are kept unread in the receiver's
 * conversation and given to the receive listener when the receiver is the one connected.
 * Conversations are kept per user, one per conversation type and target, which
 * getConversationList lists newest first and getMessages gives in full. Callbacks and the receive
 * and new-message listeners are called on the main thread.
 */
public class RongIMClient {

    public enum ErrorCode {
        /** No user is connected. */
        NOT_CONNECTED
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        /** The token was not issued by the service: get a new one. */
        public abstract void onTokenIncorrect();

        /** Connected; userId is the connected user's id. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more received messages follow this one. */
        boolean onReceived(Message message, int left);
    }

    /** Told of every message kept for the connected user, sent or received (the chat screens). */
    public interface OnNewMessageListener {
        void onNewMessage(Message message);
    }

    private static class Record {
        final List<Message> messages = new ArrayList<>();
        Message latest;
        int unread;
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, String> tokens = new HashMap<>();
    /** Members' user ids of each group, by group id. */
    private static final Map<String, Set<String>> groups = new HashMap<>();
    private static OnReceiveMessageListener receiveMessageListener;
    private static final List<OnNewMessageListener> newMessageListeners = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Conversations of each user, by user id, then by type and target. */
    private final Map<String, Map<String, Record>> conversations = new HashMap<>();
    private String userId;
    private boolean connected;

    public static RongIMClient getInstance() {
        return instance;
    }

    /** The service's side: a token with which userId can connect. */
    public static synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    /** The service's side: userId is now a member of the group. */
    public static synchronized void joinGroup(String groupId, String userId) {
        if (!groups.containsKey(groupId)) {
            groups.put(groupId, new LinkedHashSet<String>());
        }
        groups.get(groupId).add(userId);
    }

    /** The service's side: userId is no longer a member of the group. */
    public static synchronized void quitGroup(String groupId, String userId) {
        if (groups.containsKey(groupId)) {
            groups.get(groupId).remove(userId);
        }
    }

    /** The service's side: the group and its membership are gone. */
    public static synchronized void dismissGroup(String groupId) {
        groups.remove(groupId);
    }

    public static void connect(String token, final ConnectCallback callback) {
        final String user;
        synchronized (RongIMClient.class) {
            user = token == null ? null : tokens.get(token);
        }
        if (user != null) {
            instance.userId = user;
            instance.connected = true;
        }
        instance.handler.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(user);
                }
            }
        });
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void addOnNewMessageListener(OnNewMessageListener listener) {
        newMessageListeners.add(listener);
    }

    public static void removeOnNewMessageListener(OnNewMessageListener listener) {
        newMessageListeners.remove(listener);
    }

    /** Stops receiving; the user's conversations are kept for their next connect. */
    public void disconnect() {
        connected = false;
    }

    /** Disconnects and forgets the user. */
    public void logout() {
        connected = false;
        userId = null;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentUserId() {
        return userId;
    }

    /**
     * The service delivering a message from senderUserId (for a private chat, targetId is that
     * sender) to the connected user. Returns the message, or null when no user is connected.
     */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        if (!connected) {
            return null;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setSentTime(System.currentTimeMillis());
        return deliver(userId, targetId, message);
    }

    /**
     * Gives receiver a copy of a sent message, in their conversation with targetId, unread; and to
     * the listeners when receiver is the connected user.
     */
    private Message deliver(String receiver, String targetId, Message sent) {
        final Message message = Message.obtain(targetId, sent.getConversationType(), sent.getContent());
        message.setSenderUserId(sent.getSenderUserId());
        message.setSentTime(sent.getSentTime());
        message.setReceivedTime(System.currentTimeMillis());
        record(receiver, message).unread++;
        if (connected && receiver.equals(userId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tellNewMessage(message);
                    if (receiveMessageListener != null) {
                        // left is always 0 in this stub, since each message is handed over alone;
                        // RongCloud's client gives how many received messages still follow in the
                        // same batch.
                        receiveMessageListener.onReceived(message, 0);
                    }
                }
            });
        }
        return message;
    }

    /**
     * Keeps a message the connected user sent and delivers it to its target user or the group's
     * other members; false when no user is connected.
     */
    public boolean saveSentMessage(final Message message) {
        if (!connected) {
            return false;
        }
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        record(userId, message);
        if (message.getConversationType() != Conversation.ConversationType.GROUP) {
            deliver(message.getTargetId(), userId, message);
        } else {
            for (String member : members(message.getTargetId())) {
                if (!member.equals(userId)) {
                    deliver(member, message.getTargetId(), message);
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                tellNewMessage(message);
            }
        });
        return true;
    }

    private static void tellNewMessage(Message message) {
        for (OnNewMessageListener listener : new ArrayList<>(newMessageListeners)) {
            listener.onNewMessage(message);
        }
    }

    private static synchronized List<String> members(String groupId) {
        return groups.containsKey(groupId) ? new ArrayList<>(groups.get(groupId)) : new ArrayList<String>();
    }

    private synchronized Record record(String user, Message message) {
        Map<String, Record> mine = conversations.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(user, mine);
        }
        String key = message.getConversationType().getName() + "/" + message.getTargetId();
        Record record = mine.get(key);
        if (record == null) {
            record = new Record();
            mine.put(key, record);
        }
        record.latest = message;
        record.messages.add(message);
        return record;
    }

    /** The connected user's messages in a conversation, oldest first; empty when there are none. */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        Map<String, Record> mine = userId == null ? null : conversations.get(userId);
        Record record = mine == null ? null : mine.get(type.getName() + "/" + targetId);
        return record == null ? new ArrayList<Message>() : new ArrayList<>(record.messages);
    }

    /** Marks a conversation's messages read. */
    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Map<String, Record> mine = conversations.get(userId);
        Record record = mine == null ? null : mine.get(type.getName() + "/" + targetId);
        if (record != null) {
            record.unread = 0;
        }
    }

    /** The connected user's conversations, newest first, with the names cached at this moment. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        final List<Conversation> list = new ArrayList<>();
        final boolean ok = userId != null;
        synchronized (this) {
            Map<String, Record> mine = conversations.get(userId);
            if (ok && mine != null) {
                for (Record record : mine.values()) {
                    list.add(snapshot(record));
                }
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(list);
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            }
        });
    }

    private Conversation snapshot(Record record) {
        Message latest = record.latest;
        RongUserInfoManager cache = RongUserInfoManager.getInstance();
        String title = null;
        String portrait = null;
        if (latest.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = cache.getCachedGroupInfo(latest.getTargetId());
            if (group != null) {
                title = group.getName();
                portrait = group.getPortraitUri() == null ? null : group.getPortraitUri().toString();
            }
        } else {
            UserInfo target = cache.getCachedUserInfo(latest.getTargetId());
            if (target != null) {
                title = target.getName();
                portrait = target.getPortraitUri() == null ? null : target.getPortraitUri().toString();
            }
        }
        UserInfo sender = cache.getCachedUserInfo(latest.getSenderUserId());
        return new Conversation(latest.getConversationType(), latest.getTargetId(), TextUtils.isEmpty(title) ? null : title,
                portrait, latest, sender == null ? null : sender.getName(), record.unread);
    }
}
