/*
 * Hooks into RongIM's send path through one lazily created shared instance. Outgoing messages pass
 * through onSend unchanged, and when the kit reports a message as sent, onSent hands it to the
 * single registered callback.
 */
package com.ralreria.gaming.rongcloud;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

public class RongCloudSendMessageListener implements RongIM.OnSendMessageListener {

    private MyOnSendMessageListener onSendMessageListener;

    private static RongCloudSendMessageListener instance;

    private RongCloudSendMessageListener() {
    }

    public static RongCloudSendMessageListener getInstance() {
        if (instance == null) {
            instance = new RongCloudSendMessageListener();
        }
        return instance;
    }

    public void setOnSendMessageListener(MyOnSendMessageListener onSendMessageListener) {
        this.onSendMessageListener = onSendMessageListener;
    }

    @Override
    public Message onSend(Message message) {
        // The message is returned as given, so sending is never altered or blocked here.
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // The callback receives the message whatever sentMessageErrorCode says, so failed sends
        // are reported as well as successful ones.
        if (onSendMessageListener != null) {
            onSendMessageListener.onSendMessage(message);
        }
        return false;
    }

    public interface MyOnSendMessageListener {
        void onSendMessage(Message message);
    }
}
