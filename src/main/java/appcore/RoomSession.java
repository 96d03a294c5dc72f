package appcore;

import java.util.HashMap;

/**
 * Values kept for the room being watched, dropped when an audio watch room is created and again when
 * it is destroyed (ChatFraAudioWatchLive). Nothing else in the tree reads or writes them.
 */
public final class RoomSession {

    public static final HashMap<String, Object> values = new HashMap<>();

    private RoomSession() {
    }

    public static synchronized void reset() {
        values.clear();
    }
}
