/*
 * Supplies user display names and portraits to the RongIM kit on demand. getUserInfo returns a
 * placeholder at once and fetches the user through ApiManager. When the user arrives, it builds a
 * UserInfo from the user's detail, pushes it into the kit's cache and hands it to the one
 * registered listener. A single shared instance keeps the Context it was first created with.
 */
package com.ralreria.gaming.rongcloud;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import rx.Subscriber;

public class RongCloudUserInfoProvider implements RongIM.UserInfoProvider {

    private Context context;
    private OnUserInfoCacheRefreshedListener onUserInfoCacheRefreshedListener;

    private static RongCloudUserInfoProvider instance;

    public static RongCloudUserInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RongCloudUserInfoProvider(context);
        }
        return instance;
    }

    private RongCloudUserInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        Log.e("peace", "getUserInfo userId=" + userId);
        // User ids must be decimal numbers such as "1001". Anything else throws
        // NumberFormatException before any request is made.
        long id = Long.parseLong(userId);
        ApiManager.getInstance(context).getUserInfo(id, new Subscriber<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(User user) {
                Log.e("peace", user.getUserDetail().getNickname());
                UserInfo userInfo;
                // The UserInfo id is rebuilt from user.getId() rather than reusing the requested
                // string, so 1001 becomes "1001". A null or empty header URL leaves the portrait
                // null.
                if (TextUtils.isEmpty(user.getUserDetail().getUserHeaderUrl())) {
                    userInfo = new UserInfo("" + user.getId(), user.getUserDetail().getNickname(), null);
                } else {
                    userInfo = new UserInfo("" + user.getId(), user.getUserDetail().getNickname(), Uri.parse(user.getUserDetail().getUserHeaderUrl()));
                }
                RongIM.getInstance().refreshUserInfoCache(userInfo);

                // The cache is refreshed before the listener runs, so a listener that re-reads the
                // kit's cache sees the new name.
                if (onUserInfoCacheRefreshedListener != null) {
                    onUserInfoCacheRefreshedListener.onRefresh(userInfo);
                }
            }
        });

        // Returned before the request completes, with an empty name and no portrait. A failed
        // request leaves only this placeholder.
        return new UserInfo(userId, "", null);
    }

    public void setOnUserInfoCacheRefreshedListener(OnUserInfoCacheRefreshedListener onUserInfoCacheRefreshedListener) {
        this.onUserInfoCacheRefreshedListener = onUserInfoCacheRefreshedListener;
    }

    public interface OnUserInfoCacheRefreshedListener {
        void onRefresh(UserInfo userInfo);
    }
}
