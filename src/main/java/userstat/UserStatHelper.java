package userstat;

import com.app.user.account.AccountInfo;

import app.context.AppState;
import app.util2.PrefsStore;

/**
 * The user's own counts as the profile screens show them: the fans gained since the count was
 * first seen on this device (kept per user in the preferences).
 */
public final class UserStatHelper {

    public static final String KEY_SEEN_FOLLOWERS = "seen_follower_count_";

    private UserStatHelper() {
    }

    /** The followers above the count first seen; 0 the first time (when that count is stored). */
    public static int getNewFansCount(AccountInfo info) {
        if (info == null || info.uid == null) {
            return 0;
        }
        PrefsStore prefs = PrefsStore.getInstance(AppState.getContext());
        String key = KEY_SEEN_FOLLOWERS + info.uid;
        if (!prefs.containsKey(key)) {
            prefs.putInt(key, info.followerCount);
            return 0;
        }
        int seen = prefs.getInt(key, info.followerCount);
        return Math.max(0, info.followerCount - seen);
    }
}
