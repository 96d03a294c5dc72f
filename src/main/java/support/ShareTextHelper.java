package support;

import app.util4.ConfigHelper;

/**
 * Share texts that the cloud config gives per share type (group "share_txt", key "share_TYPE").
 */
public class ShareTextHelper {

    /** The configured text for that type, or "" when none is set; callers fall back to their own. */
    public static String getShareText(int type) {
        return ConfigHelper.getString("share_txt", "share_" + type, "");
    }
}
