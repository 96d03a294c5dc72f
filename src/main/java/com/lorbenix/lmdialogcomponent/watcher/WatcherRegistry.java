package com.lorbenix.lmdialogcomponent.watcher;

import android.util.SparseArray;

/**
 * The dialog watchers of the windows, by window id.
 */
public class WatcherRegistry {

    private static final SparseArray<DialogWatcher> sWatchers = new SparseArray<>();

    /** The watcher of the window, or null when none is registered. */
    public static synchronized DialogWatcher find(int windowId) {
        return sWatchers.get(windowId);
    }
}
