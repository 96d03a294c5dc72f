/*
 * Listens to one HttpMsg request for the host check list and turns its outcome into one result on
 * callback. A 200 text reply is parsed by AppConfig.parseHostConfig and delivered as code 1.
 * Timeouts, errors, non-200 replies and parse failures go through notifyFailure as code 2 with
 * null. Both results are posted to the main looper, so callback runs on the UI thread. Each
 * reporting handler passes msg.url, a success flag and startTime to AppHelper.reportFailure;
 * startTime is set only in onComplete and stays 0 until then.
 */
package app.hostcheck

import android.os.Handler
import android.os.Looper
import app.api.ResultCallback
import com.app.common.http.HttpMsg
import com.app.live.utils.AppHelper
import com.ralviria.recordlib.service.util.LogHelper
import app.config3.AppConfig
import java.io.InputStream
import java.util.HashMap
import org.json.JSONObject

/**
 * 传入 HttpMsg 和 ResultCallback
 */
class CheckListFetcher
/**
 * msg must be non-null before any reporting handler runs, because each one uses msg!! and would
 * otherwise throw NullPointerException.
 */
internal constructor(
    private val msg: HttpMsg?,
    private val callback: ResultCallback<Any>
) : HttpMsg.ListenerAdapter() {

    // 开始时间
    private var startTime: Long = 0

    override fun onSocketTimeOut(e: Exception?) {
        LogHelper.d("host-check", "fetchCheckList onSocketTimeOut")
        notifyFailure(e)
        AppHelper.reportFailure(msg!!.url, false, startTime, System.currentTimeMillis(), 0, 0, 0, 0, 0, e, null, 1)
    }

    override fun onRetry() {
    }

    // Only reports, with false and code 1; unlike onSocketTimeOut and onError it posts nothing to
    // callback.
    override fun onFailure(ex: Exception) {
        AppHelper.reportFailure(
            msg!!.url, false, startTime,
            System.currentTimeMillis(), 0, 0, 0, 0, 0, ex, null, 1
        )
    }

    override fun onError(e: Exception?) {
        LogHelper.d("host-check", "fetchCheckList onError")
        notifyFailure(e)
        AppHelper.reportFailure(msg!!.url, false, startTime, System.currentTimeMillis(), 0, 0, 0, 0, 0, e, null, 1)
    }

    override fun onHeaderStart() {
    }

    override fun onHeaderEnd() {
    }

    override fun onBinaryResponse(
        statusCode: Int, headers: HashMap<String, String>, dataLength: Int,
        respData: ByteArray, resultCode: Int
    ) {
        // Binary and stream replies are reported with true and the given resultCode but never
        // reach callback; only onTextResponse can deliver code 1.
        AppHelper.reportFailure(
            msg!!.url, true, startTime,
            System.currentTimeMillis(), 0, 0, 0, 0, 0, null, null, resultCode
        )
    }

    override fun onStreamResponse(
        statusCode: Int,
        headers: HashMap<String, String>,
        dataLength: Int,
        respStream: InputStream,
        resultCode: Int
    ) {
        AppHelper.reportFailure(
            msg!!.url, true, startTime,
            System.currentTimeMillis(), 0, 0, 0, 0, 0, null, null, resultCode
        )
    }

    override fun onStreamEnd() {
    }

    override fun onComplete() {
        startTime = System.currentTimeMillis()
    }

    override fun onTextResponse(
        responseCode: Int,
        headers: HashMap<String, String>?, dataLength: Int, respData: String?, resultCode: Int
    ) {
        LogHelper.d(
            "host-check", "fetchCheckList responseCode:$responseCode respData: $respData"
        )
        // Reported with true and code 1 before the status is checked, so a non-200 reply is
        // reported the same way.
        AppHelper.reportFailure(
            msg!!.url, true, startTime, System.currentTimeMillis(), 0, 0, 0, 0, 0, null, null, 1
        )
        // Needs both a body and status 200. For example, a 404 becomes Exception("responseCode =
        // 404"), and a 200 with a null body becomes "responseCode = 200"; both end as code 2.
        if (null != respData && 200 == responseCode) {
            try {
                // A JSON syntax error here, or any exception from parseHostConfig, lands in the
                // catch and becomes code 2 instead of a result.
                val data = JSONObject(respData)
                val appConfig = AppConfig.parseHostConfig(AppConfig.instance, data)
                val action: () -> Unit = { callback.onResult(1, appConfig) }
                val handler = Handler(Looper.getMainLooper())
                handler.post(Runnable(action))
            } catch (e: Exception) {
                notifyFailure(e)
            }
        } else {
            notifyFailure(Exception("responseCode = $responseCode"))
        }
    }

    override fun onFinally() {
    }

    // Prints the stack trace when there is one, then posts code 2 with null to the main looper; a
    // null e still posts the failure.
    private fun notifyFailure(e: Exception?) {
        if (null != e) {
            e.printStackTrace()
        }
        val action: () -> Unit = { callback.onResult(2, null) }
        val handler = Handler(Looper.getMainLooper())
        handler.post(Runnable(action))
    }
}
