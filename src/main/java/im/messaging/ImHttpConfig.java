package im.messaging;

/**
 * The IM-over-HTTP message filter of the cloud config (section cmim3_http), read once per
 * process: the filter mode (1 or 2 filter, anything else does not) and the black and white lists
 * of message paths.
 */
public final class ImHttpConfig {
    public static boolean loaded;
    public static int filterMode;
    public static String[] blackList;
    public static String[] whiteList;
    /** Set when IM messages must not go over HTTP; HttpManager then answers -6 without sending. */
    public static boolean disabled;

    private static final ImHttpConfig INSTANCE = new ImHttpConfig();

    private ImHttpConfig() {
    }

    /** The one config of the process (its values are the static fields above). */
    public static ImHttpConfig getInstance() {
        return INSTANCE;
    }
}
