package livecfg;

/** Reports of the live room's entries. */
public class LiveHelper {
    /**
     * The whisper entry of the room was shown or tapped (act, type 101 with unread / 102 without, source, host
     * uid, own uid, vid). No report name for it stands in the tree, so nothing is sent.
     */
    public static void reportWhisperEntry(int act, int type, int source, String hostUid, String uid, String vid) {
    }

    /** The room lets go of its helper on destroy; the helper holds nothing. */
    public void release() {
    }
}
