package app.hostcheck;

import app.storage.MmkvStore;

/**
 * Java access to the host replacement stores of HostConfigProvider: one store for Wi-Fi and one for
 * other networks, each mapping an original host to its replacement and keeping the default hosts
 * state.
 */
public class HostStore {

    public static final HostStore sDefault = new HostStore();

    /** The store of the network in use when getInstance was last called. */
    public MmkvStore prefs;

    public static HostStore getInstance() {
        sDefault.prefs = HostConfigProvider.getCurrentPrefs();
        return sDefault;
    }

    /** The replacement of host on the current network, or host itself when none is stored. */
    public static String getReplaceHost(String host) {
        return HostConfigProvider.getReplaceHost(host);
    }

    public static void putReplaceHost(boolean isWifi, String originHost, String replaceHost) {
        HostConfigProvider.putReplaceHost(isWifi, originHost, replaceHost);
    }

    /** Records the default hosts state in the Wi-Fi or the other store. */
    public static void setHostState(boolean isWifi, int state) {
        HostConfigProvider.putDefaultHostsState(isWifi, state);
    }
}
