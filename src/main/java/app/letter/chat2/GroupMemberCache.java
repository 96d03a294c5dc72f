package app.letter.chat2;

import com.app.letter.data.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory member lists of groups, keyed by the group's user id. A list stands here once it is
 * complete (the last page has come); screens read it instead of paging the server again.
 */
public class GroupMemberCache {
    public final Map<String, List<UserInfo>> memberMap = new ConcurrentHashMap<>();
    /** The same map, under the name some screens use. */
    public final Map<String, List<UserInfo>> membersByGroup = memberMap;

    public static class Holder {
        public static final GroupMemberCache INSTANCE = new GroupMemberCache();
    }

    public static class GroupMemberCacheHolder {
        public static final GroupMemberCache instance = Holder.INSTANCE;
    }

    /**
     * Never null: a group with no cached list gives an empty one.
     */
    public List<UserInfo> getMembers(String groupId) {
        if (groupId == null) {
            return new ArrayList<>();
        }
        List<UserInfo> members = memberMap.get(groupId);
        return members != null ? members : new ArrayList<UserInfo>();
    }
}
