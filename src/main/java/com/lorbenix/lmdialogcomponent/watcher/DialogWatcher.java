package com.lorbenix.lmdialogcomponent.watcher;

/**
 * Watches the dialogs of one window and says whether the window is in the state that
 * {@code DialogContext.isAllowed()} reports.
 */
public interface DialogWatcher {

    boolean isAllowed();
}
