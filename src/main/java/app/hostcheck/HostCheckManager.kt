package app.hostcheck

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.HostAvailability
import app.ui.toast.NamedThread
import app.util4.ConfigHelper
import com.app.apollo.ext.CallbackRouter
import com.app.common.util.NetworkUtil
import com.app.http.check.HostChecker
import com.app.http.check.HostCheckConnectReport
import com.app.http.check.HostOverrides
import com.app.http.check.R
import com.app.user.account.AccountManager2
import com.im.imlogic.IMNetworkHelper
import com.ralviria.recordlib.service.util.NetworkMonitor
import app.config2.UrlConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import app.listener2.ClickDispatcher
import app.analytics.EventReporter
import app.resources.ResourceProvider
import pk.obnelia.StartupTaskRunnable

object HostCheckManager {

    /**
     * Used only when a host delegate is set and the test-network flag is on; with a delegate but
     * no test network, the same path is appended to HostConfig.getApiHost() instead.
     */
    private val CHECK_LIST_URL = HostConfig.testApiHost + "/dns/v2/index"

    private val TAG = "host-check"

    /**
     * CheckListCallback sets this with compareAndSet, so at most one check runs at a time, and
     * clears it in its finally block. start3 skips fetching while it is set.
     */
    @JvmField
    val isChecking = AtomicBoolean(false)
    /**
     * When this is set after applyCheckData, CheckListCallback clears both flags and posts the
     * login refresh instead of saving the check time.
     */
    internal val needsRecheck = AtomicBoolean(false)

    /**
     * Holds origin hosts whose stored replacement differs from themselves. It is seeded in init,
     * extended or reduced by checkHostAndReplace, and read by getReplacedHostJson.
     */
    private val replacedHosts = mutableSetOf<String>()

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set when the callback thread begins. lastCheckDuration is measured from it in checkHosts,
     * and both are passed to HostChecker.reportCheckTime.
     */
    internal var lastCheckStartTime = 0L
    internal var lastCheckDuration = 0L

    /**
     * While non-null, fetchCheckList hands this straight to the callback with no request, and the
     * delayed backup fetch does nothing.
     */
    var cachedList: HostCheckConfig? = null

    /**
     * Once any toast has been shown, every later initToast call returns at once.
     */
    private val toastShown = AtomicBoolean(false)

    val toastController = ToastController()

    init {
        // Seeds replacedHosts from replacements that getReplaceHost already returns at startup, so
        // getReplacedHostJson reports them before any check has run.
        for (host in HostConfig.hostList ?: arrayOf()) {
            val replace = getReplaceHost(host)
            if (host != replace) {
                replacedHosts.add(host)
                log("has replace: $host -> $replace")
            }
        }
        CountryCodeUtil.instance.listener = androidx.constraintlayout.core.state.a_2.x0
    }

    /**
     * 执行主机检测的入口方法
     */
    fun start3() {
        log("HostCheckManager start")
        // 获取检测间隔配置
        var checkInterval = if (HostChecker.hostDelegate == null) {
            1
        } else {
            ConfigHelper.getInt("urlcheck", "checkinterval", 1)
        }

        // Without a host delegate the interval is 1. A value of -9 wipes the saved hosts and
        // stops, and any other negative value turns checking off. Zero or more goes on, and the
        // value is not used further here.
        if (checkInterval == -9) {
            // 清除所有保存的host
            clearAll()
            return
        } else if (checkInterval < 0) {
            return
        }

        // Runs before the connectivity test, so it happens even when offline.
        HostChecker.prepare()

        // 如果没有网络，则不用进行host检查
        if (!NetworkUtil.isNetworkConnected()) {
            return
        }

        // Only a cheap pre-check. The list may arrive after another check has started, so
        // CheckListCallback tests the flag again atomically.
        if (!isChecking.get()) {
            fetchCheckList(CheckListCallback)
        }
    }

    internal fun log(msg: String) {
        HostChecker.logDebug(TAG, msg)
    }

