package com.app.livesdk;

import com.app.user.guardin.GuardInfo;

/**
 * The interfaces through which the chat fragments of a live room talk to the screen and player
 * that host them. Most are handed to the chat fragment by the player and cast back to it there.
 */
public class ChatFraSdk {

    /**
     * The live screen's recommend drawer, which the chat's recommend presenter opens and closes.
     */
    public interface StateListener {
        void openRecommendDrawer();

        void onDismiss2();
    }

    /** The player fragment behind the chat. */
    public interface PlayerHost {
    }

    /** Told when the chat's text input shows or hides. */
    public interface KeyboardCallback {
    }

    /** Told when the chat's gift panel or input shows or hides. */
    public interface DialogCallback {
        void onGiftVisibilityChanged(boolean show);

        void onInputVisibilityChanged(boolean show);
    }

    /** Closes the room or changes its layout for the chat. */
    public interface ControlCallback {
    }

    /** Player actions the chat asks for. */
    public interface ActionCallback {
    }

    /** Share requests from the chat. */
    public interface ShareCallback {
    }

    /** Takes the room's guard stage info when it arrives. */
    public interface RoomInfoProvider {
        void setGuardInfo(GuardInfo.StageGroup info);
    }

    /** The broadcaster's screen hosting the chat. */
    public interface Host {
    }
}
