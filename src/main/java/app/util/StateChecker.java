package app.util;

/**
 * Whether an action that a button starts is still running, so the button does not start it
 * twice; the legion treasure buttons ask it before grabbing.
 */
public final class StateChecker {
    public static volatile boolean busy;

    private StateChecker() {
    }

    public static boolean isBusy() {
        return busy;
    }
}
