package app.prefs;

import android.content.SharedPreferences;

public class PrefStore {

    /** Instancia principal de preferencias compartidas */
    public static SharedPreferences preferences;

    public static long lastSavedTime;
}