    /**
     * 从远程服务器获取最新的主机列表
     * @param callback 获取成功后的回调函数
     */
    fun fetchCheckList(callback: (HostCheckConfig) -> Unit) {
        if (cachedList != null) {
            log("fetchCheckList: host cache return!")
            cachedList?.let(callback)
            return
        }
        var url: String? = null
        // With a host delegate, the test-network flag picks between the fixed test host and the
        // current API host for the primary list request.
        if (HostChecker.hostDelegate != null && UrlConfig.useTestNetwork) {
            url = CHECK_LIST_URL
        } else if (HostChecker.hostDelegate != null) {
            url = HostConfig.getApiHost() + "/dns/v2/index"
        }
        // The primary request passes retry true, and the backup below passes false. When both
        // answer, the callback can run twice; CheckListCallback's compareAndSet lets only one
        // check start while another is running.
        fetchCheckListFromServer(url!!, true, callback)
        // When the list has not arrived within 3 s, the backup url is fetched too (as the
        // com.app.http.check twin does).
        mainHandler.postDelayed({
            if (cachedList == null) {
                log("fetchCheckList: start backup url")
                fetchCheckListFromServer(HostConfig.dnsConfigUrl, false, callback)
            }
        }, 3000)
    }

    fun fetchCheckListFromServer(url: String, retry: Boolean, callback: (HostCheckConfig) -> Unit) {
        log("fetchCheckListFromServer: $url $retry")
        System.currentTimeMillis()
        HostChecker.checkUrl(url, CallbackRouter(callback, 8), retry)
    }

    internal fun applyCheckData(config: HostCheckConfig) {
        log("checkHostData reset: ${config.reset} version: ${config.version} size: ${config.hosts.size}")
        // The list version feeds both the connect report and CarrierInfo, which
        // checkHostAndReplace puts into its replace event.
        HostCheckConnectReport.hostVersion = config.version
        CarrierInfo.version = HostCheckConnectReport.hostVersion
        // The country and report URL are stored as the extra override pair only when a report URL
        // is present.
        if (!TextUtils.isEmpty(config.reportUrl)) {
            HostOverrides.extraKey = config.country
            HostOverrides.extraValue = config.reportUrl
        }
        val defaultHosts = config.defaultHosts
        if (defaultHosts != null && defaultHosts.isNotEmpty()) {
            // Default hosts are force-replaced only while the stored default_hosts_state is below
            // 2. After that, both default-host states are put to 3.
            if (getCurrentPrefs().mmkv.getInt("default_hosts_state", 0) < 2) {
                log("checkHostData -> forceReplaceDefaultHosts")
                HostOverrides.replaceDefaultHosts(defaultHosts, 2)
            }
        }
        putDefaultHostsState(true, 3)
        putDefaultHostsState(false, 3)
        // Reset 0 checks the hosts as they are, and 1 clears everything without checking. Reset 2
        // clears only on a version change and then checks. Any other value does nothing.
        when (config.reset) {
            0 -> checkHosts(config.hosts)
            1 -> clearAll()
            2 -> {
                // Example: no stored version reads as 1, and a config version of 5 differs from
                // it. So 5 is saved, all hosts are cleared, and the list is then checked.
                if (HostCheckConnectReport.hostVersion != getCurrentPrefs().mmkv.getInt("version", 1)) {
                    getCurrentPrefs().edit().putInt("version", HostCheckConnectReport.hostVersion).apply()
                    clearAll()
                }
                checkHosts(config.hosts)
            }
        }
    }

    /**
     * 检查并替换异常的主机地址
     * @param hosts 需要检查的主机列表
     */
    fun checkHosts(hosts: List<HostRule>) {
        log("HostCheckManager checkHosts ${hosts.size}")
        // Only rules for hosts known to HostConfig.hostList are checked. Example: hostList [a, b]
        // and rules for a and c check only a.
        val hostList = (HostConfig.hostList ?: arrayOf()).toSet()
        val list = mutableListOf<HostRule>().apply {
            hosts.forEach { host ->
                if (hostList.contains(host.host)) {
                    add(host)
                }
            }
        }
        // Folds every result into one flag with AND. The toast is told when index 1 reports, or
        // index 0 when the list has exactly one rule. With three or more rules, later results
        // still update the flag but are not passed to the toast again. With an empty list,
        // onCheckEnd is never called.
        val success = Ref.BooleanRef().apply { element = true }
        checkHostList(list, { index, _, ret ->
            success.element = success.element && ret
            if (index == 1 || (index == 0 && list.size == 1)) {
                val now = System.currentTimeMillis()
                lastCheckDuration = now - lastCheckStartTime
                toastController.onCheckEnd(success.element)
            }
        }) { origin, now, usePost, checks ->
            checkHostAndReplace(origin, now, usePost, checks, HostChecker::checkHost, this::log)
        }
    }

