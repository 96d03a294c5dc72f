package app.jsbridge;

import org.json.JSONObject;

/**
 * The header that analytics events are sent with (device, user, language...), kept for the
 * user whose id is the token, and the place ids that the last location lookup gave; "-1" while
 * none is known.
 */
public class SessionCache {
    public static JSONObject config;
    public static String token;
    public static String defaultLiveId = "-1";
    public static String defaultAnchorId = "-1";

    private static final SessionCache INSTANCE = new SessionCache();

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    /** Drops the header, so that the next events build it again (after the user changes). */
    public void clear() {
        config = null;
        token = null;
    }
}
