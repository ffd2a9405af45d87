/*
 * Forwards every incoming RongIM message to one optional callback, through a single lazily created
 * instance that the kit calls. With no callback set, messages pass by untouched.
 */
package com.ralreria.gaming.rongcloud;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class RongCloudReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    /**
     * Only one callback is held. Setting another replaces it, and setting null stops forwarding.
     */
    private MyOnReceiveMessageListener onReceiveMessageListener;

    private static RongCloudReceiveMessageListener instance;

    private RongCloudReceiveMessageListener() {
    }

    public static RongCloudReceiveMessageListener getInstance() {
        if (instance == null) {
            instance = new RongCloudReceiveMessageListener();
        }
        return instance;
    }

    public void setonReceiveMessageListener(MyOnReceiveMessageListener onReceiveMessageListener) {
        this.onReceiveMessageListener = onReceiveMessageListener;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        if (onReceiveMessageListener != null) {
            onReceiveMessageListener.onReceivedMessage(message, left);
        }
        // Always returns false, whatever the callback does.
        return false;
    }

    public interface MyOnReceiveMessageListener {
        void onReceivedMessage(Message message, int left);
    }
}