    fun checkHostList(
        hosts: List<HostRule>,
        onResult: (Int, String, Boolean) -> Unit,
        checkHostAndReplace: (String, String, Boolean, List<String>) -> Boolean
    ) {
        // Hosts are checked one after another on the calling thread, and each checkHostAndReplace
        // call blocks until it has a result.
        hosts.forEachIndexed { index, rule ->
            val origin = rule.host
            log("origin: $origin")
            val now = getReplaceHost(origin)
            val checks = ArrayList<String>()
            // When origin is already replaced, origin goes first among the candidates so it can be
            // switched back. Duplicates from rule.replaces are removed. Example: origin a, now b,
            // rule.replaces [a, c] gives [a, c].
            if (origin != now) {
                checks.add(origin)
            }
            val others = rule.replaces.filter { !checks.contains(it) }
            if (others.isNotEmpty()) {
                checks.addAll(others)
            }
            // A rule with no candidates counts as passing, so it never turns the overall success
            // flag false.
            var result = true
            if (checks.isNotEmpty()) {
                result = checkHostAndReplace(origin, now, rule.usePost, checks)
            } else {
                log("$origin checks is empty!!! next host")
            }
            onResult(index, origin, result)
        }
    }

    fun checkHostAndReplace(
        origin: String,
        now: String,
        usePost: Boolean,
        checks: List<String>,
        checker: (String, String, Boolean) -> Boolean,
        logger: (String) -> Unit
    ): Boolean {
        logger("checkHostAndReplace orgin:" + origin + " now: " + now + "  checks: " + checks)
        // finished, usefulHost and latch are shared with HostCheckTask. usefulHost starts as the
        // current host, so if it still equals now after the wait, nothing is replaced.
        val finished = Ref.BooleanRef()
        val usefulHost = Ref.ObjectRef<String?>()
        usefulHost.element = now
        val latch = CountDownLatch(1)
        // 在单独线程中检测备选host
        val checkTask = HostCheckTask(logger, origin, checks, checker, usePost, finished, usefulHost, latch)
        NamedThread(checkTask, "t_check_host").start()
        // The current host is probed on this thread while the candidates run on the named thread.
        // If the current host passes, the method returns true without waiting.
        var result = checker(origin, now, usePost)
        logger("check now: $now result: $result")
        if (!result) {
            logger("check start wait!!")
            // await has no timeout, so this thread stays blocked until the latch given to
            // HostCheckTask is counted down.
            latch.await()
            logger("wait end!!")
            if (usefulHost.element != now) {
                logger("replace!!!! origin:" + origin + " now:" + now + " usefulHost:" + usefulHost.element)
                val toHost = usefulHost.element
                val operName = CarrierInfo.operator.second
                val operId = CarrierInfo.operator.first
                val version = CarrierInfo.version.toString()
                // The replace event is sent only when a host delegate exists. The saved
                // replacement and availability update below happen either way.
                if (HostChecker.hostDelegate != null) {
                    val networkInfo = IMNetworkHelper.getCurrentNetworkInfo(true)
                    val report = EventReporter.create("kewl_check_host_replace_android")
                    report.putString("origin", origin)
                    report.putString("from_host", now)
                    report.putString("to_host", toHost)
                    report.putString("host_version", version)
                    report.putString("operator", operName)
                    report.putString("operatorid", operId)
                    report.params.put("report_ver", 1)
                    report.params.put("is_connected", if (networkInfo.available && networkInfo.connected) 1 else 0)
                    report.params.put("net_type", networkInfo.type)
                    report.params.put("mobile_strengths", networkInfo.mobileStrengths)
                    report.params.put("wifi_strengths", networkInfo.wifiStrengths)
                    val area = AccountManager2.INSTANCE.getCurrentAccount()?.area ?: ""
                    report.putString("area", area)
                    report.send()
                }
                // The chosen host is stored under the origin as key in the current preferences.
                getCurrentPrefs().edit().putString(origin, usefulHost.element).apply()
                val replaceHost = usefulHost.element
                // The new host inherits the origin's availability entry, or false when the origin
                // has none.
                if (HostAvailability.states.containsKey(origin)) {
                    HostAvailability.states[replaceHost] = HostAvailability.states[origin]
                } else {
                    HostAvailability.states[replaceHost] = false
                }
                // A chosen host equal to origin means switching back. Example: origin a, now b, b
                // fails and the task picks a. Then a→a is saved, a leaves replacedHosts and the
                // result stays false.
                if (origin != usefulHost.element) {
                    replacedHosts.add(origin)
                    result = true
                } else {
                    replacedHosts.remove(origin)
                }
            }
        }
        // Set once this call has settled its result, on both the passing and the failing path.
        finished.element = true
        return result
    }

