package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the JPush push service's client. init and setAlias register this device with the
 * in-process service; push(...) is the service's side: it hands a message addressed to an alias
 * (or to every device, alias null) to the app as the push service does, as a broadcast with one of
 * the ACTION_* actions, the app's package as category and the EXTRA_* extras, so that it reaches
 * the receivers that the manifest declares for those actions.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    /** A custom message (not shown as a notification). */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    /** Title and text of a custom message. */
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    /** Title and text of a notification. */
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** The sender's extra fields, a JSON string. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static Context appContext;
    private static String alias;

    public static void init(Context context) {
        // Only keeps the context. JPush's init also starts its service and registration.
        appContext = context.getApplicationContext();
    }

    /** Sets the alias that pushes to this device are addressed to; the callback is told on the main thread. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        if (appContext == null) {
            init(context);
        }
        alias = newAlias;
        if (callback != null) {
            // Always answers 0 at once. JPush registers the alias with its servers and can answer
            // an error code.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, null);
                }
            });
        }
    }

    /**
     * The push service delivering a message: if the service was initialised and toAlias is null or
     * the alias set on this device, broadcasts action with extras to the app (a message id is
     * added when extras carry none) and returns true; otherwise the message is not for this device
     * and false is returned.
     */
    public static boolean push(String toAlias, String action, Bundle extras) {
        if (appContext == null || (toAlias != null && !toAlias.equals(alias))) {
            return false;
        }
        Intent intent = new Intent(action);
        intent.addCategory(appContext.getPackageName());
        intent.setPackage(appContext.getPackageName());
        Bundle bundle = new Bundle(extras);
        if (TextUtils.isEmpty(bundle.getString(EXTRA_MSG_ID))) {
            bundle.putString(EXTRA_MSG_ID, UUID.randomUUID().toString());
        }
        intent.putExtras(bundle);
        appContext.sendBroadcast(intent);
        return true;
    }
}
