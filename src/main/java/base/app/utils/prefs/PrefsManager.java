package base.app.utils.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.common.global.AppGlobals;

/**
 * The app's stored settings that screens read by key (the matchmaker apply list reads its vcall
 * mode, "isVcall_key"). No preference file is named for them in the tree, so they are the app's
 * default shared preferences.
 */
public final class PrefsManager {

    private static volatile PrefsManager instance;

    public final SharedPreferences prefs;

    private PrefsManager() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(AppGlobals.appContext);
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }
}
