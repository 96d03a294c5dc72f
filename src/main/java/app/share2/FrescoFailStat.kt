/*
 * Event reporter for the image failure event. It is unbuffered with tracking enabled, and it
 * lazily holds the device's SIM operator code and name.
 */
package app.share2

import android.content.Context
import android.telephony.TelephonyManager
import app.analytics.EventReporter
import app.context.AppState
import app.util4.ConfigHelper

class FrescoFailStat : EventReporter("kewl_fresco_image_fail") {
    init {
        setBufferEnabled(false)
        setTrackEnabled(true)
    }

    /**
     * Built on first access; any exception while reading the telephony service gives the pair
     * "none", "none".
     */
    val mNetOperatorPair = ConfigHelper.createLazy { var context = AppState.application;
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return@createLazy Pair(tm.simOperator, tm.simOperatorName)
        } catch (e: Exception) {
            return@createLazy Pair("none", "none")
        }
    }
}
