/*
 * Supplies group names and portraits to the RongIM kit on demand. When the kit asks for a group,
 * getGroupInfo turns the id into a numeric team id, returns a placeholder Group at once and
 * fetches the team through ApiManager in the background. When the team arrives it builds the real
 * Group, pushes it into the kit's cache and passes it to the one registered listener. One shared
 * instance is kept, so the listener set last replaces any earlier one.
 */
package com.ralreria.gaming.rongcloud;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Team;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import rx.Subscriber;

public class RongCloudGroupInfoProvider implements RongIM.GroupInfoProvider {

    private Context context;
    private OnGroupInfoCacheRefreshedListener onGroupInfoCacheRefreshedListener;

    private static RongCloudGroupInfoProvider instance;

    public static RongCloudGroupInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new RongCloudGroupInfoProvider(context);
        }
        return instance;
    }

    private RongCloudGroupInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public Group getGroupInfo(final String groupId) {
        Log.e("peace", "getGroupInfo groupId=" + groupId);
        // Group ids are "t_" plus a number, so "t_42" becomes 42. An id that is not numeric after
        // stripping throws NumberFormatException to the kit's caller before any request is made.
        long id = Long.parseLong(groupId.replace("t_", ""));
        ApiManager.getInstance(context).teamDetail(id, new Subscriber<Team>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Team team) {
                Log.e("peace", "team.name=" + team.getChineseName());
                Group group;
                // A null or empty logo gives a group with no portrait. Otherwise the logo path is
                // appended to the fixed file host to form the portrait Uri.
                if (TextUtils.isEmpty(team.getLogo())) {
                    group = new Group(groupId, team.getChineseName(), null);
                } else {
                    group = new Group(groupId, team.getChineseName(), Uri.parse("http://files.example/" + team.getLogo()));
                }

                RongIM.getInstance().refreshGroupInfoCache(group);
                // The kit's cache is refreshed even when no listener is set; the listener only
                // gets an extra notice.
                if (onGroupInfoCacheRefreshedListener != null) {
                    Log.e("peace", "team.logo=" + group.getPortraitUri());
                    onGroupInfoCacheRefreshedListener.onRefresh(group);
                }
            }
        });
        // Returned immediately, before the request ends, with a single-space name and no portrait.
        // If the request fails, this placeholder is all the kit gets.
        return new Group(groupId, " ", null);
    }

    public void setOnGroupInfoCacheRefreshedListener(OnGroupInfoCacheRefreshedListener onGroupInfoCacheRefreshedListener) {
        this.onGroupInfoCacheRefreshedListener = onGroupInfoCacheRefreshedListener;
    }

    public interface OnGroupInfoCacheRefreshedListener {
        void onRefresh(Group group);
    }
}
