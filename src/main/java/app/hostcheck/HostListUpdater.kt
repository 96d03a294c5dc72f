/*
 * Passes the hosts of a loaded HostCheckConfig to the activity's startCheckList.
 */
package app.hostcheck

import com.app.http.check.HostCheckActivity

class HostListUpdater(private val activity: HostCheckActivity) : Function1<HostCheckConfig, Unit> {
    override fun invoke(config: HostCheckConfig) {
        val hostList = config.hosts
        activity.startCheckList(hostList)
    }
}
