/*
 * Keeps per-host replacement hosts in two key-value stores, one for Wi-Fi and one for other
 * networks, plus a separate SharedPreferences file for the manual-clear flag. Writers choose the
 * store from an explicit isWifi argument, while getReplaceHost reads the store that matches the
 * current network. A replacement saved under Wi-Fi is therefore not seen on mobile data. clearAll
 * empties both host stores but leaves the manual-clear flag.
 */
@file:JvmName("HostConfigProvider")

package app.hostcheck

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.context.AppState
import app.storage.MmkvStore
import com.ralviria.recordlib.service.util.NetworkMonitor

/**
 * Lazy, so the store opens on first use, once AppState can supply a context.
 */
private val hostPrefs by lazy {
    MmkvStore.fromName(AppState.getContext(), "host_check_preference")
}

private val wifiHostPrefs by lazy {
    MmkvStore.fromName(AppState.getContext(), "host_check_preference_wifi")
}

@JvmField
val preferences: Lazy<SharedPreferences> = lazy {
    AppState.getContext().getSharedPreferences("web_cash_preference", Context.MODE_PRIVATE)
}

const val manualClearKey = "manual_clear_webview_cash"
private const val defaultHostStateKey = "default_hosts_state"

internal fun clearAll() {
    getHostPrefs().edit().clear().apply()
    getWifiHostPrefs().edit().clear().apply()
}

internal fun getReplaceHost(originHost: String): String {
    val saveHost = getCurrentPrefs().mmkv.getString(originHost, originHost)
    // A missing key falls back to originHost as the default, and an empty stored value also maps
    // back to originHost.
    return if (TextUtils.isEmpty(saveHost)) originHost else saveHost!!
}

internal fun getCurrentPrefs(): MmkvStore {
    return if (NetworkMonitor.wifiNetwork()) getWifiHostPrefs() else getHostPrefs()
}

// Own JVM names: the delegated properties above already compile to getHostPrefs()/getWifiHostPrefs().
@JvmName("hostPrefsStore")
private fun getHostPrefs(): MmkvStore {
    return hostPrefs
}

@JvmName("wifiHostPrefsStore")
private fun getWifiHostPrefs(): MmkvStore {
    return wifiHostPrefs
}

internal fun putReplaceHost(isWifi: Boolean, originHost: String, replaceHost: String) {
    if (isWifi) {
        getWifiHostPrefs().edit().putString(originHost, replaceHost).apply()
    } else {
        getHostPrefs().edit().putString(originHost, replaceHost).apply()
    }
}

internal fun putDefaultHostsState(isWifi: Boolean, state: Int) {
    if (isWifi) {
        getWifiHostPrefs().edit().putInt(defaultHostStateKey, state).apply()
    } else {
        getHostPrefs().edit().putInt(defaultHostStateKey, state).apply()
    }
}

internal fun putManualClearState(state: Int) {
    preferences.value.edit().putInt(manualClearKey, state).apply()
}
