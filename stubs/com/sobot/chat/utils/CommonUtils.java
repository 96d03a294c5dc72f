/*
 * Stand-in for the Sobot customer-service chat SDK, which no registry here serves: a plain stand-in that
 * opens no chat and reaches no server; the small view and device helpers the app borrows from it work.
 */
package com.sobot.chat.utils;

import android.content.Context;
import android.provider.Settings;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The device's Android id, or an empty string where it cannot be read. */
    public static String getDeviceId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
