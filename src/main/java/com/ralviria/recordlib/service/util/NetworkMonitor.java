package com.ralviria.recordlib.service.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.bootstrap.ListenerDispatcher;
import app.context.AppState;

/**
 * Network state of the device, read from the ConnectivityManager of the application context.
 * The last active network is remembered so that a change of type can be timed and told to the
 * app's listener (ListenerDispatcher), which the monitor registers as it starts.
 */
public class NetworkMonitor {

    public static volatile NetworkMonitor sInstance;

    /** Type of the last active network seen, -1 for none. */
    private static int sLastType = -2;

    /** When the type of the active network last changed, 0 until a change is seen. */
    private static long sLastChangeTs = 0;

    /** Told when the type of the active network changes: the app's HTTP and DNS state resets. */
    private static OnNetworkTypeChangeListener sListener;

    public NetworkMonitor() {
        sListener = ListenerDispatcher.TYPE_ZERO;
        updateNetwork();
    }

    public interface OnNetworkTypeChangeListener {
        void onNetworkTypeChange();
    }

    public static NetworkInfo getNetworkInfo() {
        Context context = AppState.getContext();
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }
            return manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean networkConnected() {
        NetworkInfo info = getNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean wifiNetwork() {
        NetworkInfo info = getNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean mobileNetwork() {
        NetworkInfo info = getNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** True for a mobile connection of 3G or faster (not GPRS, EDGE, CDMA, 1xRTT or iDEN). */
    public static boolean isFastNetDataNetWork() {
        NetworkInfo info = getNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }

    /** The ConnectivityManager type of the active network, or -1 when there is none. */
    public static int getNetworkType() {
        NetworkInfo info = getNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    /**
     * Reads the active network again; when its type differs from the last one seen, notes the
     * time and tells the listener.
     */
    public static synchronized void updateNetwork() {
        int type = getNetworkType();
        boolean changed = sLastType != -2 && type != sLastType;
        sLastType = type;
        if (changed) {
            sLastChangeTs = System.currentTimeMillis();
            if (sListener != null) {
                sListener.onNetworkTypeChange();
            }
        }
    }

    public static long getLastNetworkChangeTs() {
        return sLastChangeTs;
    }
}
