/*
 * Writes one host-check result line, with index, origin and result, to the activity's visible log.
 */
package app.hostcheck

import com.app.http.check.HostCheckActivity

class HostInfoLogger
internal constructor(private val activity: HostCheckActivity) :
    Function3<Int, String, Boolean, Unit> {
    override fun invoke(index: Int, origin: String, result: Boolean) {
        activity.showLog("eachHostInfoResult: index:$index,  origin: $origin, result：$result")
    }
}
