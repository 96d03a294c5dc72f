/*
 * Times the phases of an OkHttp call and writes them into the StepRecord that ReportRegistry holds
 * for that call. Each start event stores System.nanoTime() in a Ref passed in by the caller. The
 * matching end event subtracts that stamp to set dnsCost, tcpCost, tlsCost, requestCost or
 * responseCost, then advances step to the phase just passed; connectFailed records a TCP failure
 * instead. A call with no registered record is still timed and logged, but nothing is stored for
 * it. The stamps live in instance-wide Refs, so overlapping calls on one listener would overwrite
 * each other's start times.
 */
package app.hostcheck

import com.app.http.check.HostCheckConnectReport
import kotlin.jvm.internal.Ref
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Each Ref holds a nanoTime stamp; because the caller supplies them, it can read the raw stamps
 * after the call as well as the costs in the record.
 */
class HostCheckEventListener(private val logger: (String) -> Unit,
                             private val dnsStartTime: Ref.LongRef,
                             private val dnsEndTime: Ref.LongRef,
                             private val connectStartTime: Ref.LongRef,
                             private val secureConnectStartTime: Ref.LongRef,
                             private val secureConnectEndTime: Ref.LongRef,
                             private val connectEndTime: Ref.LongRef,
                             private val requestStartTime: Ref.LongRef,
                             private val requestBodyEndTime: Ref.LongRef,
                             private val responseStartTime: Ref.LongRef,
                             private val responseBodyEndTime: Ref.LongRef) : EventListener() {

    override fun callEnd(call: Call) {
        logger("# callEnd")
    }

    /**
     * Call failure sets no step here, so the record keeps the last step this listener reached.
     */
    override fun callFailed(call: Call, ioe: IOException) {

    }

    override fun callStart(call: Call) {
        logger("# callStart")
    }

    /**
     * OkHttp fires secureConnectStart and secureConnectEnd between connectStart and connectEnd.
     * tcpCost therefore includes the TLS handshake, and the step ends at HTTP_TCP_SUCCESS even
     * after HTTP_TLS_SUCCESS was set.
     */
    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        logger("# connectEnd")
        connectEndTime.element = System.nanoTime()
        ReportRegistry.reports[call]?.let {
            // Costs are in nanoseconds: a 40 ms connect stores 40,000,000.
            it.tcpCost = ((connectEndTime.element - connectStartTime.element).toInt())
        }
        ReportRegistry.reports[call]?.let {
            it.step = HostCheckConnectReport.HttpStep.HTTP_TCP_SUCCESS
        }
    }

    /**
     * Only the step changes; tcpCost is not set for a failed connect.
     */
    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        ReportRegistry.reports[call]?.let {
            it.step = HostCheckConnectReport.HttpStep.HTTP_TCP_FAIL
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        logger("# connectStart")
        connectStartTime.element = System.nanoTime()
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        logger("# connectionAcquired")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        logger("# connectionReleased")
    }

    /**
     * dnsCost is set only when a lookup actually happens, so a call that reuses a pooled
     * connection leaves it unset by this listener.
     */
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        logger("# dnsEnd $domainName ${inetAddressList.size}")
        dnsEndTime.element = System.nanoTime()
        ReportRegistry.reports[call]?.let {
            it.dnsCost = ((dnsEndTime.element - dnsStartTime.element).toInt())
        }
        ReportRegistry.reports[call]?.let {
            it.step = HostCheckConnectReport.HttpStep.HTTP_DNS_SUCCESS
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        logger("# dnsStart $domainName")
        dnsStartTime.element = System.nanoTime()
    }

    /**
     * requestCost spans from the start of the request headers to the end of the body. OkHttp fires
     * no body events for a request without a body, so requestCost is then left unset.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        logger("# requestBodyEnd $byteCount")
        requestBodyEndTime.element = System.nanoTime()
        ReportRegistry.reports[call]?.let {
            it.requestCost = ((requestBodyEndTime.element - requestStartTime.element).toInt())
        }
    }

    override fun requestBodyStart(call: Call) {
        logger("# requestBodyStart")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        logger("# requestHeadersEnd")
    }

    override fun requestHeadersStart(call: Call) {
        logger("# requestHeadersStart")
        requestStartTime.element = System.nanoTime()
    }

    /**
     * responseCost spans from the start of the response headers to the end of the body, so it
     * covers both the header read and the body read.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) {
        logger("# responseBodyEnd $byteCount")
        responseBodyEndTime.element = System.nanoTime()
        ReportRegistry.reports[call]?.let {
            it.responseCost = ((responseBodyEndTime.element - responseStartTime.element).toInt())
        }
        ReportRegistry.reports[call]?.let {
            it.step = HostCheckConnectReport.HttpStep.HTTP_RESPONSE_SUCCESS
        }
    }

    override fun responseBodyStart(call: Call) {
        logger("# responseBodyStart")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        logger("# responseHeadersEnd")
    }

    override fun responseHeadersStart(call: Call) {
        logger("# responseHeadersStart")
        responseStartTime.element = System.nanoTime()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        logger("# secureConnectEnd")
        secureConnectEndTime.element = System.nanoTime()
        ReportRegistry.reports[call]?.let {
            it.tlsCost = ((secureConnectEndTime.element - secureConnectStartTime.element).toInt())
        }
        ReportRegistry.reports[call]?.let {
            it.step = HostCheckConnectReport.HttpStep.HTTP_TLS_SUCCESS
        }
    }

    override fun secureConnectStart(call: Call) {
        logger("# secureConnectStart")
        secureConnectStartTime.element = System.nanoTime()
    }
}
