package com.app.apollo.watcher;

/**
 * Ordered lifecycle stages; isForeground compares ordinals, so declaration order matters.
 */
public enum ActivityState {

    DESTROYED,

    CREATED,

    STARTED,

    RESUMED

}
