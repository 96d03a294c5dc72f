/*
 * Uploads the app log and then the SDK log on a background thread, and stores the time of a run in
 * which both succeed. uploadIfIntervalPassed reads that stored time to skip calls made within 20
 * minutes of it. The shared uploading flag makes uploadLog start nothing, and the task body do
 * nothing, while a run is marked in progress.
 */
package app.log2

import app.context.AppState
import app.logging.ThreadPools
import app.util2.PrefsStore
import java.util.concurrent.atomic.AtomicBoolean

object LogUploadManager {
    private val uploading: AtomicBoolean = AtomicBoolean(false)

    private val uploadLogTask: () -> Unit = {
        if (!uploading.get()) {
            uploading.set(true)
            var success = true

            // Each upload gets up to 4 attempts. The SDK upload still runs after an app upload
            // failure because retry is evaluated before the && with success.
            success = retry(retries = 3, action = AppLogUploadAction) && success
            success = retry(retries = 3, action = SdkLogUploadAction) && success

            // The time is stored only when both uploads succeeded, so after a partial failure the
            // next interval check uploads again.
            if (success) {
                PrefsStore.getInstance(AppState.application)
                    .putValue(CLOUD_UPLOAD_LOG_TIME_KEY, System.currentTimeMillis())
            }

            uploading.set(false)
        }
    }

    fun uploadLog() {
        if (!uploading.get()) {
            ThreadPools.startThread(Runnable { uploadLogTask() }, "${TAG}_uploadLog", 0)
        }
    }

    // Runs the action until it succeeds, at most retries + 1 times
    private fun retry(retries: Int, action: (Int) -> Boolean): Boolean {
        var count = 0
        var result: Boolean

        do {
            result = try {
                // count is passed as the attempt index, 0 on the first call. A thrown exception
                // counts as a failed attempt rather than ending the loop.
                action(count)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } while (!result && ++count <= retries)

        return result
    }

    fun uploadIfIntervalPassed() {
        val lastUploadTime = PrefsStore.getInstance(AppState.application)
            .getLong(CLOUD_UPLOAD_LOG_TIME_KEY, 0L)
        val now = System.currentTimeMillis()

        // 20 * 60 * 1000 = 1,200,000 ms. With no stored time the default 0 makes the difference
        // large, so an upload starts.
        if (now - lastUploadTime < 20 * 60 * 1000) {
            return // Skip if interval not reached
        }

        uploadLog()
    }

    private const val TAG: String = "LogUploadManager"

    private const val CLOUD_UPLOAD_LOG_TIME_KEY: String = "check_lastLogUploadTime"
}
