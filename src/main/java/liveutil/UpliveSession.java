package liveutil;

/**
 * The host's running live as the create-video reply named it: the room tag and the type of the
 * create request. One host live runs at a time, so the session is shared; the up-live page clears
 * it when it goes.
 */
public class UpliveSession {

    private static final UpliveSession CURRENT = new UpliveSession();

    /** The room tag of the create-video reply. */
    public String tag;

    /** The type of the create request the reply answered. */
    public int type;

    public static UpliveSession getCurrent() {
        return CURRENT;
    }

    public static void clear() {
        CURRENT.tag = null;
        CURRENT.type = 0;
    }
}
