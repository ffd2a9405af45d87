package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's Tencent entry point. QQ answers a sign-in with an activity result
 * under REQUEST_LOGIN: RESULT_OK with the sign-in answer, a JSON object string holding
 * "access_token" (and "openid", "expires_in"), in the extra EXTRA_RESPONSE; RESULT_CANCELED
 * when the user backed out. onActivityResultData reads such a result and tells the listener.
 */
public class Tencent {

    /**
     * This is 5001 here. The QQ SDK's login request code, Constants.REQUEST_LOGIN, is 11101.
     */
    public static final int REQUEST_LOGIN = 5001;
    public static final String EXTRA_RESPONSE = "qq_login_response";

    /** Returns false when the result is not a QQ sign-in answer. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (response == null) {
            listener.onError(new UiError(-1, "QQ登录无返回", null));
            return true;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (!json.has("access_token")) {
                listener.onError(new UiError(-2, "QQ登录失败", response));
            } else {
                listener.onComplete(json);
            }
        } catch (JSONException e) {
            listener.onError(new UiError(-3, "QQ登录返回无法解析", response));
        }
        return true;
    }
}
