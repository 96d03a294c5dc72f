package app.hostcheck;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralviria.recordlib.service.util.NetworkMonitor;
import com.tencent.mmkv.MMKV;

/**
 * The API hosts that the host check replaced, kept apart for Wi-Fi and for other networks (the
 * stores "host_check_preference_wifi" and "host_check_preference"), with the state of the forced
 * default hosts under "default_hosts_state".
 */
public class HostStore {
    private static final String DEFAULT_HOSTS_STATE = "default_hosts_state";

    private static HostStore mobileStore;
    private static HostStore wifiStore;

    /** The store of other networks, once opened. */
    public static HostStore sDefault;

    public final MMKV prefs;

    private HostStore(MMKV prefs) {
        this.prefs = prefs;
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    /** The store of other networks than Wi-Fi. */
    public static synchronized HostStore getInstance() {
        if (mobileStore == null) {
            mobileStore = new HostStore(MMKV.mmkvWithID("host_check_preference"));
            sDefault = mobileStore;
        }
        return mobileStore;
    }

    private static synchronized HostStore getWifiStore() {
        if (wifiStore == null) {
            wifiStore = new HostStore(MMKV.mmkvWithID("host_check_preference_wifi"));
        }
        return wifiStore;
    }

    /** The store of the network the device is on now. */
    public static HostStore getStorage() {
        return NetworkMonitor.wifiNetwork() ? getWifiStore() : getInstance();
    }

    /** The host that replaces the given one on this network, or the host itself. */
    public static String getReplaceHost(String originHost) {
        String saved = getStorage().prefs.getString(originHost, originHost);
        return TextUtils.isEmpty(saved) ? originHost : saved;
    }

    /** Forgets every replacement and the default hosts state, on both networks. */
    public static void clearAll() {
        getInstance().edit().clear().apply();
        getWifiStore().edit().clear().apply();
    }

    public static void setHostState(boolean isWifi, int state) {
        HostStore store = isWifi ? getWifiStore() : getInstance();
        store.edit().putInt(DEFAULT_HOSTS_STATE, state).apply();
    }
}
