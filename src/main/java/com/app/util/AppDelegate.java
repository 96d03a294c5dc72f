package com.app.util;

/**
 * The app's action delegate as the notification code sees it: told before a notification is
 * shown.
 */
public interface AppDelegate {
    void onNotify();
}
