/*
 * Lazily creates one shared timer instance. The constructor reads the current time in whole
 * seconds into a local variable.
 */
package app.push4;

public class AppSessionTimer {

    public static AppSessionTimer instance = null;

    public static AppSessionTimer getInstance() {
        // The check and the assignment are not synchronized, so concurrent first calls may each
        // construct an instance.
        if (instance == null) {
            instance = new AppSessionTimer();
        }
        return instance;
    }

    public AppSessionTimer() {
        long lastTime = System.currentTimeMillis() / 1000;
    }

}
