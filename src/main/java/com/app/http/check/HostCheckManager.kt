/*
 * Watches request outcomes for the app's API hosts and, when failures pile up or the network
 * changes, fetches a host-check config and probes each host against its alternates, switching a
 * failing host to one that answers. A check flows startBackgroundCheck → fetchCheckList →
 * runHostCheck (own thread) → applyCheckData → checkHosts → checkEachHost → checkHostAndReplace.
 * The singleton's shared state links these steps: isChecking allows one check at a time,
 * replacedHosts feeds replaceUrl and buildHostJson, and hostFailCounts drives markHttpResult.
 * ToastController turns check progress into a one-way state sequence whose changes drive the
 * banner built by setupHostCheckToast.
 */
package com.app.http.check

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.hostcheck.HostCheckConfig
import app.hostcheck.HostConfig
import app.hostcheck.HostRule
import app.analytics.EventReporter
import app.util4.ConfigHelper
import com.app.user.account.AccountManager2
import com.app.http.check.HostOverrides
import app.hostcheck.clearAll
import app.hostcheck.getCurrentPrefs
import app.hostcheck.getReplaceHost
import app.hostcheck.putDefaultHostsState
import app.hostcheck.CarrierInfo
import com.app.apollo.ext.CallbackRouter
import com.im.imlogic.IMNetworkHelper
import b.a.c.a.UrlResultRegistry
import app.logging.ThreadPools
import app.ui.toast.NamedThread
import base.HostAvailability
import com.ralviria.recordlib.service.util.NetworkMonitor
import helper.common.text.StringUtil
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

object HostCheckManager {
    /**
     * Once initialized, fetchCheckList hands this config straight to the check instead of fetching
     * a new one.
     */
    lateinit var hostCache: HostCheckConfig
    /**
     * Set only after a check finishes without checkPending on Wi-Fi or on mobile;
     * onConnectivityChanged then stops starting checks for that network type.
     */
    private var checkedOnWifi = false
    private var checkedOnMobile = false
    /**
     * Written at the start of each run and passed, with lastCheckDuration, to reportCheckTime in
     * runHostCheck's finally block.
     */
    private var lastCheckStartTime: Long = 0
    /**
     * Updated only by checkHosts when it reports the toast result, so a run with reset 1 or no
     * matching hosts reports the previous duration (0 on the first run).
     */
    private var lastCheckDuration: Long = 0

    /**
     * Original hosts whose stored replacement differs from themselves; filled in init, changed by
     * checkHostAndReplace, read by replaceUrl and buildHostJson.
     */
    private val replacedHosts = mutableSetOf<String>()

    // make sure only show once during app life cycle
    private val toastShown = AtomicBoolean(false)
    private val toastController = ToastController()
    /**
     * The first onConnectivityChanged call only clears this flag and never starts a check.
     */
    private var firstConnectivityEvent = true

    private val checkUrl = HostConfig.getApiHost() + "/dns/v2/index"
    /**
     * Taken with compareAndSet in runHostCheck and cleared in its finally block; the toast timers
     * read it to see whether a check is still running.
     */
    private val isChecking = AtomicBoolean(false)

    // set when connectivity changes while a check is running
    private val checkPending = AtomicBoolean(false)

    /**
     * States are ordered numbers, and setState relies on that order because it rejects any move to
     * a lower value.
     */
    private object State {
        const val IDLE = 0
        const val CHECKING = 1
        const val WARNING = 2
        const val TIMEOUT = 3
        const val SUCCESS = 4
        const val FAIL = 5
        const val FINISHING = 6
    }

    class ToastController {
        /**
         * Called on the main thread with (oldState, newState) after each accepted state change;
         * setupHostCheckToast installs it and hideToast clears it.
         */
        var toastListener: ((Int, Int) -> Unit)? = null
            get() = field

            set(value) {
                field = value
            }

        private val state = AtomicInteger(State.IDLE)

        fun getState(): Int {
            return state.get()
        }

