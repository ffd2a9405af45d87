/*
 * Wires the app into RongIM and offers static shortcuts to it. connect registers the shared user
 * and group info providers, the receive and send listeners and a conversation behaviour listener,
 * all before RongIM.connect is called with the token. The other helpers disconnect and log out,
 * open private or group chats, and push a user's name and header into the kit's cache.
 */
package com.ralreria.gaming.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.ralreria.gaming.activity.PersonalActivity;
import com.ralreria.gaming.bean.RongGroup;
import com.ralreria.gaming.bean.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongCloudUtil {

    public interface OnRongCloudConnectedListener {
        void onConnected();
    }

    public static void connect(Context context, final String token, final OnRongCloudConnectedListener onRongCloudConnectedListener) {
        RongCloudUserInfoProvider rongCloudUserInfoProvider = RongCloudUserInfoProvider.getInstance(context);
        // The true flag tells the kit to cache the info this provider returns.
        RongIM.setUserInfoProvider(rongCloudUserInfoProvider, true);

        RongCloudGroupInfoProvider rongCloudGroupInfoProvider = RongCloudGroupInfoProvider.getInstance(context);
        RongIM.setGroupInfoProvider(rongCloudGroupInfoProvider, true);

        RongIM.setOnReceiveMessageListener(RongCloudReceiveMessageListener.getInstance());

        RongIM.getInstance().setSendMessageListener(RongCloudSendMessageListener.getInstance());

        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                // Tapping a user's portrait opens PersonalActivity with the user id as a long
                // extra, so "1001" becomes 1001L. A non-numeric id throws here.
                Intent intent = new Intent(context, PersonalActivity.class);
                intent.putExtra("userId", Long.parseLong(userInfo.getUserId()));
                context.startActivity(intent);
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });

        // A wrong token and a connection error are only logged. The caller's listener runs only on
        // success, and only when it is not null.
        RongIMClient.ConnectCallback connectCallback = new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Log.e("connect", "--onTokenIncorrect>>>>>>>>>>>============" + token);
            }

            @Override
            public void onSuccess(String userId) {
                Log.e("connect", "--onSuccess" + userId);
                if (onRongCloudConnectedListener != null) {
                    onRongCloudConnectedListener.onConnected();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("connect", "--onError" + errorCode);

            }
        };

        RongIM.connect(token, connectCallback);
    }


    /**
     * Disconnects first, then logs the client out.
     */
    public static void disConnect() {
        RongIMClient.getInstance().disconnect();
        RongIMClient.getInstance().logout();
    }


    public static void startConversation(Context context, String senderId, String senderName) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, senderId, senderName);
    }

    public static void startGroupConversation(Context context, RongGroup group) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.GROUP, group.getGroupId(), group.getGroupName());
    }

    /**
     * Unlike the info provider, this uses user.getName() as the display name and treats only null
     * as a missing header. An empty URL string still becomes a portrait Uri.
     */
    public static void refreshHeader(User user) {
        UserInfo userInfo;
        if (user.getUserDetail().getUserHeaderUrl() == null) {
            userInfo = new UserInfo("" + user.getId(), user.getName(), null);
        } else {
            userInfo = new UserInfo("" + user.getId(), user.getName(), Uri.parse(user.getUserDetail().getUserHeaderUrl()));
        }
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

}
