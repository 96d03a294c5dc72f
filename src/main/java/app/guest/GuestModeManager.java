package app.guest;

/**
 * Guest mode of a start without a logged-in account (SplashLoginCheckTask). The guest account
 * itself is AccountManager2's default account; nothing in the tree shows more work for the start,
 * so start() only marks guest mode as begun.
 */
public class GuestModeManager {
    public static final GuestModeManager INSTANCE = new GuestModeManager();

    /** Whether guest mode has been started in this process. */
    public volatile boolean started;

    public void start() {
        started = true;
    }
}
