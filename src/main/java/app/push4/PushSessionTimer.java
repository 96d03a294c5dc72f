/*
 * Lazily creates one shared timer instance. The constructor reads the current time in whole
 * seconds into a local variable.
 */
package app.push4;

public class PushSessionTimer {

    public static PushSessionTimer instance = null;

    public static PushSessionTimer getInstance() {
        // The check and the assignment are not synchronized, so concurrent first calls may each
        // construct an instance.
        if (instance == null) {
            instance = new PushSessionTimer();
        }
        return instance;
    }

    public PushSessionTimer() {
        long lastTime = System.currentTimeMillis() / 1000;
    }

}
