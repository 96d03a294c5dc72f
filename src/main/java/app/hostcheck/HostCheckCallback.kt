/*
 * Turns the outcome of one host ping into a report. A 200 response whose short body contains
 * "pong" sets the shared found flag and reports logic success. An exception or error instead
 * reports TCP or response failure, with the time elapsed since startTime. The step is written into
 * the shared StepRecord before each report call, so each report carries the step just reached.
 */
package app.hostcheck

import com.app.common.http.HttpMsg
import com.app.http.check.HostChecker
import com.app.http.check.HostCheckConnectReport
import java.util.HashMap
import kotlin.jvm.internal.Ref

/**
 * found is a Ref the caller also holds, so setting its element is how the caller learns the host
 * answered; startTime must be in System.currentTimeMillis() units because elapsed time is computed
 * against that clock.
 */
class HostCheckCallback(private val found: Ref.BooleanRef, private val report: HostCheckConnectReport.StepRecord, private val host: String, private val verb: String, private val startTime: Long) : HttpMsg.ListenerAdapter() {

    override fun onRetry() {
        TODO("not implemented")
    }

    override fun onException(e: Exception?) {
        HostChecker.logDebug("host-check", "checkHost onSocketTimeOut")
        // A null exception is only logged: the step is left unchanged and nothing is reported.
        e?.let {
            report.step = HostCheckConnectReport.HttpStep.HTTP_TCP_FAIL
            HostCheckConnectReport().reportHostCheck(host, verb, e, System.currentTimeMillis() - startTime, report)
        }
    }

    override fun onHeaderStart() {
        TODO("not implemented")
    }

    override fun onHeaderEnd() {
        TODO("not implemented")
    }

    override fun onStreamEnd() {
        TODO("not implemented")
    }

    /**
     * Success is reported only for HTTP 200 with a body under 25 characters that contains
     * "pong"; anything else leaves found false and reports nothing.
     */
    override fun onTextResponse(responseCode: Int, headers: HashMap<String, String>?, contentLength: Int, respData: String?, callId: Int) {
        HostChecker.logDebug("host-check", "checkHost responseCode:$responseCode respData: $respData")
        if (respData != null && 200 == responseCode) {
            // a valid answer is a short body matched against "pong"
            if (respData.length < 25 && respData.contains("pong", false)) {
                // A 200 reply such as "pong\n" (5 characters) passes, while a 30-character page
                // that merely mentions pong does not.
                found.element = true
                //成功上报
                report.step = HostCheckConnectReport.HttpStep.HTTP_LOGIC_SUCCESS
                HostCheckConnectReport().reportHttpStep(host, verb, System.currentTimeMillis() - startTime, report)
            }
        }
    }

    override fun onFinally() {
        TODO("not implemented")
    }

    /**
     * Handled like onException, but marked as a response failure rather than a TCP failure.
     */
    override fun onError(e: Exception?) {
        HostChecker.logDebug("host-check", "checkHost onError")
        e?.let {
            report.step = HostCheckConnectReport.HttpStep.HTTP_RESPONSE_FAIL
            HostCheckConnectReport().reportHostCheck(host, verb, e, System.currentTimeMillis() - startTime, report)
        }
    }
}
