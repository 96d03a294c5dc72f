/*
 * Reads the app's distribution channel once from the APP_CHANNEL manifest meta-data and caches it
 * in a volatile static. It falls back to "200001" when the value can't be read.
 */
package app.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.context.AppState;

public class ChannelUtil {

    /**
     * Null until the first getChannel call finishes; after that it never changes, even when it
     * holds the fallback.
     */
    public static volatile String channel = null;

    public static String getChannelId() {
        return getChannel();
    }

    public static String getChannel() {
        String channelName;
        if (channel != null) {
            return channel;
        }
        // Double-checked locking: the unlocked read above returns the cached value, and the
        // recheck here keeps two threads from both querying the package manager.
        synchronized (ChannelUtil.class) {
            if (channel == null) {
                Bundle metaData;
                String result = "200001";
                Context context = AppState.application;
                if (context != null) {
                    try {
                        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                        if (applicationInfo != null) {
                            metaData = applicationInfo.metaData;
                        } else {
                            metaData = null;
                        }
                        if (metaData != null) {
                            // the channel may be stored either as a number or as text
                            int channelInt = metaData.getInt("APP_CHANNEL");
                            // Bundle.getInt returns 0 when the key is missing or holds a string,
                            // so 0 falls through to getString; an integer 300 becomes "300", and a
                            // null string keeps the fallback.
                            if (channelInt == 0) {
                                channelName = metaData.getString("APP_CHANNEL");
                            } else {
                                channelName = String.valueOf(channelInt);
                            }
                        } else {
                            channelName = "200001";
                        }
                        if (channelName != null) {
                            result = channelName;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.getMessage();
                    }
                }
                channel = result;
            }
            return channel;
        }
    }

}
