package lib.core.app.settings;

/**
 * App-wide settings the screens share (getInstance()).
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    /**
     * Whether a recharge the user was sent to is still waiting to be noted; the short video gift
     * panel clears it when it opens the recharge page for a short balance.
     */
    public boolean rechargePending;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public void setRechargePending(boolean pending) {
        this.rechargePending = pending;
    }
}
