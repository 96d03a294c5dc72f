package app.letter.chat2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.group.request.GroupListRequest;
import app.group.request.GroupRecommendsRequest;
import app.group.request.GroupMembersRequest;

import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.AccountManager2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the groups the current user knows of: their details by group id, the user's group list
 * with the time it was last fetched, and the main group (currentGroup). Loads group lists and
 * member pages from the server. Callers that read or change currentGroup together lock on the
 * repository.
 */
public class GroupRepository {
    /** A fetched group list is reused for this long; lastRefreshTime = 0 forces a new fetch. */
    private static final long REFRESH_INTERVAL = 5 * 60 * 1000L;

    public static final GroupRepository instance = new GroupRepository();

    public static class Holder {
        public static final GroupRepository INSTANCE = instance;
    }

    public static class InstanceHolder {
        public static final GroupRepository instance = GroupRepository.instance;
    }

    public static class GroupRepositoryHolder {
        public static final GroupRepository instance = GroupRepository.instance;
    }

    public static GroupRepository getInstance() {
        return instance;
    }

    public GroupDetailBo currentGroup;
    public long lastRefreshTime;
    private final Map<String, GroupDetailBo> groups = new HashMap<>();
    private final Map<String, List<GroupDetailBo>> groupLists = new HashMap<>();

    /**
     * Stores the detail and makes it the main group.
     */
    public synchronized void updateGroup(GroupDetailBo detail) {
        if (detail == null) {
            return;
        }
        groups.put(detail.getUserInfo().userId, detail);
        currentGroup = detail;
    }

    /**
     * Replaces the stored detail of the group; the main group is replaced too when it is the same
     * group.
     */
    public synchronized void refreshGroup(GroupDetailBo detail) {
        if (detail == null) {
            return;
        }
        String groupId = detail.getUserInfo().userId;
        groups.put(groupId, detail);
        if (currentGroup != null && TextUtils.equals(currentGroup.getUserInfo().userId, groupId)) {
            currentGroup = detail;
        }
    }

    /** The stored detail of the group, null when none is stored. */
    public synchronized GroupDetailBo getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized void setGroupType(String groupId, int type) {
        GroupDetailBo detail = groups.get(groupId);
        if (detail != null) {
            detail.setType(type);
        }
    }

    /**
     * Delivers the stored detail of the group (1); when none is stored, the current user's group
     * list is fetched and the group looked up in it, then the recommended groups (kept too); a
     * group in neither gives 2.
     */
    public void requestInfo(final String groupId, final ResultCallback callback) {
        GroupDetailBo detail;
        synchronized (this) {
            detail = groups.get(groupId);
        }
        if (detail != null) {
            callback.onResult(1, detail);
            return;
        }
        requestNonEmptyList(AccountManager2.INSTANCE.getUserId(), new ResultCallback() {
            @Override
            public void onResult(int result, Object data) {
                GroupDetailBo found;
                synchronized (GroupRepository.this) {
                    found = groups.get(groupId);
                }
                if (result == 1 && found != null) {
                    callback.onResult(1, found);
                    return;
                }
                HttpManager.getInstance().sendMessage(new GroupRecommendsRequest(AccountManager2.INSTANCE.getUserId(),
                        new ResultCallback() {
                            @Override
                            public void onResult(int result, Object data) {
                                GroupDetailBo found = result == 1 ? keep(data).get(groupId) : null;
                                callback.onResult(found != null ? 1 : 2, found);
                            }
                        }));
            }
        });
    }

    /** Keeps each group of a fetched list by its id; answers the groups kept. */
    private synchronized Map<String, GroupDetailBo> keep(Object list) {
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                if (item instanceof GroupDetailBo) {
                    groups.put(((GroupDetailBo) item).getUserInfo().userId, (GroupDetailBo) item);
                }
            }
        }
        return groups;
    }

    /**
     * Delivers the group list of uid: the stored one while it is not empty and not older than
     * REFRESH_INTERVAL, else a fresh one from the server, which is then stored.
     */
    public void requestNonEmptyList(final String uid, final ResultCallback callback) {
        List<GroupDetailBo> cached;
        synchronized (this) {
            cached = groupLists.get(uid);
            if (cached != null && !cached.isEmpty()
                    && System.currentTimeMillis() - lastRefreshTime < REFRESH_INTERVAL) {
                cached = new ArrayList<>(cached);
            } else {
                cached = null;
            }
        }
        if (cached != null) {
            callback.onResult(1, cached);
            return;
        }
        GroupListRequest request = new GroupListRequest(uid, new ResultCallback() {
            @Override
            public void onResult(int result, Object data) {
                if (result == 1 && data instanceof List) {
                    List<GroupDetailBo> list = new ArrayList<>();
                    for (Object item : (List<?>) data) {
                        if (item instanceof GroupDetailBo) {
                            list.add((GroupDetailBo) item);
                        }
                    }
                    synchronized (GroupRepository.this) {
                        groupLists.put(uid, list);
                        for (GroupDetailBo detail : list) {
                            groups.put(detail.getUserInfo().userId, detail);
                        }
                        lastRefreshTime = System.currentTimeMillis();
                    }
                }
                callback.onResult(result, data);
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * The groups another user has joined, always from the server; they are kept, so that their
     * info pages open.
     */
    public void loadJoinedGroups(String userId, final ResultCallback callback) {
        HttpManager.getInstance().sendMessage(new GroupListRequest(userId, new ResultCallback() {
            @Override
            public void onResult(int result, Object data) {
                if (result == 1) {
                    keep(data);
                }
                callback.onResult(result, data);
            }
        }));
    }

    /**
     * Loads page `page` of the group's members. Page 1 replaces the group's member list, later
     * pages are added to it; hasFlag is set once the server has no more pages. Delivers the group
     * (1), or 2 on failure.
     */
    public void loadMembers(final GroupDetailBo group, final int page, final ResultCallback callback) {
        GroupMembersRequest request = new GroupMembersRequest(group, page, new ResultCallback() {
            @Override
            public void onResult(int result, Object data) {
                if (result != 1 || !(data instanceof String)) {
                    callback.onResult(2, null);
                    return;
                }
                try {
                    JSONObject obj = new JSONObject((String) data);
                    if (obj.optInt("status") != 200) {
                        callback.onResult(2, null);
                        return;
                    }
                    JSONObject body = obj.optJSONObject("data");
                    List<UserInfo> pageMembers = new ArrayList<>();
                    JSONArray array = body != null ? body.optJSONArray("mbrs") : null;
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            if (item == null) {
                                continue;
                            }
                            UserInfo member = new UserInfo();
                            member.userId = item.optString("uid");
                            member.userNickName = item.optString("name");
                            member.icon = item.optString("avatar");
                            member.role = item.optInt("role", member.role);
                            member.userInGroup = group.getUserInfo().userId;
                            pageMembers.add(member);
                        }
                    }
                    if (page <= 1 || group.members == null) {
                        group.members = new ArrayList<>();
                    }
                    group.members.addAll(pageMembers);
                    if (body != null && body.has("mbrcnt")) {
                        group.memberCount = body.optInt("mbrcnt");
                    }
                    group.hasFlag = pageMembers.isEmpty()
                            || (body != null && body.optInt("hasmore", 0) == 0);
                    callback.onResult(1, group);
                } catch (Exception e) {
                    callback.onResult(2, null);
                }
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }
}
