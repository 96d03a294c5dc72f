/*
 * Shows a host connectivity check screen and keeps a running, timestamped log of it. On creation
 * it sets up the title bar, disables the check button and, if a network is connected, requests the
 * DNS index URL through HostChecker.checkUrl with a CallbackRouter. startCheckList narrows the
 * given rules to replaceable hosts and runs them on a background thread, then posts a
 * UiUpdateRunnable to the main thread. Every step writes through showLog, which appends to
 * logBuilder only on the main thread. uploadLog writes that buffer to a cache file, uploads it and
 * reports failCount.
 */
package com.app.http.check

import app.analytics.EventReporter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.apollo.ext.CallbackRouter
import com.app.common.util.NetworkUtil
import com.app.live.utils.AppHelper
import com.app.user.account.AccountManager2
import app.hostcheck.HostCheckCallback2
import app.hostcheck.HostCheckClickListener
import app.hostcheck.HostCheckManager
import app.hostcheck.HostConfig
import app.hostcheck.HostInfoLogger
import app.hostcheck.HostRule
import app.hostcheck.UiUpdateRunnable
import app.config2.UrlConfig
import app.resources.ResourceProvider
import app.letter.chat.StatsReporter
import app.startup.CloudUploader
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class HostCheckActivity : AppCompatActivity() {
    @JvmField
    val logBuilder = StringBuilder()
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * runHostCheck reads this, where exactly 2 selects the failure message, and uploadLog sends it
     * as the "result" event parameter.
     */
    var failCount = AtomicInteger(0)
    /**
     * Safe to call from any thread because the append is posted to mainHandler, so the builder is
     * only mutated on the main thread; calls made while finishing are dropped.
     */
    fun showLog(log: String) {
        if (isFinishing) {
            return
        }
        mainHandler.post(Runnable {
            logBuilder.append(
                SimpleDateFormat(
                    "MM-dd HH:mm:ss.SSS",
                    Locale.getDefault()
                ).format(Date())
            )
                .append(" - ").append(log).append("\n")
            // Posting through tv_content defers the scroll to a later main-thread message, after
            // the current append has been handled.
            findViewById<View>(R.id.tv_content).post {
                val scrollView =
                    findViewById<View>(R.id.content_container) as ScrollView
                scrollView.fullScroll(
                    View.FOCUS_DOWN
                )
            }
        })
    }

    fun startCheckList(list: List<HostRule>) {
        showLog("startCheckList  " + list.size)
        // The size is logged before this check, so it appears even when the activity is finishing.
        if (isFinishing) {
            return
        }
        // runHostCheck reads failCount right after checkHostList returns, so the whole check runs
        // synchronously on this worker thread instead of the main thread.
        thread {
            // Only hosts that may be replaced take part in the check
            val canReplaceHosts = HostConfig.hostList.toSet()
            // Example: rules for hosts a, b and c with hostList [a, c] check only a and c; if
            // nothing matches, an empty list is still passed on.
            val checkList = list.filter { canReplaceHosts.contains(it.host) }
            try {
                runHostCheck(this@HostCheckActivity, checkList)
                mainHandler.post(UiUpdateRunnable(this@HostCheckActivity, 1))
            } catch (ex: java.lang.Exception) {
                showLog(StatsReporter.getStackTraceString(ex))
                ex.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host_check)
        findViewById<TextView>(R.id.title_left).visibility = View.GONE
        findViewById<TextView>(R.id.title_right).visibility = View.GONE
        (findViewById<View>(R.id.title_text) as TextView).text =
            ResourceProvider.getInstance().getString(R.string.host_check_setting)
        findViewById<LinearLayout>(R.id.left_area).setOnClickListener(HostCheckClickListener(this, 0))
        findViewById<TextView>(R.id.btnCheck).text =
            ResourceProvider.getInstance().getString(R.string.host_check_checking)
        // The button starts disabled with the checking label; nothing in onCreate enables it.
        findViewById<TextView>(R.id.btnCheck).isEnabled = false
        findViewById<TextView>(R.id.btnCheck).setOnClickListener(HostCheckClickListener(this, 1))
        showLog(ResourceProvider.getInstance().getString(R.string.host_check_check_start))
        HostChecker.getContext()
        // Offline, only the message is logged and no request is made.
        if (!NetworkUtil.isNetworkConnected()) {
            showLog("Network unavailable!!!")
            return
        }
        // The test host is used only when a delegate exists and the test network flag is on; the
        // now parameter holds the current milliseconds, so each request URL differs.
        if (HostChecker.hostDelegate != null && UrlConfig.useTestNetwork
        ) {
            HostChecker.checkUrl(
                HostConfig.testApiHost + "/dns/v2/index?all=1&now=" + System.currentTimeMillis(),
                CallbackRouter(this, 7),
                false
            )
        } else {
            HostChecker.checkUrl(
                HostConfig.getBaseUrl() + "/dns/v2/index?all=1&now=" + System.currentTimeMillis(),
                CallbackRouter(this, 7),
                false
            )
        }
    }

    private fun runHostCheck(hostCheckActivity: HostCheckActivity, list: List<HostRule>) {
        showLog("checkHosts " + list.size)
        if (isFinishing) {
            return
        }
        HostCheckManager.checkHostList(list, HostInfoLogger(this), HostCheckCallback2(this))
        if (failCount.get() == 2) {
            showLog(ResourceProvider.getInstance().getString(R.string.host_check_fail))
        } else {
            showLog(ResourceProvider.getInstance().getString(R.string.host_check_success))
        }
    }

    fun uploadLog(activity: HostCheckActivity) {
        showLog("log uploading ...")
        if (isFinishing) {
            return
        }
        // With no delegate the null is turned into the text "null" by Kotlin's toString, so the
        // file still starts with a header line before the log.
        val logStr = (if ((HostChecker.hostDelegate == null)) null else AppHelper.buildDeviceInfo()).toString() + "\n\n\n" +
                logBuilder.toString()
        // File names look like host-check-<millis>.log in the cache directory.
        val name = "host-check-" + System.currentTimeMillis() + ".log"
        val file = File(activity.cacheDir, name)
        file.writeText(logStr)
        showLog("please wait ...")
        val uploadResult: Boolean =
            if ((HostChecker.hostDelegate == null)) false else CloudUploader.INSTANCE.uploadLogFile(file, name, emptyMap<String, String>())
        if (uploadResult) {
            val result: Int = failCount.get()
            if (HostChecker.hostDelegate != null) {
                val uid = AccountManager2.INSTANCE.getUserId()
                val builder = EventReporter.createDefault("kewl_network_check_result")
                builder.params.put("result", result)
                builder.addParam(
                    "uid",
                    if (TextUtils.isEmpty(uid)) "" else uid
                )
                builder.report()
            }
        }
        return
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
