/*
 * Receives JPush broadcasts and sorts them by intent action. Registration and notification-opened
 * events are only logged. Custom messages are logged field by field. Received notifications are
 * logged and then handed to JpushMessageDataService, which stores them and updates unread counts.
 */
package com.ralreria.gaming.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 自定义接收器
 */
public class JpushCustomMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "JpushMessageReceiver";
    public static final String TYPE_ANNOUNCE = "1_1000";//系统公告
    public static final String TYPE_SYS_NOTICE = "2_1000";//系统通知
    public static final String TYPE_SYS_OPERATION = "2_1001";//系统操作

    private NotificationManager nm;


    @Override
    public void onReceive(Context context, Intent intent) {
        // The NotificationManager is looked up once for each receiver instance and reused on later
        // broadcasts.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.e(TAG, "JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.e(TAG, "接受到推送下来的自定义消息");
            // Custom messages are only logged; nothing is stored for them.
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.e(TAG, "接受到推送下来的通知");
            // Only this branch reaches the message store.
            receivingNotification(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e(TAG, "用户点击打开了通知");

        }else {
            Log.e(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        Log.e(TAG, " title : " + "receivingNotification");
        Log.e(TAG, " title : " + bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        Log.e(TAG, "message : " + bundle.getString(JPushInterface.EXTRA_ALERT));
        Log.e(TAG, "extras : " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        // The notification bundle goes to the shared data service, which parses its extras JSON
        // and saves it.
        JpushMessageDataService.getInstance(context).onNewMessage(bundle);
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
        Log.e(TAG, "msgId="+msgId);
        Log.e(TAG, "title : " + title);
        Log.e(TAG, "message : " + message);
        Log.e(TAG, "extras : " + extra);
        Log.e(TAG, "contentType : " + contentType);
    }
}
