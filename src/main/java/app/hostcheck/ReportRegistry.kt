/*
 * Shared map from an OkHttp call to the step record that its event listener updates.
 */
package app.hostcheck

import com.app.http.check.HostCheckConnectReport
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call

object ReportRegistry {
    val reports = ConcurrentHashMap<Call, HostCheckConnectReport.StepRecord>()
}
