package letterchat;

import app.groupaudio.GroupAudioVcallControl;

/**
 * Holds the call control of the family voice room the user is in, so that the family chat can hand
 * it the joined room or stop it; empty while no family voice room is open.
 */
public class GroupAudioManager {

    /** The open family voice room's call control, or null. */
    public GroupAudioVcallControl vcallControl;

    public static class Holder {
        public static final GroupAudioManager INSTANCE = new GroupAudioManager();
    }
}
