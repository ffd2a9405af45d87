package io.rong.imkit;

import android.text.TextUtils;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud's kit context, made by RongIM.init: gives the conversation templates,
 * which give a conversation's title by its type.
 */
public class RongContext {

    /** How a conversation type is shown. */
    public interface ConversationTemplate {
        /** The title of the conversation with targetId. */
        String getTitle(String targetId);
    }

    private static RongContext instance;

    static void init() {
        instance = new RongContext();
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }

    /**
     * The template of a type named as Conversation.ConversationType.getName() gives: a group's
     * title is the group's name, any other's the target user's name; the target id when the name
     * is not known.
     */
    public ConversationTemplate getConversationTemplate(final String type) {
        return new ConversationTemplate() {
            @Override
            public String getTitle(String targetId) {
                String name;
                if (Conversation.ConversationType.GROUP.getName().equals(type)) {
                    Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                    name = group == null ? null : group.getName();
                } else {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    name = userInfo == null ? null : userInfo.getName();
                }
                return TextUtils.isEmpty(name) ? targetId : name;
            }
        };
    }
}
