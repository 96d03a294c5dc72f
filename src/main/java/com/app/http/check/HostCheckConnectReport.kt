/*
 * Records how host connections went and reports their failures. reportHttpStep forwards a step
 * record and its cost to AppConfig.reportHostConnect. reportHostCheck queues a ping test through
 * NetTestManager with a PingResultCallback. It also builds a JSON diagnostic report, Base64 and
 * URL encodes it, and hands an OkHttp call for it to HostOverrides.mainHandler. StepRecord carries
 * per-phase costs and the last phase reached. The companion holds hostVersion, sent as the vc
 * string, and SIM operator details read lazily.
 */
package com.app.http.check

import android.content.Context
import android.os.Build
import android.os.Message
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import com.app.live.utils.AppHelper
import com.ralviria.recordlib.service.report.GoolgePingConfig
import com.ralviria.recordlib.service.report.NetTestManager
import app.hostcheck.PingResultCallback
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import app.config3.AppConfig

class HostCheckConnectReport {
    /**
     * Phases in connection order, DNS then TCP, TLS, request and response, each with a success and
     * a fail value, plus a final logic success; UNKNOWN is StepRecord's starting value.
     */
    enum class HttpStep {
        UNKNOWN,
        HTTP_DNS_SUCCESS,
        HTTP_DNS_FAIL,
        HTTP_TCP_SUCCESS,
        HTTP_TCP_FAIL,
        HTTP_TLS_SUCCESS,
        HTTP_TLS_FAIL,
        HTTP_REQUEST_SUCCESS,
        HTTP_REQUEST_FAIL,
        HTTP_RESPONSE_SUCCESS,
        HTTP_RESPONSE_FAIL,
        HTTP_LOGIC_SUCCESS
    }

    fun reportHttpStep(
        origin: String,
        host: String,
        costTime: Long,
        httpStep: StepRecord
    ) {
        // hostVersion 2 becomes the string "2"; nothing is reported without a delegate, and the
        // other arguments are fixed values.
        val vc: String = hostVersion.toString() + ""
        if (HostChecker.hostDelegate != null) {
            AppConfig.instance.reportHostConnect(origin, host, 0, "", true, costTime, true, httpStep, 0, vc)
        }
    }

