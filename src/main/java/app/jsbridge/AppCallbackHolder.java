package app.jsbridge;

import app.context.AppState;

/**
 * Holds no state of its own; just a static slot for an instance, made on first use.
 */
public class AppCallbackHolder implements AppState.StatListener {
    public static AppCallbackHolder instance;

    public static synchronized AppCallbackHolder getInstance() {
        if (instance == null) {
            instance = new AppCallbackHolder();
        }
        return instance;
    }
}
