package vcall.audio;

import app.groupaudio.GroupAudioUser;

import java.util.ArrayList;

/**
 * Callbacks from the seat control; isBusy lets the host block seat clicks.
 */
public interface VcallListener {
        void onUserListUpdated(ArrayList<GroupAudioUser> users);

        void onBeamStarted();

        void onBeamStopped();

        void onRoomInfoFailed();

        boolean isBusy();

        /** A seat's talking state changed; the seat control tells no listener of it yet. */
        default void onUserTalkingStateChanged() {
        }
    }