    /**
     * Two independent parts: the ping test needs a delegate, while the HTTP report depends only on
     * a report path and a non-empty host.
     */
    fun reportHostCheck(
        origin: String,
        host: String,
        e: Exception,
        startTime: Long,
        record: StepRecord?
    ) {
        val vc: String = hostVersion.toString() + ""
        if (HostChecker.hostDelegate != null) {
            // Passes the time elapsed since startTime and the current time, so the check covers
            // the window of the failed attempt.
            val changed = AppHelper.isNetworkChangedDuring(
                origin,
                System.currentTimeMillis() - startTime,
                System.currentTimeMillis()
            )
            // The ping targets s3.amazonaws.com on port 80, and its callback carries the original
            // exception, step record, change flag and vc.
            val config = GoolgePingConfig(e, "s3.amazonaws.com", 80, 3000, true)
            config.setTestCb(
                PingResultCallback(
                    config,
                    changed,
                    e,
                    origin,
                    host,
                    startTime,
                    record,
                    vc
                )
            )
            NetTestManager.getInstance().addNetTask(config)
        }
        val logMsg: String = e.toString()
        val path: String? = HostOverrides.lastResult
        // With no report path stored in HostOverrides.lastResult, nothing beyond the ping is done.
        if (!TextUtils.isEmpty(path)) {
            var query: String? = null
            // An empty host leaves query null, which later skips the request.
            if (!TextUtils.isEmpty(host)) {
                var jsonObject: JSONObject? = null
                try {
                    // A parse failure here leaves jsonObject null, so no report body is built.
                    jsonObject = JSONObject("{}")
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                } catch (e2: java.lang.Exception) {
                    e2.printStackTrace()
                }
                if (jsonObject != null) {
                    // Takes the form MODEL-BOARD-BRAND-HARDWARE-language.
                    val devInfo =
                        Build.MODEL + "-" + Build.BOARD + "-" + Build.BRAND + "-" + Build.HARDWARE + "-" + Locale.getDefault().language
                    var jsonBytes: ByteArray? = null
                    try {
                        // The country, apppkg and appver keys take their values from
                        // HostOverrides.fallbackHost, defaultHost and retryCount.
                        jsonObject.put("country", HostOverrides.fallbackHost.toString() + "")
                        jsonObject.put("dev", devInfo)
                        jsonObject.put("apppkg", HostOverrides.defaultHost.toString() + "")
                        jsonObject.put("appver", HostOverrides.retryCount.toString() + "")
                        jsonObject.put(
                            "osver",
                            Build.VERSION.SDK_INT.toString() + "," + Build.VERSION.RELEASE
                        )
                        jsonObject.put("ostype", "1")
                        jsonObject.put("host", "$host")
                        jsonObject.put("emsg", "$logMsg")
                        jsonObject.put("tm", System.currentTimeMillis().toString() + "")
                        jsonObject.put("net", HostOverrides.getNetworkSummary().toString() + "")
                        query = jsonObject.toString()
                        // If any put throws, query and jsonBytes both stay null and the report is
                        // dropped.
                        jsonBytes = query!!.toByteArray(StandardCharsets.UTF_8)
                    } catch (e3: JSONException) {
                        e3.printStackTrace()
                    } catch (e4: java.lang.Exception) {
                        e4.printStackTrace()
                    }
                    if (jsonBytes != null) {
                        // Base64.DEFAULT wraps lines and adds newlines, and the URL encoding below
                        // escapes these as well as the +, / and = characters so the value fits in
                        // a query parameter.
                        val jsonEncoded = Base64.encode(jsonBytes, Base64.DEFAULT)
                        if (jsonEncoded != null) {
                            var encodedStr: String? = null
                            try {
                                encodedStr = String(jsonEncoded, StandardCharsets.UTF_8)
                            } catch (e5: java.lang.Exception) {
                                e5.printStackTrace()
                            }
                            if (!TextUtils.isEmpty(encodedStr)) {
                                try {
                                    query = URLEncoder.encode(encodedStr, "UTF-8")
                                } catch (e6: UnsupportedEncodingException) {
                                    query = encodedStr
                                    e6.printStackTrace()
                                }
                            } else {
                                // If the bytes could not be turned back into a string, the raw
                                // JSON is URL-encoded instead.
                                try {
                                    query = URLEncoder.encode(query, "UTF-8")
                                } catch (e7: UnsupportedEncodingException) {
                                    e7.printStackTrace()
                                }
                            }
                        } else {
                            query = null
                        }
                    } else {
                        query = null
                    }
                }
            }
            if (!TextUtils.isEmpty(query)) {
                // A new client is built for each report, with 10-second timeouts, no cache, the
                // shared pool from HostOverrides and HTTP/1.1 only.
                val builder = OkHttpClient.Builder()
                builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
                builder.readTimeout(10000L, TimeUnit.MILLISECONDS)
                builder.writeTimeout(10000L, TimeUnit.MILLISECONDS)
                builder.cache(null)
                builder.connectionPool(HostOverrides.connectionPool)
                builder.protocols(listOf(Protocol.HTTP_1_1))
                val client = builder.build()
                // Gives
                // path?x-vc=<retryCount>&x-tm=<millis>&x-country=<fallbackHost>&x-rpt=<encoded
                // JSON>.
                val requestUrl =
                    path + "?x-vc=" + HostOverrides.retryCount + "&x-tm=" + System.currentTimeMillis() + "&x-country=" + HostOverrides.fallbackHost + "&x-rpt=" + query
                val request = Request.Builder()
                    .url(requestUrl)
                    .get()
                val call = client.newCall(request.build())
                // The call is not executed here; it goes to HostOverrides.mainHandler as message
                // what=1, and that handler decides when it runs.
                if (call != null && HostOverrides.mainHandler != null) {
                    val msg = Message.obtain()
                    msg.what = 1
                    msg.obj = call
                    HostOverrides.mainHandler.sendMessage(msg)
                }
            }
        }
    }

    class StepRecord {
        @JvmField
        var tlsCost: Int = 0
        @JvmField
        var responseCost: Int = 0
        @JvmField
        var requestCost: Int = 0

        @JvmField
        var step: HttpStep = HttpStep.UNKNOWN
        @JvmField
        var tcpCost: Int = 0
        @JvmField
        var dnsCost: Int = 0
        fun setStep(value: HttpStep) {
            step = value
        }
    }

    companion object {
        val instance: HostCheckConnectReport? = null
        var hostVersion: Int = 2
        /**
         * Built on first access, and Kotlin's default lazy mode computes it once across threads,
         * giving the SIM operator code and name; any exception yields ("none", "none").
         */
        val simInfo: Lazy<Pair<String, String>>

        init {
            simInfo = lazy {
                val context: Context = HostChecker.getContext()
                try {
                    val mTelephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val operator = mTelephonyManager.simOperator
                    val operateName = mTelephonyManager.simOperatorName
                    Pair(operator, operateName)
                } catch (e: java.lang.Exception) {
                    Pair("none", "none")
                }
            }
        }
    }
}
