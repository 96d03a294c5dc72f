package app.jsbridge;

import app.context.AppState;

/**
 * Holds no state of its own; just a static slot for an instance.
 */
public class AppCallbackHolder implements AppState.StatListener {
    public static AppCallbackHolder instance;
}
