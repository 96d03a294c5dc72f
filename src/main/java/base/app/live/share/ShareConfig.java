package base.app.live.share;

import app.util4.ConfigHelper;

/**
 * Server switches of the share features.
 */
public class ShareConfig {

    /** Short video is off when the "shortvideo" config says disabled = 1. */
    public static boolean isShortVideoDisabled() {
        return ConfigHelper.getIntConfig("shortvideo", "disabled", 0) == 1;
    }
}
