package com.app.apollo.watcher;

/**
 * Listener that ActivityStack notifies when the app moves between background and foreground.
 */
public interface AppStatusCallback {

    void onBackground();

    void onForeground();

}