    /**
     * 初始化Toast显示监听器
     */
    fun initToast(context: Context, root: ViewGroup) {
        if (toastShown.get()) {
            return
        }

        // Toasts also require a host delegate and toast_switch equal to 1 in the
        // host_check_section config.
        val showToast = HostChecker.hostDelegate != null &&
                    ConfigHelper.getInt("host_check_section", "toast_switch", 0) == 1

        if (!showToast) {
            return
        }

        // Tracks whether the layout is currently attached to root, so repeated state changes only
        // refresh the text instead of inflating again.
        val inflated = Ref.BooleanRef()

        fun showToast() {
            if (!inflated.element) {
                log("showToast")
                // With attachToRoot true, inflate returns root, so the click dispatcher is set on
                // root itself.
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_host_check_toast, root, true)
                    .apply {
                        setOnClickListener(ClickDispatcher(this, context, 2))
                    }
                root.visibility = View.VISIBLE
                inflated.element = true
            }

            val textView = root.findViewById<TextView>(R.id.toastText)
            textView?.let {
                // States 1 and 2 share the under-repair text. States 0 and 6 map to 0, which
                // leaves the text empty.
                val message = when (toastController.getState()) {
                    1,
                    2 ->
                        R.string.host_check_under_repair

                    3 ->
                        R.string.host_check_repair_timeout

                    4 ->
                        R.string.host_check_network_stable

                    5 ->
                        R.string.host_check_network_unable

                    else ->
                        0
                }
                it.text = if (message == 0) ""
                else ResourceProvider.getInstance().getString(message)
            }

            toastShown.set(true)

            // The reported type does not follow the state number. Example: state 3 (timeout)
            // reports 4, and state 4 (stable) reports 2.
            val type = when (toastController.getState()) {
                1 -> 1
                2 -> 1
                3 -> 4
                4 -> 2
                5 -> 3
                else -> 0
            }

            if (HostChecker.hostDelegate != null) {
                val report = EventReporter.create("kewl_toast_tips")
                report.params.put("type", type)
                report.send()
            }
        }

        fun hideToast() {
            log("hideToast")
            root.removeAllViews()
            root.visibility = View.GONE
            inflated.element = false
            // Dropping the listener means no later state change shows this toast again. toastShown
            // stays true, so initToast will not attach a new one either.
            toastController.stateListener = null
        }

        val state = toastController.getState()
        if (state == 0 || state == 6) {
            root.visibility = View.GONE
        } else {
            showToast()
        }

