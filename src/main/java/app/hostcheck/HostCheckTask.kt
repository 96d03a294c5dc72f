/*
 * Runs on a worker thread and tries each host in checks against origin in order, stopping at the
 * first one checkHost accepts and storing it in usefulHost. The shared flag hasReturn also ends
 * the loop once it is set. lock is counted down when the loop ends, so a waiter on it can proceed.
 */
package app.hostcheck

import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class HostCheckTask(
    private val log: (String) -> Unit,
    private val origin: String,
    private val checks: List<String>,
    private val checkHost: (String, String, Boolean) -> Boolean,
    private val post: Boolean,
    private val hasReturn: Ref.BooleanRef,
    private val usefulHost: Ref.ObjectRef<String?>,
    private val lock: CountDownLatch
) : Runnable
 {
    override fun run() {
        log("new thread($origin) checkSize: ${checks.size}")
        for (eachHost in checks) {
            val checkHost = checkHost.invoke(origin, eachHost, post)
            log("new thread($origin) check: $eachHost result: $checkHost")
            // Checked after the probe and before its result, so a host that passes after hasReturn
            // is set is not stored.
            if (hasReturn.element) {
                break
            }
            if (checkHost) {
                usefulHost.element = eachHost
                break
            }
        }
        lock.countDown()
    }
}
