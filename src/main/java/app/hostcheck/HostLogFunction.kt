/*
 * Forwards each log message unchanged to the activity's showLog.
 */
package app.hostcheck

import com.app.http.check.HostCheckActivity

class HostLogFunction
internal constructor(private val receiver: HostCheckActivity) :
    Function1<String, Unit> {
    override fun invoke(message: String) {
        receiver.showLog(message)
    }
}
