package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud's user info cache: the users and groups that the chat screens show. An
 * id not in the cache is asked of the provider that RongIM was given (whose answer is cached when
 * the provider was set with caching on); RongIM.refreshUserInfoCache / refreshGroupInfoCache
 * replace an entry.
 */
public class RongUserInfoManager {

    private static final RongUserInfoManager instance = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private boolean cacheGroupInfo;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    /** The cached user, else the provider's answer; null when neither knows the id. */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = getCachedUserInfo(userId);
        if (userInfo == null && userId != null && userInfoProvider != null) {
            // The provider is asked here on the caller's thread and its answer returned at once;
            // RongCloud's kit asks it on a worker thread and gives null until it answers.
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheUserInfo && getCachedUserInfo(userId) == null) {
                setUserInfo(userInfo);
            }
        }
        return userInfo;
    }

    /** The cached group, else the provider's answer; null when neither knows the id. */
    public Group getGroupInfo(String groupId) {
        Group group = getCachedGroupInfo(groupId);
        if (group == null && groupId != null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo && getCachedGroupInfo(groupId) == null) {
                setGroupInfo(group);
            }
        }
        return group;
    }

    public synchronized UserInfo getCachedUserInfo(String userId) {
        return users.get(userId);
    }

    public synchronized Group getCachedGroupInfo(String groupId) {
        return groups.get(groupId);
    }

    public synchronized void setUserInfo(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    public synchronized void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }
}
