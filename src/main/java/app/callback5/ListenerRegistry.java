/*
 * Tracks state for one current room (key) and notifies the watchers registered under that room
 * when its visible state changes. enabledState follows commands 3 and 4 for any room.
 * visibleState, notifications and addListener only act when roomId equals key, so key must be set
 * first. isActive reads enabledState when roomId is the signed-in user's id, otherwise
 * visibleState for the current key.
 */
package app.callback5;

import com.app.user.account.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {

    /**
     * Holder idiom: the nested class creates INSTANCE when first accessed.
     */
    public static class ListenerRegistryHolder {
		public static final ListenerRegistry INSTANCE = new ListenerRegistry();
	}
    
    public Map<String,List<GroupAtMemberSearchWatcher>> listeners = new HashMap<>();

    public String key = null;
    public int enabledState = 0;
    public int visibleState = 0;

    private ListenerRegistry() {
    }

    public void updateState(String roomId, int cmd, int state) {
        // This runs before the key check, so enabledState changes even for a room other than key.
        if (cmd == 3 || cmd == 4) {
            enabledState = state;
        }
        // roomId must be non-null. A null key makes every room fail this check.
        if (!roomId.equals(key)) {
            return;
        }
        if (cmd < 0) {
            return;
        }
        // Only a real change notifies. For example, state 1 sent twice fires the watchers once.
        if (visibleState != state) {
            visibleState = state;
        } else {
            return;
        }
        List<GroupAtMemberSearchWatcher> ls = listeners.get(roomId);
        if (ls == null) {
            return;
        }
        for (GroupAtMemberSearchWatcher l : ls) {
            l.onStateChanged();
        }
    }

    public void addListener(String roomId, GroupAtMemberSearchWatcher listener) {
        if (listener == null) {
            return;
        }
        if (!roomId.equals(key)) {
            return;
        }
        List<GroupAtMemberSearchWatcher> ls = listeners.get(roomId);
        if (ls == null) {
            ls = new ArrayList<>();
            listeners.put(roomId, ls);
        }
        ls.add(listener);
    }

    public boolean isActive(String roomId) {
        String userId = AccountManager.INSTANCE.getUserId();
        if (roomId.equals(userId)) {
            return enabledState == 1;
        }
        if (!roomId.equals(key)) {
            return false;
        }
        return visibleState == 1;
    }
}
