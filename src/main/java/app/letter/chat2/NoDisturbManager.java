package app.letter.chat2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The do-not-disturb setting of each conversation (a group or a user, told apart by user type),
 * as the server last gave it: 1 mutes its notifications, 0 lets them through.
 */
public class NoDisturbManager {
    public static final NoDisturbManager instance = new NoDisturbManager();

    public static class Holder {
        public static final NoDisturbManager INSTANCE = instance;
    }

    public static class InstanceHolder {
        public static final NoDisturbManager instance = NoDisturbManager.instance;
    }

    public static class NoDisturbManagerHolder {
        public static final NoDisturbManager instance = NoDisturbManager.instance;
    }

    private final Map<String, Integer> levels = new HashMap<>();

    private static String key(int userType, String id) {
        return userType + "_" + id;
    }

    public synchronized void setLevel(int userType, String id, int level) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        levels.put(key(userType, id), level);
    }

    public synchronized boolean shouldMute(int userType, String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Integer level = levels.get(key(userType, id));
        return level != null && level == 1;
    }
}
