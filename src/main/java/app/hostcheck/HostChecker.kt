/*
 * Probes one candidate host for an origin by calling host/ping through a fresh OkHttp client and
 * decides whether the host is usable. A HostCheckEventListener gets the log buffer and timestamp
 * refs. A StepRecord stored in ReportRegistry.reports under the call holds the step that
 * HostCheckConnectReport reports on success or failure. The buffered log is shown on the activity
 * in one block, and a failed probe raises the activity's failCount.
 */
package app.hostcheck

import com.app.http.check.HostCheckActivity
import com.app.http.check.HostCheckConnectReport
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class HostChecker (private val receiver: HostCheckActivity) : Function3<String, String, Boolean, Boolean> {
    override fun invoke(origin: String, host: String, post: Boolean): Boolean {
        // When the activity is finishing, the probe is skipped and true is returned, so
        // HostCheckTask treats the host as usable and stops its loop.
        if (receiver.isFinishing) {
            return true
        }
        var result = false
        val logText = StringBuilder()
        // Collects lines locally, so the whole probe log reaches showLog in a single call at the
        // end.
        fun runLog(msg: String) {
            logText.append(msg).append('\n')
        }

        runLog("### checkHost $host")
        runLog("# origin: $origin, host: ${host} post: $post")

        val url = host + if (host.endsWith("/")) "ping" else "/ping"

        val reports = ReportRegistry.reports
        // timestamps updated by the event listener, all starting at the same moment
        val callStart = Ref.LongRef()
        callStart.element = System.nanoTime()
        val dnsStart = Ref.LongRef()
        dnsStart.element = callStart.element
        val connectStart = Ref.LongRef()
        connectStart.element = callStart.element
        val secureConnectStart = Ref.LongRef()
        secureConnectStart.element = callStart.element
        val connectionAcquiredTime = Ref.LongRef()
        connectionAcquiredTime.element = callStart.element
        val requestHeadersStart = Ref.LongRef()
        requestHeadersStart.element = callStart.element
        val requestBodyStart = Ref.LongRef()
        requestBodyStart.element = callStart.element
        val responseHeadersStart = Ref.LongRef()
        responseHeadersStart.element = callStart.element
        val responseBodyStart = Ref.LongRef()
        responseBodyStart.element = callStart.element
        val lastStepTime = Ref.LongRef()
        lastStepTime.element = callStart.element
        // The listener receives runLog and these Ref holders, all starting at callStart.
        val eventListener = HostCheckEventListener(
            ::runLog, callStart, dnsStart, connectionAcquiredTime, connectStart, secureConnectStart,
            requestHeadersStart, requestBodyStart, responseHeadersStart, responseBodyStart, lastStepTime
        )
        // A new client per probe carries this probe's own listener; connect, write and read each
        // time out after 7000 ms.
        var networkClient = OkHttpClient.Builder().eventListener(eventListener).connectTimeout(7000, TimeUnit.MILLISECONDS)
            .writeTimeout(7000, TimeUnit.MILLISECONDS).readTimeout(7000, TimeUnit.MILLISECONDS)
            .build()
        // POST sends an empty text/plain body; otherwise a plain GET is sent.
        val request = if (post) {
            val body = RequestBody.create(
                MediaType.parse("text/plain"), ""
            )
            Request.Builder().url(url).post(body).build()
        } else {
            Request.Builder().url(url).get().build()
        }
        var responseText = ""
        var start = System.nanoTime()
        var call = networkClient.newCall(request)
        call.apply {
            // Registered before execute so the record exists for the whole call; finally removes
            // it whether the call succeeds or throws.
            reports.put(call, HostCheckConnectReport.StepRecord())
            try {
                val response = execute()
                val responseBody = response.body()
                if (responseBody != null) {
                    val body = responseBody.string()
                    if (body != null) {
                        responseText = body
                    }
                }
                val code = response.code()
                // A host passes only with status 200 and a body under 25 characters that contains
                // "pong". For example, "pong" passes, while a 200 page of 40 characters that
                // contains pong fails, and so does a 503 saying "pong".
                result = responseText.length < 25 && responseText.contains("pong") && code == 200
                if (result) {
                    reports.get(call)?.setStep(HostCheckConnectReport.HttpStep.HTTP_LOGIC_SUCCESS)
                }
                // Sent even when result is false, in which case the record lacks
                // HTTP_LOGIC_SUCCESS.
                HostCheckConnectReport().reportHttpStep(origin, host, System.nanoTime() - start, reports[call]!!)
            } catch (e: Exception) {
                // Maps the exception to the stage that failed: unknown host to DNS, a connect
                // exception to TCP, an unverified peer to TLS, and anything else to a general
                // request failure.
                when (e) {
                    is UnknownHostException -> {
                        reports.get(call)?.setStep(HostCheckConnectReport.HttpStep.HTTP_DNS_FAIL)
                    }
                    is ConnectException -> {
                        reports.get(call)?.setStep(HostCheckConnectReport.HttpStep.HTTP_TCP_FAIL)
                    }
                    is SSLPeerUnverifiedException -> {
                        reports.get(call)?.setStep(HostCheckConnectReport.HttpStep.HTTP_TLS_FAIL)
                    }
                    else -> {
                        reports.get(call)?.setStep(HostCheckConnectReport.HttpStep.HTTP_REQUEST_FAIL)
                    }
                }
                HostCheckConnectReport().reportHostCheck(origin, host, e, System.nanoTime() - start, reports[call]!!)
                result = false
            } finally {
                reports.remove(call)
            }
        }

        logText.append("checking finish $host result: $result\n")

        receiver.showLog(logText.toString())
        // A failCount of 2, set by HostCheckCallback2, is never lowered here; otherwise a failed
        // probe sets it to 1, and a success leaves it unchanged.
        if (receiver.failCount.get() != 2 && !result) {
            receiver.failCount.set(1)
        }
        return result
    }
}
