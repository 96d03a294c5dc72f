package app.letter.chat;

import vcall.audio.AudioVcallControl;

/**
 * Holds the call control of the voice room in progress, so that app-wide checks (is the user in a
 * call?) can reach it; empty while no room is open.
 */
public class AdminManageHandler {

    /** The open voice room's call control, or null. */
    public AudioVcallControl liveRoom;

    public static class Holder {
        public static final AdminManageHandler instance = new AdminManageHandler();
    }
}
