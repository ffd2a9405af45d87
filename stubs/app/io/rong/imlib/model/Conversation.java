package io.rong.imlib.model;

/**
 * Stand-in for RongCloud's Conversation: a snapshot of one chat (private with a user, or a group)
 * as the conversation list shows it: its latest message, unread count and the names known then.
 * Drafts and mentions are not part of this stand-in.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final String conversationTitle;
    private final String portraitUrl;
    private final Message latestMessage;
    private final String senderUserName;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle, String portraitUrl,
                        Message latestMessage, String senderUserName, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
        this.portraitUrl = portraitUrl;
        this.latestMessage = latestMessage;
        this.senderUserName = senderUserName;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public MessageContent getLatestMessage() {
        return latestMessage.getContent();
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public int getMentionedCount() {
        return 0;
    }

    public long getSentTime() {
        return latestMessage.getSentTime();
    }

    public long getReceivedTime() {
        return latestMessage.getReceivedTime();
    }

    /** Always null: this stand-in keeps no drafts. */
    public String getDraft() {
        return null;
    }
}
