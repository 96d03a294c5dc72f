package app.hostcheck;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppState;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The web view settings kept on the device: whether the manual clear of the web data has run
 * (1) or not (0).
 */
public class HostConfigProvider {
    public static final String manualClearKey = "manual_clear_webview_cash";

    /** Opened on first use, once the application is there. */
    public static final Lazy<SharedPreferences> preferences = LazyKt.lazy(
            () -> AppState.application.getSharedPreferences("web_cash_preference", Context.MODE_PRIVATE));

    public static void putManualClearState(int state) {
        preferences.getValue().edit().putInt(manualClearKey, state).apply();
    }
}