        /**
         * Moves only forward: from IDLE only to CHECKING, WARNING or FINISHING; from TIMEOUT,
         * SUCCESS or FAIL only to FINISHING; and from FINISHING only to FINISHING again. For
         * example, WARNING(2) → CHECKING(1) is dropped as lower, and SUCCESS(4) → FAIL(5) is
         * dropped because SUCCESS is an end state.
         */
        fun setState(newState: Int) {
            val oldState = state.get()
            log("setToastState: $oldState $newState")
            if (newState < oldState) {
                return
            }

            if (oldState == State.IDLE && (newState != State.CHECKING && newState != State.WARNING && newState != State.FINISHING)) {
                return
            }

            if (oldState == State.SUCCESS || oldState == State.FAIL || oldState == State.TIMEOUT) {
                if (newState != State.FINISHING) {
                    return // already end
                }
            }

            state.set(newState)
            // The listener touches views, so it is posted to the main looper rather than run on
            // the caller's thread, which can be a check thread.
            getHandler().post {
                toastListener?.invoke(oldState, newState)
            }
        }

        fun onCheckStart() {
            log("toast: onCheckStart")
            // After 10 s of checking, WARNING is set when there is no host hook or no signed-in
            // user.
            getHandler().postDelayed({
                if (isChecking.get()) {
                    log("toast: onCheckStart 10s")
                    val allow = HostChecker.hostDelegate != null && AccountManager2.INSTANCE.isLoggedIn()
                    if (!allow) {
                        setState(State.WARNING)
                    }
                }
            }, 10000)

            // Whether or not a warning was set, a check still running after 30 s becomes TIMEOUT,
            // and the banner finishes 5 s later.
            getHandler().postDelayed({
                if (isChecking.get()) {
                    log("toast: onCheckStart 30s")
                    setState(State.TIMEOUT)
                    getHandler().postDelayed({
                        setState(State.FINISHING)
                    }, 5000)
                }
            }, 30000)
        }

