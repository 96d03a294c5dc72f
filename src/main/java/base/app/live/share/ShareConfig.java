package base.app.live.share;

/**
 * The link a shared picture of a feed carries. No share link is named anywhere, so it is empty
 * (the share goes out without a link).
 */
public final class ShareConfig {

    public static final ShareConfig INSTANCE = new ShareConfig();

    private ShareConfig() {
    }

    public static String getShareUrl() {
        return "";
    }

    /** Whether publishing short videos is switched off; no switch is named, so it is not. */
    public static boolean isShortVideoDisabled() {
        return false;
    }
}
