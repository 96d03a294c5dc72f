/*
 * Uploads the activity's log and shows any exception's stack trace in the activity's log instead
 * of letting it propagate, then always posts UiUpdateRunnable with 0 to the main handler.
 */
package app.hostcheck

import com.app.http.check.HostCheckActivity

class HostCheckStarter(private val activity: HostCheckActivity) : () -> Unit {
    override fun invoke() {
        try {
            activity.uploadLog(activity)
        } catch (e: Exception) {
            activity.showLog(e.stackTraceToString())
            e.printStackTrace()
        }

        activity.mainHandler.post(UiUpdateRunnable(activity, 0))
    }

}
