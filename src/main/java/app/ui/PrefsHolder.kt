package app.ui

import android.content.Context
import app.context.AppState

/**
 * Subclasses name their own preferences file through s; the file is opened only on first access of
 * prefs.
 */
abstract class PrefsHolder(s: String) {

    /**
     * Reading prefs.value needs AppState.application set, since getSharedPreferences is called on
     * it at that moment.
     */
    val prefs = lazy {
        AppState.application.getSharedPreferences(s, Context.MODE_PRIVATE)
    }

    companion object {
        /**
         * Shared by every PrefsHolder subclass, so holding it in one holder also blocks all others
         * that lock on it.
         */
        val LOCK = Object()
    }

}
