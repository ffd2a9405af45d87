package io.rong.imlib.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for RongCloud's MessageContent: what a message carries, with the sender's user info
 * attached when it was sent. Mentions (@) are not part of this stand-in.
 */
public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The attached user info as JSON (id, name, portrait), or null when none is attached. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("id", userInfo.getUserId());
            json.put("name", userInfo.getName());
            json.put("portrait", userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Always null: this stand-in carries no mentions. */
    public Object getMentionedInfo() {
        return null;
    }
}
