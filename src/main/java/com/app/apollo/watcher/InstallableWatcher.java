package com.app.apollo.watcher;

/**
 * Component that can be attached to and detached from the app via install and uninstall.
 */
public interface InstallableWatcher {

    void install();

    void uninstall();

}
