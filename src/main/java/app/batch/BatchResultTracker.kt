/*
 * Tracks the last five batch outcomes under a lock on this object. Each recorded result is
 * appended and the oldest is dropped. When RandomChance allows, a stat request reports whether two
 * or more of those five failed. On a failure with that same condition, a preference flag and a
 * timestamp are stored once.
 */
package app.batch

import app.context.AppState
import app.jsbridge.RandomChance
import app.util2.PrefsStore
import com.app.util.AppActionDispatcher
import java.util.LinkedList

object BatchResultTracker {

    @JvmField
    val recentResults = LinkedList<Boolean>()

    @JvmStatic
    fun recordResult(success: Boolean) {
        synchronized(this) {
            "markResult: $success"
            recentResults.add(success)
            // Keep only the five most recent results
            while (recentResults.size > 5) recentResults.poll()

            val shouldLog = RandomChance.randomChance(10, 1000)
            if (shouldLog) {
                // For example, the window [true, false, true, false, true] has two failures, so
                // auto_close is "true".
                val autoClose = recentResults.filter { !it }.size >= 2
                val map = HashMap<String, String>()
                map["auto_close"] = autoClose.toString()
                (AppState.sessionListener as AppActionDispatcher).sendStatRequest(
                    "kewl_http_batch_check",
                    map, false, true, false
                )
            }

            // Once check_hasBatchCheckFail is true this block is skipped, so the stored time stays
            // that of the first qualifying failure.
            if (!success && !PrefsStore.getInstance(AppState.application)
                    .getBoolean("check_hasBatchCheckFail", false)
            ) {
                val batchResultFail = recentResults.filter { !it }.size >= 2
                "markResult batchResultFail: $batchResultFail"
                if (batchResultFail) {
                    PrefsStore.getInstance(AppState.application).putValue(
                        "check_hasBatchCheckFail",
                        true
                    )
                    PrefsStore.getInstance(AppState.application).putValue(
                        "check_lastBatchCheckTime",
                        System.currentTimeMillis()
                    )
                }
            }
        }
    }
}