        /**
         * Shows the checking banner only if no check is marked running at the moment of the call.
         */
        fun onCheckIdle() {
            if (isChecking.get()) {
                return
            }
            setState(State.CHECKING)
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun getHandler(): Handler {
        return mainHandler
    }

    /**
     * A host counts as replaced when getReplaceHost returns something other than the host itself.
     */
    init {
        HostConfig.hostList?.forEach {
            val replacedHost = getReplaceHost(it)
            if (it != replacedHost) {
                replacedHosts.add(it)
                log("has replace: $it -> $replacedHost")
            }
        }

        // Every reported request outcome with a URL goes to markUrlResult, which feeds the failure
        // counters.
        UrlResultRegistry.callbacks.callback = UrlResultRegistry.Listener { url, result ->
            if (url != null) {
                markUrlResult(url, result)
            }
        }
    }

    /**
     * Checks run in this order: config allows checks, HostChecker.prepare, then network
     * availability; any failing step ends the call without a check.
     */
    fun startCheck() {
        log("HostCheckManager start")
        if (!isNetworkReady()) {
            return
        }
        HostChecker.prepare()
        if (!StringUtil.isNetworkAvailable()) {
            return
        }
        startBackgroundCheck()
    }

    /**
     * When a check is already running, this only sets checkPending; runHostCheck then ends that
     * run without recording it as done on either network type, so a later connectivity event can
     * start another check.
     */
    fun onConnectivityChanged() {
        var startCheck = false
        if (!firstConnectivityEvent) {
            log("CONNECTIVITY_ACTION!!!")
            if (!isNetworkReady()) {
                return
            }
            val netInfo = NetworkMonitor.getNetworkInfo()
            // Without available network info, no check is started.
            if (netInfo != null && netInfo.isAvailable) {
                // check once on Wi-Fi and once on mobile
                if (netInfo.type == ConnectivityManager.TYPE_WIFI) {
                    if (!checkedOnWifi) startCheck = true
                } else {
                    if (!checkedOnMobile) startCheck = true
                }
            }
            if (startCheck) {
                log("startHostDataCheckBg for connectivity")
                if (isChecking.get()) {
                    checkPending.set(true)
                } else {
                    startBackgroundCheck()
                }
            }
        }
        firstConnectivityEvent = false
    }

    @JvmStatic
    fun buildHostJson(hosts: List<String>): String {
        val sb = StringBuilder()
        sb.append("{")
        for ((index, url) in hosts.withIndex()) {
            if (replacedHosts.contains(url)) {
                sb.append("\"" + url + "\":" + "\"" + getReplaceHost(url) + "\"")
            } else { // replace with self
                sb.append("\"" + url + "\":" + "\"" + url + "\"")
            }
            if (index != hosts.size - 1) {
                sb.append(",")
            }
        }
        sb.append("}")
        return sb.toString()
    }

    // swaps the first replaced host found in the url for its replacement
    @JvmStatic
    fun replaceUrl(url: String?): String? {
        // Null, empty or no replacements at all: the URL is returned unchanged.
        if (url == null || url.isEmpty() || replacedHosts.isEmpty()) {
            return url
        }
        var result: String = url
        for (host in replacedHosts) {
            if (result.contains(host)) {
                log("replace url: $result host: $host")
                // String.replace swaps every occurrence of the matched host in the URL, but only
                // the first matching host in the set's insertion order is used.
                result = result.replace(host, getReplaceHost(host))
                break
            }
        }
        return result
    }

    private fun isNetworkReady(): Boolean {
        // Without a hook the state is 1, meaning ready; else the "urlcheck" interval config. -9 also
        // clears all replacements. Any other negative state only blocks the check.
        val state = if (HostChecker.hostDelegate == null) 1 else ConfigHelper.getInt("urlcheck", "checkinterval", 1)
        if (state == -9) {
            clearAll()
            return false
        }
        return state >= 0
    }

    /**
     * Does nothing once toastShown is set, which showToast does; with the state IDLE or FINISHING
     * the layout is only hidden, so toastShown stays unset until a later state change shows the
     * banner.
     */
    fun setupHostCheckToast(context: Context, layout: ViewGroup) {
        if (toastShown.get()) return
        if (HostChecker.hostDelegate == null || ConfigHelper.getInt("host_check_section", "toast_switch", 0) != 1) {
            return
        }
        // Per-call flag: true while this layout holds an inflated banner, so a state change only
        // refreshes the text instead of inflating again.
        var shown = false
        fun showToast() {
            if (!shown) {
                log("showToast")
                val child = LayoutInflater.from(context).inflate(R.layout.layout_host_check_toast, layout, true)
                // Tapping opens HostCheckActivity only while the state is FAIL; in any other state
                // the tap is ignored.
                child.setOnClickListener { _ ->
                    if (toastController.getState() != State.FAIL) {
                        return@setOnClickListener
                    }

                    layout.context?.let { ctx ->
                        val intent = Intent(ctx, HostCheckActivity::class.java)
                        // NEW_TASK is added when the passed context is not an Activity, since the
                        // platform needs that flag to start an activity from a non-Activity
                        // context.
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        ctx.startActivity(intent)
                    }
                }
                layout.visibility = View.VISIBLE
                shown = true
            }
            val textView = layout.findViewById<TextView>(R.id.toastText)
            textView?.let {
                val textRes = ToastMessageMapper.toastMessageRes(toastController.getState())
                // States with no message (IDLE, FINISHING) map to resource 0 and show empty text.
                it.text = if (textRes == 0) "" else context.getString(textRes)
            }

            toastShown.set(true)

            // Report codes: CHECKING or WARNING → 1, SUCCESS → 2, FAIL → 3, TIMEOUT → 4, anything
            // else → 0. An event goes out on every showToast call, so once per state change that
            // is not FINISHING.
            var toastState = 1
            when (toastController.getState()) {
                State.CHECKING, State.WARNING -> {
                    toastState = 1
                }

                State.TIMEOUT -> {
                    toastState = 4
                }

                State.SUCCESS -> {
                    toastState = 2
                }

                State.FAIL -> {
                    toastState = 3
                }

                else -> {
                    toastState = 0
                }
            }
            if (HostChecker.hostDelegate != null) {
                val report = EventReporter.create("kewl_toast_tips")
                report.params.put("type", toastState)
                report.send()
            }
        }

        fun hideToast() {
            log("hideToast")
            layout.removeAllViews()
            layout.visibility = View.GONE
            // Clearing the listener stops later state changes from showing the banner again in
            // this layout.
            toastController.toastListener = null
        }

        if (toastController.getState() == State.IDLE || toastController.getState() == State.FINISHING) {
            layout.visibility = View.GONE
        } else {
            showToast()
        }

        toastController.toastListener = { _, newState ->
            if (newState == State.FINISHING) {
                if (shown) {
                    hideToast()
                }
                shown = false
            } else {
                showToast()
            }
        }
    }

    /**
     * This check is only an early exit; the fetch may deliver its config twice (primary and backup
     * URL), and runHostCheck's compareAndSet drops the second delivery while a run is active.
     */
    private fun startBackgroundCheck() {
        if (isChecking.get()) {
            return
        }
        fetchCheckList {
            runHostCheck(it)
        }
    }

    private fun markUrlResult(url: URL, success: Boolean) {
        ThreadPools.execute(Runnable {
            try {
                val host = url.protocol.toString() + "://" + url.host
                markHttpResult(host, success)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    private fun runHostCheck(checkHostData: HostCheckConfig) {
        // Only one caller can flip false → true, so concurrent deliveries from fetchCheckList
        // start one check thread.
        if (!isChecking.compareAndSet(false, true)) {
            log("isChecking true return!!")
            return
        }

        // http-check thread
        thread {
            try {
                lastCheckStartTime = System.currentTimeMillis()
                toastController.onCheckStart()
                // Runs synchronously on this thread and can block while host candidates are
                // probed.
                applyCheckData(checkHostData)

                // A connectivity change during the run ends it as finished without saving the
                // check time or marking the network type as checked.
                if (checkPending.get()) {
                    isChecking.set(false)
                    checkPending.set(false)
                    getHandler().post { toastController.setState(State.FINISHING) }
                } else {
                    val currentTimeSec = System.currentTimeMillis()
                    HostChecker.saveLastCheckTime(currentTimeSec)
                    if (NetworkMonitor.wifiNetwork()) {
                        checkedOnWifi = true
                    } else {
                        checkedOnMobile = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                isChecking.set(false)

                HostChecker.reportCheckTime(lastCheckStartTime, lastCheckDuration)
            }
        }
    }

    /**
     * Per host: [0] failures and [1] requests in the current window; windows reset once enough
     * requests are counted.
     */
    private val hostFailCounts = mutableMapOf<String, IntArray>()

    private fun markHttpResult(host: String, success: Boolean) {
        // A failure seen while the network is unavailable is ignored, so offline periods do not
        // count against a host.
        if (!success) {
            HostChecker.prepare()
            if (!StringUtil.isNetworkAvailable()) {
                log("markHttpResultInner isNetworkAvailable fail")
                return
            }
        }

        val hosts = arrayOf(HostConfig.apiHost, HostConfig.proHost, "")
        // Failure limits line up with the hosts array: 7 for apiHost and 2 for proHost.
        val failMax = intArrayOf(7, 2, 2)
        hosts.forEachIndexed { index, note ->
            if (host.contentEquals(note)) {
                val max = failMax[index]
                if (!hostFailCounts.containsKey(host)) {
                    hostFailCounts[host] = IntArray(2)
                }
                val counts = hostFailCounts[host] ?: IntArray(2)
                if (!success) {
                    counts[0]++ // fail
                }
                counts[1]++ // request

                val minRequest = HostChecker.hostDelegate?.threshold() ?: 70
                // The window length is round(max / threshold × 100) requests. With threshold 70:
                // apiHost needs round(7/70×100) = 10 requests, of which at least 7 must fail;
                // proHost needs round(2/70×100) = 3 requests with at least 2 failures.
                if (counts[1] >= Math.round(max / minRequest.toFloat() * 100)) {
                    if (counts[0] >= max) {
                        log("markHttpResult: $host fail: ${counts[0]} check host!!!")
                        startBackgroundCheck()
                        toastController.onCheckIdle()
                        HostChecker.hostDelegate?.reportFail(host, counts[0], Math.round(max / minRequest.toFloat() * 100), 0, "")
                    }

                    // check end
                    counts[0] = 0
                    counts[1] = 0
                }
            }
        }
    }

    // fetch server list
    private fun fetchCheckList(block: (HostCheckConfig) -> Unit) {
        // A cached config runs the check at once, with no network fetch.
        if (this::hostCache.isInitialized) {
            log("fetchCheckList: host cache return!")
            block.invoke(hostCache)
            return
        }
        HostChecker.hostDelegate?.prepareCheck()

        val checkHostUrl = HostChecker.hostDelegate?.checkHostUrl()!!
        fetchCheckListInner(checkHostUrl, true, block)
        // If no config has arrived after 3 s, the backup URL is fetched as well, so the block may
        // be called by both fetches.
        getHandler().postDelayed({
            if (!this::hostCache.isInitialized) {
                log("fetchCheckList: start backup url")
                fetchCheckListInner(HostConfig.dnsConfigUrl, false, block)
            }
        }, 3000)
    }

    private fun fetchCheckListInner(url: String, delay: Boolean, block: (HostCheckConfig) -> Unit) {
        log("fetchCheckListFromServer: $url $delay")
        val startTime = System.currentTimeMillis()

        val callback = CallbackRouter(block, 8)
        HostChecker.checkUrl(url, callback, delay)
    }

    /**
     * Config fields are applied before hosts are checked: version, report override, default hosts,
     * then the reset mode.
     */
    private fun applyCheckData(checkHostData: HostCheckConfig) {
        log("checkHostData reset: ${checkHostData.reset} version: ${checkHostData.version} size: " + checkHostData.hosts.size)

        // record version
        HostCheckConnectReport.hostVersion = checkHostData.version
        CarrierInfo.version = HostCheckConnectReport.hostVersion

        if (!TextUtils.isEmpty(checkHostData.reportUrl)) {
            HostOverrides.extraKey = checkHostData.country
            HostOverrides.extraValue = checkHostData.reportUrl
        }

        val defaultHosts = checkHostData.defaultHosts
        // Default hosts are replaced only while the stored default_hosts_state is below 2, and
        // replaceDefaultHosts is passed 2.
        if (defaultHosts != null && !defaultHosts.isEmpty() && getCurrentPrefs().mmkv.getInt("default_hosts_state", 0) < 2) {
            log("checkHostData -> forceReplaceDefaultHosts")
            HostOverrides.replaceDefaultHosts(defaultHosts, 2)
        }

        putDefaultHostsState(true, 3)
        putDefaultHostsState(false, 3)

        // reset 0 checks the hosts; 1 clears all replacements and checks nothing; 2 clears only
        // when the config version differs from the stored "version" (default 1), stores it, then
        // checks. Any other value does neither.
        when (checkHostData.reset) {
            0 -> {
                checkHosts(checkHostData.hosts)
            }

            1 -> {
                clearAll() // reset all state
            }

            2 -> {
                if (HostCheckConnectReport.hostVersion != getCurrentPrefs().mmkv.getInt("version", 1)) {
                    val version = HostCheckConnectReport.hostVersion
                    getCurrentPrefs().edit().putInt("version", version).apply()
                    clearAll() // full reset
                }
                checkHosts(checkHostData.hosts)
            }
        }
    }

    private fun checkHosts(hosts: List<HostRule>) {
        log("HostCheckManager checkHosts " + hosts.size)

        // Only rules whose host is in HostConfig.hostList are checked, in the config's order; with
        // no matches the result callback never runs and the toast gets no result.
        val hostArr = HostConfig.hostList ?: arrayOf()
        val hostSet = hostArr.toSet()
        val willCheckList = mutableListOf<HostRule>()
        for (info in hosts) {
            if (hostSet.contains(info.host)) {
                willCheckList.add(info)
            }
        }
        var checkResult = true
        checkEachHost(willCheckList, { index, _, result ->
            checkResult = checkResult && result
            // The toast result is decided after the second host (or the only host), using the AND
            // of results so far. Example: with three hosts, results true, false, true give FAIL
            // after the second, and the third host is still checked but does not change the toast.
            if (index == 1 || (index == 0 && willCheckList.size == 1)) {
                val currentTimeMillis = System.currentTimeMillis()
                lastCheckDuration = currentTimeMillis - lastCheckStartTime
                val finalResult = checkResult
                // After a timeout the result is not shown, since TIMEOUT already schedules
                // FINISHING.
                if (toastController.getState() != State.TIMEOUT) {
                    log("toast: onCheckEnd $finalResult")
                    toastController.setState(if (finalResult) State.SUCCESS else State.FAIL)
                    getHandler().postDelayed({ toastController.setState(State.FINISHING) }, 5000L)
                }
            }
        }, { origin, now, allowHttp, checks ->
            checkHostAndReplace(origin, now, allowHttp, checks, HostChecker::checkHost, ::log)
        })
    }

    private fun checkEachHost(
        list: List<HostRule>,
        eachHostInfoResult: (Int, String, Boolean) -> Unit,
        checkHostAndReplace: (String, String, Boolean, List<String>) -> Boolean
    ) {
        var index = 0
        for (info in list) {
            val orgin = info.host
            log("origin: $orgin")
            // The host currently in use for this rule; it equals orgin when no replacement is
            // stored.
            val now = getReplaceHost(orgin)

            val checks = mutableListOf<String>()
            // When already replaced, the original host goes first among candidates so it can be
            // restored if it answers again.
            if (orgin != now) {
                checks.add(orgin)
            }

            // Candidates from the rule follow, without repeating the original host.
            val ipList = info.replaces.filter { !checks.contains(it) }
            if (ipList.isNotEmpty()) {
                checks.addAll(ipList)
            }

            var result: Boolean
            if (checks.isNotEmpty()) {
                result = checkHostAndReplace.invoke(orgin, now, info.usePost, checks)
            } else {
                log("$orgin checks is empty!!! next host")
                result = true
            }
            eachHostInfoResult.invoke(index, orgin, result)
            index++
        }
    }

    /**
     * @param orgin origin host
     * @param now replaced host
     * @param allowHttp allow use http
     * @param checks replacement candidates
     */
    private fun checkHostAndReplace(
        orgin: String,
        now: String,
        allowHttp: Boolean,
        checks: List<String>,
        checkHost: (String, String, Boolean) -> Boolean,
        log: (String) -> Unit
    ): Boolean {
        log.invoke("checkHostAndReplace orgin:$orgin now: $now  checks: $checks")
        var result: Boolean
        var usefulHost: String = now // can replace host
        var breakLoop = false
        val countDownLatch = CountDownLatch(1)
        // check the candidates on another thread
        NamedThread(Runnable {
            log.invoke("new thread($orgin) checkSize: " + checks.size)
            for (s in checks) {
                val result1 = checkHost.invoke(orgin, s, allowHttp)
                log.invoke("new thread($orgin) check: $s result: $result1")
                // stop once the current host check has finished
                if (breakLoop) {
                    break
                }
                // find useful host
                if (result1) {
                    usefulHost = s
                    break
                }
            }
            //tell the countDownLatch check end
            countDownLatch.countDown()
        }, "t_check_host").start()
        // If the current host answers, the method returns true without waiting for the candidate
        // thread.
        result = checkHost.invoke(orgin, now, allowHttp)  //old host check result
        log.invoke("check now: $now result: $result")
        if (!result) {
            log.invoke("check start wait!!")
            //wait other thread return results
            countDownLatch.await()
            log.invoke("wait end!!")
            if (usefulHost != now) {
                log.invoke("replace!!!! origin:$orgin now:$now usefulHost:$usefulHost")

                //record replace log
                // As app.hostcheck.HostCheckManager reports a replacement.
                if (HostChecker.hostDelegate != null) {
                    val networkInfo = IMNetworkHelper.getCurrentNetworkInfo(true)
                    val report = EventReporter.create("kewl_check_host_replace_android")
                    report.putString("origin", orgin)
                    report.putString("from_host", now)
                    report.putString("to_host", usefulHost)
                    report.putString("host_version", CarrierInfo.version.toString())
                    report.putString("operator", CarrierInfo.operator.second)
                    report.putString("operatorid", CarrierInfo.operator.first)
                    report.params.put("report_ver", 1)
                    report.params.put("is_connected", if (networkInfo.available && networkInfo.connected) 1 else 0)
                    report.params.put("net_type", networkInfo.type)
                    report.params.put("mobile_strengths", networkInfo.mobileStrengths)
                    report.params.put("wifi_strengths", networkInfo.wifiStrengths)
                    val area = AccountManager2.INSTANCE.getCurrentAccount()?.area ?: ""
                    report.putString("area", area)
                    report.send()
                }

                //remember the replacement
                getCurrentPrefs().edit().putString(orgin, usefulHost).apply()

                //move old state to new host
                val oldState = if (HostAvailability.states.containsKey(orgin)) {
                    HostAvailability.states[orgin]
                } else {
                    false
                }
                HostAvailability.states[usefulHost] = oldState

                // Switching back to the original host itself removes it from replacedHosts and
                // returns false; switching to any other host returns true.
                if (orgin != usefulHost) {
                    replacedHosts.add(orgin)
                    result = true
                } else {
                    replacedHosts.remove(orgin)
                    result = false
                }
            }
        }

        // Tells the candidate thread to stop after its current probe when this method finishes
        // first.
        breakLoop = true
        return result
    }

    private object ToastMessageMapper {
        /**
         * IDLE, FINISHING and any unknown state map to 0, meaning no message.
         */
        fun toastMessageRes(state: Int): Int = when (state) {
            State.CHECKING, State.WARNING -> R.string.host_check_under_repair
            State.FAIL -> R.string.host_check_network_unable
            State.TIMEOUT -> R.string.host_check_repair_timeout
            State.SUCCESS -> R.string.host_check_network_stable
            else -> 0
        }
    }

    /**
     * Every message goes to the debug log under the "host-check" tag.
     */
    private fun log(message: String) {
        HostChecker.logDebug("host-check", message)
    }
}
