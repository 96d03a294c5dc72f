/*
 * Stand-in for the Sobot customer-service chat SDK, which no registry here serves: a plain stand-in that
 * opens no chat and reaches no server; the small view and device helpers the app borrows from it work.
 */
package com.sobot.chat.utils;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationUtils {
    private NotificationUtils() {
    }

    /** Cancels every notification the app shows. */
    public static void cancleAllNotification(Context context) {
        if (context == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
    }
}
