package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's IUiListener: told how a QQ sign-in ended. onComplete gets the
 * sign-in answer as a JSONObject (with "access_token").
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
