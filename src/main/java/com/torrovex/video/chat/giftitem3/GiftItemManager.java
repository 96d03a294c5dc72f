package com.torrovex.video.chat.giftitem3;

/**
 * The room's manager of its gift item panel: when a full-screen gift has gone, the room resets the
 * panel through it (ExpensiveGiftDisappearRunnable). Which panel the room hands it is shown
 * nowhere, so the panel is the one its creator passes.
 */
public class GiftItemManager {

    /** A gift item panel that goes back to its first state. */
    public interface Panel {
        void reset();
    }

    public final Panel panel;

    public GiftItemManager(Panel panel) {
        this.panel = panel;
    }
}