        // State 6 hides the toast when it is attached. Every other new state shows it or refreshes
        // its text.
        toastController.stateListener = object : ((Int, Int) -> Unit) {
            override fun invoke(oldState: Int, newState: Int) {
                if (newState == 6) {
                    if (inflated.element) {
                        hideToast()
                    }
                    inflated.element = false
                } else {
                    showToast()
                }
            }
        }
    }

    @JvmStatic
    fun getReplacedHostJson(hosts: List<String>): String {
        // Maps each host to its replacement, or to itself when it is not replaced. Example: hosts
        // [a, b] with a replaced by c give {"a":"c","b":"b"}, and an empty list gives {}.
        return buildString {
            append("{")
            hosts.forEachIndexed { index, host ->
                if (replacedHosts.contains(host)) {
                    append("\"" + host + "\":\"" + getReplaceHost(host) + "\"")
                } else {
                    append("\"" + host + "\":\"" + host + "\"")
                }
                if (index != hosts.size - 1) {
                    append(",")
                }
            }
            append("}")
        }
    }

    /**
     * Holds the toast state for one check and reports each accepted change to the main thread.
     */
    class ToastController {

        // 状态：0 初始，1/2 修复中，3 修复超时，4 网络稳定，5 网络不可用，6 结束并隐藏
        private val state = AtomicInteger(0)

        var stateListener: ((oldState: Int, newState: Int) -> Unit)? = null

        fun getState() = state.get()

        fun onCheckStart() {
            log("toast: onCheckStart")
            mainHandler.postDelayed(ToastRunnable(this, 1), 10000)
            mainHandler.postDelayed(ToastRunnable(this, 2), 30000)
        }

        /**
         * Ignored after a timeout (state 3). Otherwise it asks for 4 or 5 and schedules a
         * ToastRunnable with 0 after 5 s.
         */
        fun onCheckEnd(success: Boolean) {
            if (state.get() != 3) {
                log("toast: onCheckEnd $success")
                updateState(if (success) 4 else 5)
                mainHandler.postDelayed(ToastRunnable(this, 0), 5000)
            }
        }

        /**
         * The state only moves forward. From 0 only 1, 2 or 6 are accepted, and from 3, 4 or 5
         * only 6 is. Example: a check ending within 10 s asks 0→4, which is rejected, so no result
         * toast appears. Going 1→5 is accepted.
         */
        fun updateState(state: Int) {
            val old = this.state.get()
            log("setToastState: $old $state")
            if (state < old) {
                return
            }
            if (old == 0 &&
                state != 1 &&
                state != 2 &&
                state != 6
            ) {
                return
            }
            if (old == 5 ||
                old == 4 ||
                old == 3
            ) {
                if (state != 6) {
                    return
                }
            }
            this.state.set(state)
            // The listener and layout work get both the old and the new state on the main looper.
            mainHandler.post(LayoutRunnable(this, old, state, 0))
        }

    }

}

/**
 * The block start3 hands fetchCheckList: once the list is in, one check runs on a worker thread,
 * unless another is running. The login refresh (StartupTaskRunnable kind 1, posted below when a
 * recheck is due) fetches with this same block again.
 */
object CheckListCallback : (HostCheckConfig) -> Unit {
    override fun invoke(result: HostCheckConfig) {
        with(HostCheckManager) {
            // A second delivery of the list, such as from the backup URL, is dropped here while a
            // check is running.
            if (!isChecking.compareAndSet(false, true)) {
                log("isChecking true return!!")
                return
            }

            // The check runs on a new thread because checkHostAndReplace blocks on network probes
            // and latches.
            thread {
                try {
                    lastCheckStartTime = System.currentTimeMillis()
                    toastController.onCheckStart()
                    applyCheckData(result)
                    // A pending recheck skips saving the check time and posts the login refresh,
                    // which fetches the list again through this same callback.
                    if (needsRecheck.get()) {
                        isChecking.set(false)
                        needsRecheck.set(false)
                        mainHandler.post(StartupTaskRunnable.REFRESH_LOGIN)
                    } else {
                        HostChecker.saveLastCheckTime(System.currentTimeMillis())
                        NetworkMonitor.wifiNetwork()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Always runs, even after an exception. lastCheckDuration keeps the previous
                    // run's value when checkHosts never reached its end condition.
                    isChecking.set(false)
                    HostChecker.reportCheckTime(lastCheckStartTime, lastCheckDuration)
                }
            }
        }
    }
}
