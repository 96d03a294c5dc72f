/*
 * Adapts HostCheckManager.checkHostAndReplace to a four-argument function, wiring in a HostChecker
 * probe and a log function bound to the activity.
 */
package app.hostcheck

import com.app.http.check.HostCheckActivity

class HostCheckCallback2
internal constructor(private val activity: HostCheckActivity) :
    Function4<String, String, Boolean, List<String>, Boolean> {
    override fun invoke(
        origin: String, now: String,
        post: Boolean, checks: List<String>
    ): Boolean {
        val ok = HostCheckManager.checkHostAndReplace(
            origin,
            now,
            post,
            checks,
            HostChecker(activity),
            HostLogFunction(activity)
        )
        // When checkHostAndReplace returns false, failCount is set to 2, a value HostChecker
        // leaves in place.
        if (!ok) {
            activity.failCount.set(2)
        }
        return ok
    }
}
