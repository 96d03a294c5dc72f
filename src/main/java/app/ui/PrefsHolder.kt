package app.ui

import android.content.Context
import app.context.AppState
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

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

    /**
     * A boolean property stored in this holder's preferences under key; it reads default until a
     * value has been written.
     */
    fun bind(key: String, default: Boolean): ReadWriteProperty<Any?, Boolean> {
        return object : ReadWriteProperty<Any?, Boolean> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
                return prefs.value.getBoolean(key, default)
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                prefs.value.edit().putBoolean(key, value).apply()
            }
        }
    }

    companion object {
        /**
         * Shared by every PrefsHolder subclass, so holding it in one holder also blocks all others
         * that lock on it.
         */
        val LOCK = Object()
    }

}
