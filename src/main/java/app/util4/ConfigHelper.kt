/*
 * Provides static helpers on a companion object: typed reads of CMS config values that fall back
 * to a default, analytics events built through EventReporter, relative-URL resolution driven by a
 * scheme code from parseUrl, launcher badge updates chosen by device manufacturer, and fixed-size
 * binary-field arithmetic on LongArray words. The field routines form a chain: gfReduce4/5 split
 * words into limbs, gfMul64 and gfMulAccumulate multiply single limbs, gfMultiplyWide/Narrow
 * combine limb products into a wide product, and reduceWide4/5 fold it back to four or five words.
 * The badge helpers record failures through PrefsStore.markBadgeCrash, and setAppBadgeCount does
 * nothing once the badgeutil_crash_flag preference is true. Many members are thin aliases that
 * forward to one implementation. The two instance methods send group moderation requests through
 * HttpManager.
 */
package app.util4

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue

import app.analytics.EventReporter
import app.context.AppState
import app.bootstrap.ListenerDispatcher
import app.callback.MediaUtils
import app.api.ResultCallback
import app.user.callbacks.UiHelper
import app.cms.CmsConfigManager
import com.app.common.http.HttpManager
import com.app.live.activity.LiveVideoPlayerFragment
import com.app.live.activity.fragment.LiveVideoPlayerActivity
import com.app.user.account.AccountInfo
import com.app.user.account.AccountManager2
import com.app.user.account.social.model.db.DBSnsAcPo
import com.app.user.account.social.view.BO.SnsAccountBO
import com.google.android.gms.common.GooglePlayServicesUtil
import com.lorbenix.lmdialogcomponent.LMDialogManager
import com.ralviria.recordlib.service.util.LogHelper

import core.BitUtil
import app.jsbridge.PrioritizedDispatcher

import coroutineutil.FallbackExceptionHandler

import org.bouncycastle.util.Arrays as BigIntegerUtil
import helper.common.text.StringUtil

import lansavio.WelviLioInfo
import lansavio.FansInfo

import org.bouncycastle.crypto.digests.SHAKEDigest as ChatPresenterHost

import app.common.helper.AppHelper

import keyparams.ContactFilterRunnable

import scene.SceneCallback

import markers.Marker

import app.notification.listener.PushCountryChangeTask

import org.json.JSONObject

import app.group.request.DelHostBlackRequest
import live.manager.GagRequest

import app.util2.PrefsStore

import registry.ReplayIdRegistry

import app.galnotix.request.UserListRequest
import app.boost.BoostUserInfo

import app.resources.ResourceProvider

import app.ui.toast.ThreadUtils

import java.io.Closeable
import java.math.BigInteger
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.random.Random

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job

class ConfigHelper {

    /**
     * getInstance uses this constructor; it does not touch ReplayIdRegistry, so getting the
     * singleton leaves the registry's ids as they were.
     */
    constructor(featureFlags: UiHelper?)

    /**
     * Resets the shared ReplayIdRegistry.ids to exactly 1 through 9 in ascending order, discarding
     * whatever ids other code had added before.
     */
    constructor() {
        // Clearing first keeps the list free of duplicates when this constructor runs more than
        // once.
        ReplayIdRegistry.ids.clear()
        ReplayIdRegistry.ids.add(1)
        ReplayIdRegistry.ids.add(2)
        ReplayIdRegistry.ids.add(3)
        ReplayIdRegistry.ids.add(4)
        ReplayIdRegistry.ids.add(5)
        ReplayIdRegistry.ids.add(6)
        ReplayIdRegistry.ids.add(7)
        ReplayIdRegistry.ids.add(8)
        ReplayIdRegistry.ids.add(9)
    }

    companion object {
        @JvmField
        var instance: ConfigHelper? = null

        @JvmField
        var cachedBoostList: List<@JvmSuppressWildcards BoostUserInfo>? = null

        @JvmField
        val EMPTY = Marker("EMPTY", 9)

        @JvmField
        val OFFER_SUCCESS = Marker("OFFER_SUCCESS", 9)

        @JvmField
        val OFFER_FAILED = Marker("OFFER_FAILED", 9)

        @JvmField
        val POLL_FAILED = Marker("POLL_FAILED", 9)

        @JvmField
        val ENQUEUE_FAILED = Marker("ENQUEUE_FAILED", 9)

        @JvmField
        val ON_CLOSE_HANDLER_INVOKED = Marker("ON_CLOSE_HANDLER_INVOKED", 9)

        @JvmField
        val UNINITIALIZED = Marker("UNINITIALIZED", 9)

        @JvmField
        val FIELD_CONSTANT = longArrayOf(
            878416384462358536L, 3513665537849438403L, -9076969306111048948L,
            585610922974906400L, 34087042L
        )

        /**
         * Lowercase hex digits for hashToken: an index from 0 to 15 maps a 4-bit nibble to its
         * digit.
         */
        private val HEX_CHARS =
            charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmStatic
        fun getInstance(): ConfigHelper {
            return instance ?: run {
                synchronized(ConfigHelper::class.java) {
                    return instance ?: ConfigHelper(null).also { instance = it }
                }
            }
        }

        @JvmStatic
        fun formatFingerprint(k: BigInteger, tp: ContactFilterRunnable): String {
            val keyBytes: ByteArray =
                BigIntegerUtil.concatenate(k.toByteArray(), tp.modulus.toByteArray(), tp.generator.toByteArray())
            if (160 % 8 != 0) {
                throw IllegalArgumentException("bitLength must be a multiple of 8")
            }
            // SHAKE has extendable output, so doFinal with outLength reads exactly 20 bytes
            // instead of a fixed digest size.
            val digest = ChatPresenterHost(256)
            digest.update(keyBytes, 0, keyBytes.size)
            val outLength = 160 / 8
            val bbuf = ByteArray(outLength)
            digest.doFinal(bbuf, 0, outLength)

            val buf = StringBuffer()

            // Each byte becomes two hex digits, high nibble first; 20 bytes give 40 digits
            // separated by 19 colons.
            for (i in bbuf.indices) {
                if (i > 0) {
                    buf.append(":")
                }
                val hexChars = BitUtil.HEX_CHARS
                // The shift comes before the mask, which also drops the sign-extended bits of a
                // negative byte: 0xF3 (-13 as an Int) gives index 15 for the high digit.
                buf.append(hexChars[bbuf[i].toInt() ushr 4 and 15])
                buf.append(hexChars[bbuf[i].toInt() and 15])
            }

            return buf.toString()
        }

        @JvmStatic
        fun privateKeyToString(algorithm: String?, x: BigInteger, params: ContactFilterRunnable): String {
            val buf = StringBuffer()
            // Both lines end with StringUtil.lineSeparator: a header carrying the fingerprint,
            // then the hex Y value.
            val nl = StringUtil.lineSeparator
            val y = params.generator.modPow(x, params.modulus)
            return buf.append(algorithm).append(" Private Key [").append(formatFingerprint(y, params)).append("]")
                .append(nl)
                .append("                  Y: ").append(y.toString(16)).append(nl).toString()
        }

        @JvmStatic
        fun publicKeyToString(algorithm: String?, y: BigInteger, params: ContactFilterRunnable): String {
            val buf = StringBuffer()
            val nl = StringUtil.lineSeparator
            return buf.append(algorithm).append(" Public Key [").append(formatFingerprint(y, params)).append("]")
                .append(nl)
                .append("                 Y: ").append(y.toString(16)).append(nl).toString()
        }

        @JvmStatic
        fun reportVideoClick(
            onlineUserId: String?, isAnchor: Boolean, source: Int, isManualToast: Boolean, uid: String?,
            isResidual: Boolean
        ) {
            val reporter = EventReporter.create("kewl_mliveroom_log")
            val userId = AccountManager2.INSTANCE.getUserId()
            // Null ids are sent as empty strings, so each parameter is always present in the
            // event.
            reporter.addParam("userid2", userId ?: "")
            reporter.addParam("liveid2", onlineUserId ?: "")
            val uLevel = AccountManager2.INSTANCE.getCurrentAccount().level
            reporter.params.put("level", uLevel)
            val types: Int
            if (!isResidual && !isAnchor) {
                types = 3
            } else {
                types = 4
            }
            reporter.params.put("types", types)
            val kid: Int
            if (isResidual) {
                kid = 2
            } else {
                kid = 1
            }
            reporter.params.put("kid", kid)
            reporter.params.put("logs", source)
            val from: Int
            if (!isManualToast) {
                from = 1
            } else {
                from = 2
            }
            reporter.params.put("pattern", from)
            reporter.addParam("uidb", uid ?: "")
            reporter.report()
        }

        @JvmStatic
        fun getBoolean(group: String?, key: String?, defaultValue: Boolean): Boolean {
            val mgr = CmsConfigManager.getInstance() ?: return defaultValue
            val value = mgr.getValue(group, key, defaultValue)
            return when (value) {
                is Boolean -> value
                is String -> {
                    if ("true".equals(value, ignoreCase = true)) {
                        true
                    } else if ("false".equals(value, ignoreCase = true)) {
                        false
                    } else defaultValue
                }
                else -> defaultValue
            }
        }

        @JvmStatic
        fun reportBonusClick(
            buid: String?,
            act: Int,
            treasureID: String?,
            type2: Int,
            recieveMoney: Int,
            type: Int,
            status: Int
        ) {
            val reporter = EventReporter.create("kewl_coindrop_click")
            reporter.setTrackEnabled(true)
            val userId = AccountManager2.INSTANCE.getUserId()
            reporter.addParam("userid2", userId ?: "")
            reporter.addParam("liveid2", buid ?: "")
            reporter.params.put("kid", act)
            reporter.addParam("treasure_id", treasureID ?: "")
            reporter.params.put("receive_gold", type2)
            reporter.params.put("treasure", recieveMoney)
            reporter.params.put("butten", type)
            reporter.params.put("status", status)
            reporter.report()
        }

        @JvmStatic
        fun getDouble(group: String?, key: String?, defaultValue: Double): Double {
            val mgr = CmsConfigManager.getInstance() ?: return defaultValue
            val value = mgr.getValue(group, key, defaultValue)
            return when (value) {
                is Double -> value
                is Number -> value.toDouble()
                is String -> {
                    try {
                        value.toDouble()
                    } catch (e: NumberFormatException) {
                        defaultValue
                    }
                }
                else -> defaultValue
            }
        }

        @JvmStatic
        fun reportTreasureBox(
            buid: String?,
            act: Int,
            treasureID: String?,
            type2: Int,
            recieveMoney: Int,
            type: Int,
            uid: String?,
            status: Int,
            type3: Int,
            value: Int,
            value2: Int,
            errorCode: Int
        ) {
            val reporter = EventReporter.create("kewl_coindrop_click")
            reporter.setTrackEnabled(true)
            val userId = AccountManager2.INSTANCE.getUserId()
            reporter.addParam("userid2", userId ?: "")
            reporter.addParam("liveid2", buid ?: "")
            reporter.params.put("kid", act)
            reporter.addParam("treasure_id", treasureID ?: "")
            reporter.params.put("receive_gold", type2)
            reporter.params.put("treasure", recieveMoney)
            reporter.params.put("butten", type)
            reporter.addParam("b_uid", uid ?: "")
            reporter.params.put("treasure_rule", status)
            reporter.params.put("is_activate", type3)
            reporter.params.put("gift_gold", value)
            reporter.params.put("cnt", value2)
            reporter.params.put("errorcode", errorCode)
            reporter.report()
        }

        // Resolves a relative url against the base path; scheme codes 1 and 5 return the trimmed url as is
        @JvmStatic
        fun resolveUrl(url: String?, protocol: Short, basePath: String?): String? {
            // protocol is a code from parseUrl. Code 0 means relative and is resolved; 1 and 5 are
            // returned trimmed; any other code, such as 2, 3 or 4, returns url untouched and
            // untrimmed.
            val hasScheme: Boolean
            if (protocol.toInt() != 0) {
                if (protocol.toInt() != 1 && protocol.toInt() != 5) {
                    return url
                }
                hasScheme = true
            } else {
                hasScheme = false
            }

            // Any exception in this block, such as from the null assertion on url or from
            // substring(0, 4) on a base shorter than four characters, makes the method return an
            // empty string.
            try {
                // An empty url gives null. A url made only of spaces or control characters returns
                // the original url untrimmed.
                if (url!!.isNotEmpty()) {
                    var absoluteUrl = url.trim { it <= ' ' }
                    if (absoluteUrl.isNotEmpty()) {
                        var basePathTemp: String
                        if (basePath != null && basePath.isNotEmpty()) {
                            basePathTemp = basePath.trim { it <= ' ' }
                            if (basePathTemp.isEmpty()) {
                                return url
                            }
                            // The base's query is dropped so that slashes inside it cannot be
                            // taken as path separators; a '?' at index 0 is kept.
                            val firstQuestionMarkIndex = basePathTemp.indexOf('?')
                            if (firstQuestionMarkIndex > 0) {
                                basePathTemp = basePathTemp.substring(0, firstQuestionMarkIndex)
                            }
                        } else {
                            basePathTemp = ""
                        }
                        if (!hasScheme) {
                            val argc =
                                if (basePathTemp.substring(0, 4).lowercase(Locale.getDefault()).compareTo("http") == 0) 8 else 0
                            var firstSlashIndex = if (argc > 0) {
                                basePathTemp.indexOf('/', argc)
                            } else {
                                basePathTemp.indexOf('/', 0)
                            }
                            // firstSlashIndex marks the end of the scheme and host; a base with no
                            // path slash counts as all host.
                            if (firstSlashIndex <= 0) {
                                firstSlashIndex = basePathTemp.length
                            }
                            var lastSlashIndex = basePathTemp.lastIndexOf('/')
                            // A last slash that lies inside the scheme, before argc, means the
                            // base has no path, so the whole base serves as the directory.
                            if (lastSlashIndex < argc) {
                                lastSlashIndex = basePathTemp.length
                            }
                            var absoluteUrlRes: String
                            // A url starting with '/' is root-relative and keeps only the scheme
                            // and host of the base.
                            if (absoluteUrl.isNotEmpty() && absoluteUrl[0] == '/') {
                                absoluteUrlRes = basePathTemp.substring(0, firstSlashIndex)
                            } else if (absoluteUrl.isEmpty() || absoluteUrl[0] == '.') {
                                // Counts and strips leading ../ segments. Because of the length >
                                // 3 check, a bare ../ with nothing after it is not stripped.
                                var parentLevels = -1
                                var startsWithParent = true
                                while (startsWithParent) {
                                    parentLevels++
                                    if (absoluteUrl.length > 3) {
                                        startsWithParent = absoluteUrl.substring(0, 3) == "../"
                                        if (startsWithParent) {
                                            absoluteUrl = absoluteUrl.substring(3, absoluteUrl.length)
                                        }
                                    } else {
                                        startsWithParent = false
                                    }
                                }
                                absoluteUrlRes = basePathTemp.substring(0, lastSlashIndex)
                                while (parentLevels > 0) {
                                    val parentSlashIndex = absoluteUrlRes.lastIndexOf('/')
                                    if (parentSlashIndex > 0) {
                                        absoluteUrlRes = absoluteUrlRes.substring(0, parentSlashIndex)
                                    }
                                    parentLevels--
                                }
                            } else {
                                // Any other relative url, such as i.png, is resolved against the
                                // directory of the base.
                                absoluteUrlRes = basePathTemp.substring(0, lastSlashIndex)
                            }

                            if (absoluteUrl[0] != '/' && absoluteUrlRes[absoluteUrlRes.length - 1] != '/') {
                                return "$absoluteUrlRes/$absoluteUrl"
                            } else if (absoluteUrl[0] == '/' && absoluteUrlRes[absoluteUrlRes.length - 1] == '/') {
                                return absoluteUrlRes + absoluteUrl.substring(1, absoluteUrl.length)
                            } else {
                                return absoluteUrlRes + absoluteUrl
                            }
                        }
                        // Only codes 1 and 5 reach this point: the url is already absolute, so
                        // only its trimmed form is returned.
                        return absoluteUrl
                    } else {
                        return url
                    }
                } else {
                    return null
                }
            } catch (e: Exception) {
                return ""
            }
        }

        @JvmStatic
        fun reportPendantShow(
            vid: String?,
            kid: Int,
            bUid: String?,
            act: Int
        ) {
            val reporter = EventReporter.create("kewl_coindrop_icon")
            reporter.setTrackEnabled(true)
            val userId = AccountManager2.INSTANCE.getUserId()
            reporter.addParam("userid2", userId ?: "")
            reporter.addParam("vid", vid ?: "")
            reporter.params.put("kid", kid)
            reporter.addParam("b_uid", bUid ?: "")
            reporter.params.put("act", act)
            reporter.report()
        }

        @JvmStatic
        fun buildRedirectUrl(pageUrl: String?, schemeCode: Short, redirectUrl: String?): String? {
            val hasScheme: Boolean
            if (schemeCode.toInt() != 0) {
                if (schemeCode.toInt() != 1 && schemeCode.toInt() != 5) {
                    return pageUrl
                }
                hasScheme = true
            } else {
                hasScheme = false
            }

            try {
                if (pageUrl!!.isNotEmpty()) {
                    var absoluteUrl = pageUrl.trim { it <= ' ' }
                    if (absoluteUrl.isNotEmpty()) {
                        var basePathTemp: String
                        if (redirectUrl != null && redirectUrl.isNotEmpty()) {
                            basePathTemp = redirectUrl.trim { it <= ' ' }
                            if (basePathTemp.isEmpty()) {
                                return pageUrl
                            }
                            val firstQuestionMarkIndex = basePathTemp.indexOf('?')
                            if (firstQuestionMarkIndex > 0) {
                                basePathTemp = basePathTemp.substring(0, firstQuestionMarkIndex)
                            }
                        } else {
                            basePathTemp = ""
                        }
                        // Only scheme code 0 reaches this branch; each relative form is handled
                        // exactly as traced in resolveUrl.
                        if (!hasScheme) {
                            val argc =
                                if (basePathTemp.substring(0, 4).lowercase(Locale.getDefault()).compareTo("http") == 0) 8 else 0
                            var firstSlashIndex = if (argc > 0) {
                                basePathTemp.indexOf('/', argc)
                            } else {
                                basePathTemp.indexOf('/', 0)
                            }
                            if (firstSlashIndex <= 0) {
                                firstSlashIndex = basePathTemp.length
                            }
                            var lastSlashIndex = basePathTemp.lastIndexOf('/')
                            if (lastSlashIndex < argc) {
                                lastSlashIndex = basePathTemp.length
                            }
                            var absoluteUrlRes: String
                            if (absoluteUrl.isNotEmpty() && absoluteUrl[0] == '/') {
                                absoluteUrlRes = basePathTemp.substring(0, firstSlashIndex)
                            } else if (absoluteUrl.isEmpty() || absoluteUrl[0] == '.') {
                                var parentLevels = -1
                                var startsWithParent = true
                                while (startsWithParent) {
                                    parentLevels++
                                    if (absoluteUrl.length > 3) {
                                        startsWithParent = absoluteUrl.substring(0, 3) == "../"
                                        if (startsWithParent) {
                                            absoluteUrl = absoluteUrl.substring(3, absoluteUrl.length)
                                        }
                                    } else {
                                        startsWithParent = false
                                    }
                                }
                                absoluteUrlRes = basePathTemp.substring(0, lastSlashIndex)
                                while (parentLevels > 0) {
                                    val parentSlashIndex = absoluteUrlRes.lastIndexOf('/')
                                    if (parentSlashIndex > 0) {
                                        absoluteUrlRes = absoluteUrlRes.substring(0, parentSlashIndex)
                                    }
                                    parentLevels--
                                }
                            } else {
                                absoluteUrlRes = basePathTemp.substring(0, lastSlashIndex)
                            }

                            if (absoluteUrl[0] != '/' && absoluteUrlRes[absoluteUrlRes.length - 1] != '/') {
                                return "$absoluteUrlRes/$absoluteUrl"
                            } else if (absoluteUrl[0] == '/' && absoluteUrlRes[absoluteUrlRes.length - 1] == '/') {
                                return absoluteUrlRes + absoluteUrl.substring(1, absoluteUrl.length)
                            } else {
                                return absoluteUrlRes + absoluteUrl
                            }
                        }
                        return absoluteUrl
                    } else {
                        return pageUrl
                    }
                } else {
                    return null
                }
            } catch (e: Exception) {
                return ""
            }
        }

        @JvmStatic
        fun log(ownerId: String?, id: String?) {
            androidx.browser.trusted.e_2.b(ownerId, id, "beamBoostLog")
        }

        // 获取手绘道具的数量限制
        @JvmStatic
        fun getMaxCount(): Int {
            // Example: a configured 40 or 2000 gives 150, while 50 and 1000 pass because the range
            // is inclusive; a missing key also ends at 150 through getIntConfig's default.
            val limit = getIntConfig("section_hand_painted_gift", "hand_painted_gift_limit_max_num", 150)
            //接口提供的应该限制在50-1000范围内
            return if (limit in 50..1000) {
                limit
            } else {
                150 // 默认值150
            }
        }

        // 注册礼物商城详情页曝光事件
        @JvmStatic
        fun logStoreGoodsDetail(
            act: Int,
            source: Int,
            type: Int,
            giftId: String?
        ) {
            val reporter = EventReporter.createDefault("lm_store_goods_detail")
            reporter.setBufferEnabled(false)
            reporter.setTrackEnabled(true)
            reporter.params.put("act", act)
            reporter.params.put("source", source)
            reporter.params.put("type", type)
            reporter.addParam("gift_id", giftId ?: "")
            reporter.report()
        }

        // 获取手绘道具图标的尺寸
        @JvmStatic
        fun getBackgroundStyle(): Int {
            // Example: 12 or 200 give 32, while 16 and 128 pass unchanged.
            val size = getIntConfig("section_hand_painted_gift", "hand_painted_gift_iconw", 32)
            return if (size in 16..128) { // 合理范围检查
                size
            } else {
                32 // 默认值
            }
        }

        @JvmStatic
        fun getDrawSetting(): Int = getBackgroundStyle()

        //kewl_pagestay_length 页面停留时长
        @JvmStatic
        fun reportDuration(
            page: Int,
            length: Long
        ) {
            val reporter = EventReporter.createDefault("kewl_pagestay_length")
            reporter.setBufferEnabled(false)
            reporter.setTrackEnabled(true)
            val userId = AccountManager2.INSTANCE.getUserId()
            reporter.addParam("uid", userId ?: "")
            reporter.params.put("page", page)
            reporter.params.put("length", length)
            reporter.params.put("act", 1)
            reporter.report()
        }

        @JvmStatic
        fun logActivityBroadcast(
            b_activityId: String?,
            act: Int,
            vid: String?,
            type2: Int
        ) {
            val reporter = EventReporter.createDefault("lm_activity_broadcast")
            reporter.addParam("activityid", b_activityId ?: "")
            reporter.params.put("act", act)
            reporter.addParam("vid", vid ?: "")
            reporter.params.put("type", type2)
            reporter.report()
        }

        @JvmStatic
        fun getIntConfig(group: String?, key: String?, defaultValue: Int): Int {
            val mgr = CmsConfigManager.getInstance() ?: return defaultValue
            val value = mgr.getValue(group, key, defaultValue)
            return when (value) {
                is Int -> value
                is Number -> value.toInt()
                is String -> {
                    try {
                        value.toDouble().toInt()
                    } catch (e: NumberFormatException) {
                        defaultValue
                    }
                }
                else -> defaultValue
            }
        }

        /**
         * getInt, getConfigInt, getIntValue and getValue are aliases of getIntConfig with
         * identical arguments and results.
         */
        @JvmStatic
        fun getInt(group: String?, key: String?, defaultValue: Int): Int = getIntConfig(group, key, defaultValue)

        @JvmStatic
        fun getConfigInt(group: String?, key: String?, defaultValue: Int): Int = getIntConfig(group, key, defaultValue)

        @JvmStatic
        fun getIntValue(group: String?, key: String?, defaultValue: Int): Int = getIntConfig(group, key, defaultValue)

        @JvmStatic
        fun getValue(group: String?, key: String?, defaultValue: Int): Int = getIntConfig(group, key, defaultValue)

        @JvmStatic
        fun reportRatingAction(
            act: Int,
            triggers: Int,
            star: Int,
            userID: String?
        ) {
            val reporter = EventReporter.create("kewl_rate_us")
            reporter.params.put("act", act)
            reporter.params.put("triggers", triggers)
            reporter.params.put("star", star)
            reporter.addParam("uid", userID ?: "")
            reporter.report()
        }

        @JvmStatic
        fun lastIndexOf(list: List<*>): Int {
            return list.size - 1
        }

        @JvmStatic
        fun logGroupRechargeJoin(
            act: Int,
            bSource: Int,
            bGold: String?,
            joinGroupID: String?
        ) {
            val reporter = EventReporter.createDefault("lm_app_group_recharge_join")
            reporter.params.put("act", act)
            reporter.params.put("b_source", bSource)
            reporter.addParam("b_gold", bGold ?: "")
            reporter.addParam("join_group_id", joinGroupID ?: "")
            reporter.report()
        }

        @JvmStatic
        fun getLauncherActivityName(context: Context): String {
            try {
                // 获取包管理器
                val packageManager = context.packageManager

                // 创建一个意图：主 action，带有 LAUNCHER 类别
                val mainIntent = Intent(Intent.ACTION_MAIN)
                mainIntent.setPackage(context.packageName) // 限定包名
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                var resolveInfo: ResolveInfo? = packageManager.resolveActivity(
                    mainIntent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                // The retry without MATCH_DEFAULT_ONLY also finds launcher activities that do not
                // declare the DEFAULT category.
                if (resolveInfo == null) {
                    resolveInfo = packageManager.resolveActivity(
                        mainIntent,
                        0
                    )
                }
                return resolveInfo!!.activityInfo.name
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                val h = PrefsStore.getInstance(context)
                h.markBadgeCrash()
            }
            return ""
        }

        @JvmStatic
        fun logGroupRechargeStart(
            joinGroupID: String?,
            bSource: Int,
            aSource: Int
        ) {
            val reporter = EventReporter.createDefault("lm_app_group_recharge_start")
            reporter.params.put("act", bSource)
            reporter.params.put("a_gold", Integer.parseInt(joinGroupID))
            reporter.params.put("a_source", aSource)
            reporter.report()
        }

        @JvmStatic
        fun getLong(group: String?, key: String?, defaultValue: Long): Long {
            val mgr = CmsConfigManager.getInstance() ?: return defaultValue
            val value = mgr.getValue(group, key, defaultValue)
            return when (value) {
                is Long -> value
                is Number -> value.toLong()
                is String -> {
                    try {
                        value.toDouble().toLong()
                    } catch (e: NumberFormatException) {
                        defaultValue
                    }
                }
                else -> defaultValue
            }
        }

        @JvmStatic
        fun logGroupRechargeStartDefault(
            bSource: Int
        ) {
            val reporter = EventReporter.createDefault("lm_app_group_recharge_start")
            reporter.params.put("act", bSource)
            reporter.params.put("a_source", 0)
            reporter.report()
        }

        @JvmStatic
        fun getAppPackageName(): String? {
            return MediaUtils.getAppPackageName()
        }

        @JvmStatic
        fun logGroupRechargeJoinGold(
            act: Int,
            bSource: Int,
            gold: Int,
            joinGroupID: String?
        ) {
            val reporter = EventReporter.createDefault("lm_app_group_recharge_join")
            reporter.params.put("act", act)
            reporter.params.put("b_source", bSource)
            reporter.params.put("b_gold", gold)
            reporter.addParam("join_group_id", joinGroupID ?: "")
            reporter.report()
        }

        // Empty text and "0" count as 1
        @JvmStatic
        fun parseIntOrOne(value: String?): Int {
            if (!TextUtils.isEmpty(value) && value != "0") {
                return Integer.parseInt(value)
            }
            return 1
        }

        @JvmStatic
        fun reportCardAction(
            i: Int,
            i1: Int,
            cardID: String?,
            sn: Int,
            i2: Int
        ) {
            val values = ContentValues()
            values.put("card_type", 2)
            var string = AccountManager2.INSTANCE.getUserId()
            if (string == null) {
                string = ""
            }
            if (!TextUtils.isEmpty(string)) {
                string = string.replace("&".toRegex(), "_")
            }
            values.put("userid2", string)
            var string1 = AccountManager2.INSTANCE.getCurrentAccount().identity
            if (string1 == null) {
                string1 = ""
            }
            if (!TextUtils.isEmpty(string1)) {
                string1 = string1.replace("&".toRegex(), "_")
            }
            values.put("identity", string1)
            values.put("liveid2", if (!TextUtils.isEmpty("0")) "0".replace("&".toRegex(), "_") else "0")
            values.put("act", i)
            values.put("source", 2)
            values.put("types", i1)
            var cardId = cardID ?: ""
            if (!TextUtils.isEmpty(cardId)) {
                cardId = cardId.replace("&".toRegex(), "_")
            }
            values.put("cardid", cardId)
            values.put("sn", sn)
            values.put("appointment", 0)
            values.put("result", i2)
        }

        // 0: unknown, 1: http, 2: wtai, 3: mailto, 4: javascript, 5: https
        @JvmStatic
        fun parseUrl(url: String): Short {
            var schemeCode: Short = 0
            val absoluteUrl =
                url.trim { it <= ' ' }.toCharArray()
            if ((absoluteUrl[0] == 'h' || absoluteUrl[0] == 'H') && (absoluteUrl[1] == 't' || absoluteUrl[1] == 'T') && (absoluteUrl[2] == 't' || absoluteUrl[2] == 'T') && (absoluteUrl[3] == 'p' || absoluteUrl[3] == 'P')) {
                schemeCode = 1
                if (absoluteUrl[4] == 's' || absoluteUrl[4] == 'S') {
                    schemeCode = 5
                }
            } else if ((absoluteUrl[0] == 'w' || absoluteUrl[0] == 'W') && (absoluteUrl[1] == 't' || absoluteUrl[1] == 'T') && (absoluteUrl[2] == 'a' || absoluteUrl[2] == 'A') && (absoluteUrl[3] == 'i' || absoluteUrl[3] == 'I')) {
                schemeCode = 2
            } else if ((absoluteUrl[0] == 'm' || absoluteUrl[0] == 'M') && (absoluteUrl[1] == 'a' || absoluteUrl[1] == 'A') && (absoluteUrl[2] == 'i' || absoluteUrl[2] == 'I') && (absoluteUrl[3] == 'l' || absoluteUrl[3] == 'L') && (absoluteUrl[4] == 't' || absoluteUrl[4] == 'T') && (absoluteUrl[5] == 'o' || absoluteUrl[5] == 'O')) {
                schemeCode = 3
            } else if ((absoluteUrl[0] == 'j' || absoluteUrl[0] == 'J') && (absoluteUrl[1] == 'a' || absoluteUrl[1] == 'A') && (absoluteUrl[2] == 'v' || absoluteUrl[2] == 'V') && (absoluteUrl[3] == 'a' || absoluteUrl[3] == 'A') && (absoluteUrl[4] == 's' || absoluteUrl[4] == 'S') && (absoluteUrl[5] == 'c' || absoluteUrl[5] == 'C') && (absoluteUrl[6] == 'r' || absoluteUrl[6] == 'R') && (absoluteUrl[7] == 'i' || absoluteUrl[7] == 'I') && (absoluteUrl[8] == 'p' || absoluteUrl[8] == 'P') && (absoluteUrl[9] == 't' || absoluteUrl[9] == 'T')
            ) {
                schemeCode = 4
            }
            return schemeCode
        }

        @JvmStatic
        fun report(
            act: Int,
            uid: String?,
            type2: Int
        ) {
            val reporter = EventReporter.createDefault("lm_app_group_recharge_join")
            reporter.params.put("act", act)
            reporter.addParam("a_uid", uid ?: "")
            reporter.params.put("b_source", 0)
            reporter.params.put("sub_source", type2)
            reporter.report()
        }

        @JvmStatic
        fun parseUrlType(url: String): Short {
            // Same checks, codes and length rules as parseUrl.
            var schemeCode: Short = 0
            val absoluteUrl =
                url.trim { it <= ' ' }.toCharArray()
            if ((absoluteUrl[0] == 'h' || absoluteUrl[0] == 'H') && (absoluteUrl[1] == 't' || absoluteUrl[1] == 'T') && (absoluteUrl[2] == 't' || absoluteUrl[2] == 'T') && (absoluteUrl[3] == 'p' || absoluteUrl[3] == 'P')) {
                schemeCode = 1
                if (absoluteUrl[4] == 's' || absoluteUrl[4] == 'S') {
                    schemeCode = 5
                }
            } else if ((absoluteUrl[0] == 'w' || absoluteUrl[0] == 'W') && (absoluteUrl[1] == 't' || absoluteUrl[1] == 'T') && (absoluteUrl[2] == 'a' || absoluteUrl[2] == 'A') && (absoluteUrl[3] == 'i' || absoluteUrl[3] == 'I')) {
                schemeCode = 2
            } else if ((absoluteUrl[0] == 'm' || absoluteUrl[0] == 'M') && (absoluteUrl[1] == 'a' || absoluteUrl[1] == 'A') && (absoluteUrl[2] == 'i' || absoluteUrl[2] == 'I') && (absoluteUrl[3] == 'l' || absoluteUrl[3] == 'L') && (absoluteUrl[4] == 't' || absoluteUrl[4] == 'T') && (absoluteUrl[5] == 'o' || absoluteUrl[5] == 'O')) {
                schemeCode = 3
            } else if ((absoluteUrl[0] == 'j' || absoluteUrl[0] == 'J') && (absoluteUrl[1] == 'a' || absoluteUrl[1] == 'A') && (absoluteUrl[2] == 'v' || absoluteUrl[2] == 'V') && (absoluteUrl[3] == 'a' || absoluteUrl[3] == 'A') && (absoluteUrl[4] == 's' || absoluteUrl[4] == 'S') && (absoluteUrl[5] == 'c' || absoluteUrl[5] == 'C') && (absoluteUrl[6] == 'r' || absoluteUrl[6] == 'R') && (absoluteUrl[7] == 'i' || absoluteUrl[7] == 'I') && (absoluteUrl[8] == 'p' || absoluteUrl[8] == 'P') && (absoluteUrl[9] == 't' || absoluteUrl[9] == 'T')
            ) {
                schemeCode = 4
            }
            return schemeCode
        }

        @JvmStatic
        fun reportLiveAction(key: String?, value: String?, action: Int, type: Int) {
            val accountType = AccountInfo.getLoginTypeCode(AccountManager2.INSTANCE.getCurrentAccount())
            AppHelper.logAction(key, value, AccountManager2.INSTANCE.getUserId(), 1, accountType, 0, 0, action, type, 1)
        }

        @JvmStatic
        fun getStringConfig(group: String?, key: String?, defaultValue: String?): String? {
            val mgr = CmsConfigManager.getInstance() ?: return defaultValue
            val value = mgr.getValue(group, key, defaultValue)
            return if (value is String) value else value?.toString() ?: defaultValue
        }

        /**
         * getString, getConfigString and getConfigValue are aliases of getStringConfig.
         */
        @JvmStatic
        fun getString(group: String?, key: String?, defaultValue: String?): String? = getStringConfig(group, key, defaultValue)

        @JvmStatic
        fun getConfigString(group: String?, key: String?, defaultValue: String?): String? = getStringConfig(group, key, defaultValue)

        @JvmStatic
        fun getConfigValue(group: String?, key: String?, defaultValue: String?): String? = getStringConfig(group, key, defaultValue)

        @JvmStatic
        fun requestBoostList(type: Int, subType: Int, id: String?, callback: ResultCallback<*>?) {
            val request = UserListRequest(type, subType, id, callback)
            HttpManager.getInstance().sendMessage(request)
        }

        @JvmStatic
        fun setAppBadgeCount(context: Context, count: Int) {
            val h = PrefsStore.getInstance(context)
            var badgeCount = 0
            // Once the crash flag preference is true, no badge call is tried at all.
            if (h.getBoolean("badgeutil_crash_flag", false)) {
                return
            }
            try {
                // 如果 count > 0，则计算实际的徽章计数，限制在 [0, 99] 之间
                if (count > 0) {
                    // Counts above 99 show as 99, and zero or negative counts as 0: 150 gives 99
                    // and -4 gives 0.
                    badgeCount = Math.max(0, Math.min(count, 99))
                }

                // 获取设备制造商信息
                val manufacturer = Build.MANUFACTURER

                // Only this branch compares the whole manufacturer name, ignoring case. The others
                // lowercase it with the default locale and match substrings, and the last branch
                // also checks Build.BRAND by exact, case-sensitive equality.
                if (manufacturer.equals("sony", ignoreCase = true)) {
                    // Sony 设备
                    setSonyBadge(context, badgeCount)
                } else if (manufacturer.lowercase(Locale.getDefault()).contains("samsung") || manufacturer.lowercase(Locale.getDefault())
                        .contains("lg")
                ) {
                    // Samsung 或 LG 设备
                    setStandardBadge(context, badgeCount)
                } else if (manufacturer.lowercase(Locale.getDefault()).contains("htc")) {
                    // HTC 设备
                    setHtcBadge(context, badgeCount)
                } else if (manufacturer.lowercase(Locale.getDefault()).contains("nova")) {
                    // NOVA 设备
                    setHuaweiBadge(context, badgeCount)
                } else if (manufacturer.lowercase(Locale.getDefault()).contains("oppo")) {
                    // OPPO
                    try {
                        // This branch calls a content provider directly instead of a helper
                        // method; a failure is recorded through markBadgeCrash but is not printed.
                        val extra = Bundle()
                        extra.putInt("app_badge_count", badgeCount)
                        context.contentResolver.call(
                            Uri.parse("content://com.android.badge/badge"),
                            "setAppBadgeCount",
                            badgeCount.toString(),
                            extra
                        )
                    } catch (e: java.lang.Exception) {
                        PrefsStore.getInstance(context).markBadgeCrash()
                    }
                } else if (manufacturer.lowercase(Locale.getDefault()).contains("lemobile")) {
                    // lemobile 不处理
                } else if (manufacturer.lowercase(Locale.getDefault()).contains("vivo")) {
                    // VIVO
                    setVivoBadge(context, badgeCount)
                } else if (Build.BRAND == "Huawei" || Build.BRAND == "HONOR" || manufacturer.lowercase(Locale.getDefault())
                        .contains("huawei")
                ) {
                    // 华为设备
                    setHuaweiBadge(context, badgeCount)
                }
            } catch (e: java.lang.Exception) {
                // Exceptions that escape a branch are only printed; the helper methods catch their
                // own exceptions and call markBadgeCrash.
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            var error = exception
            try {
                val handler = context[CoroutineExceptionHandler]
                if (handler != null) {
                    handler.handleException(context, error)
                    return
                }
            } catch (t: Throwable) {
                // If the handler throws a different throwable, that throwable becomes the cause of
                // a new RuntimeException with the original error attached as suppressed, so
                // neither is lost. If the handler rethrows the same error, the error is passed on
                // unchanged.
                if (error !== t) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                    wrapped.addSuppressed(error)
                    error = wrapped
                }
                FallbackExceptionHandler.handle(context, error)
                return
            }
            FallbackExceptionHandler.handle(context, error)
        }

        @JvmStatic
        fun setHtcBadge(context: Context, badgeCount: Int) {
            try {
                val intent1 = Intent("com.htc.launcher.action.SET_NOTIFICATION")
                intent1.putExtra(
                    "com.htc.launcher.extra.COMPONENT",
                    ComponentName(context.packageName, getLauncherActivityName(context)).flattenToShortString()
                )
                intent1.putExtra("com.htc.launcher.extra.COUNT", badgeCount)
                context.sendBroadcast(intent1)

                val intent2 = Intent("com.htc.launcher.action.UPDATE_SHORTCUT")
                intent2.putExtra("packagename", context.packageName)
                intent2.putExtra("count", badgeCount)
                context.sendBroadcast(intent2)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                val h = PrefsStore.getInstance(context)
                h.markBadgeCrash()
            }
        }

        // Rethrows the error in debug mode, otherwise reports it to the callback with code 3
        @JvmStatic
        fun notifyError(callback: SceneCallback?, e: RuntimeException) {
            if (LMDialogManager.Holder.INSTANCE.debug) {
                throw e
            }
            // Code 3 goes to log(callback, code, params), which drops the message unless the
            // callback is a ListenerDispatcher.
            log(callback, 3, e.message)
        }

        @JvmStatic
        fun setSonyBadge(context: Context, badgeCount: Int) {
            val launcherClassName = getLauncherActivityName(context)
            if (launcherClassName == null) {
                return
            }
            try {
                // A count of 0 sends SHOW_MESSAGE false while MESSAGE still carries the text 0.
                val isShow = badgeCount != 0
                val intent = Intent()
                intent.action = "com.sonyericsson.home.action.UPDATE_BADGE"
                intent.putExtra(
                    "com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE",
                    isShow
                )
                intent.putExtra(
                    "com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME",
                    launcherClassName
                )
                intent.putExtra(
                    "com.sonyericsson.home.intent.extra.badge.MESSAGE",
                    badgeCount.toString()
                )
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.packageName)
                context.sendBroadcast(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                val h = PrefsStore.getInstance(context)
                h.markBadgeCrash()
            }
        }

        @JvmStatic
        fun setStandardBadge(context: Context, badgeCount: Int) {
            try {
                val launcherClassName = getLauncherActivityName(context)
                if (launcherClassName == null) {
                    return
                }
                val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                intent.putExtra("badge_count", badgeCount)
                intent.putExtra("badge_count_package_name", context.packageName)
                intent.putExtra("badge_count_class_name", launcherClassName) // 精确指向启动 Activity
                context.sendBroadcast(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                val h = PrefsStore.getInstance(context)
                h.markBadgeCrash()
            }
        }

        @JvmStatic
        fun setVivoBadge(context: Context, badgeCount: Int) {
            try {
                val intent: Intent? = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
                intent!!.putExtra("packageName", context.packageName)
                intent.putExtra("className", context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component!!.className)
                intent.putExtra("notificationNum", badgeCount)
                context.sendBroadcast(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                val h = PrefsStore.getInstance(context)
                h.markBadgeCrash()
            }
        }

        // Binary field multiplication of 5-word operands into a 10-word product
        @JvmStatic
        fun gfMultiplyWide(x: LongArray, y: LongArray, z: LongArray) {
            // The operands are first split into 57-bit limbs, so the carry-less product of any two
            // limbs fits in two words.
            val u = LongArray(5)
            val v = LongArray(5)
            gfReduce5(x, u)
            gfReduce5(y, v)
            // w holds 13 two-word partial products: single limb pairs at offsets 0 to 8, sums of
            // two limbs at 10 to 16, and sums of three, four and five limbs at 18 to 24. Combining
            // them by xor in the Karatsuba style needs 13 multiplications instead of 25.
            val w = LongArray(26)
            gfMul64(u[0], v[0], w, 0)
            gfMul64(u[1], v[1], w, 2)
            gfMul64(u[2], v[2], w, 4)
            gfMul64(u[3], v[3], w, 6)
            gfMul64(u[4], v[4], w, 8)
            val u0_u1 = u[0] xor u[1]
            val v0_v1 = v[0] xor v[1]
            val u0_u2 = u[0] xor u[2]
            val v0_v2 = v[0] xor v[2]
            val u2_u4 = u[2] xor u[4]
            val v2_v4 = v[2] xor v[4]
            val u3_u4 = u[3] xor u[4]
            val v3_v4 = v[3] xor v[4]
            gfMul64(u0_u2 xor u[3], v0_v2 xor v[3], w, 18)
            gfMul64(u2_u4 xor u[1], v2_v4 xor v[1], w, 20)
            val u0134 = u0_u1 xor u3_u4
            val v0134 = v0_v1 xor v3_v4
            val u01234 = u0134 xor u[2]
            val v01234 = v[2] xor v0134
            gfMul64(u0134, v0134, w, 22)
            gfMul64(u01234, v01234, w, 24)
            gfMul64(u0_u1, v0_v1, w, 10)
            gfMul64(u0_u2, v0_v2, w, 12)
            gfMul64(u2_u4, v2_v4, w, 14)
            gfMul64(u3_u4, v3_v4, w, 16)
            // z[0] to z[9] first receive the product coefficients at 57-bit limb positions. Each
            // one is only an xor of w entries, since addition in a binary field is xor.
            z[0] = w[0]
            z[9] = w[9]
            val w01 = w[0] xor w[1]
            val w012 = w[2] xor w01
            val z1 = w[10] xor w012
            z[1] = z1
            val w34 = w[3] xor w[4]
            val z2 = w012 xor (w34 xor (w[11] xor w[12]))
            z[2] = z2
            val w56 = w[5] xor w[6]
            val w0to6 = w01 xor w34 xor w56 xor w[8]
            val w1314 = w[13] xor w[14]
            z[3] = w0to6 xor w1314 xor (w[18] xor w[22] xor w[24])
            val w789 = w[7] xor w[8] xor w[9]
            val z8 = w789 xor w[17]
            z[8] = z8
            val z7 = w789 xor w56 xor (w[15] xor w[16])
            z[7] = z7
            val z1z7 = z1 xor z7
            val w1920 = w[19] xor w[20]
            val w2524 = w[25] xor w[24]
            val w1823 = w[18] xor w[23]
            val w19to25 = w1920 xor w2524
            z[4] = w19to25 xor w1823 xor z1z7
            z[5] = z2 xor z8 xor w19to25 xor (w[21] xor w[22])
            z[6] = w0to6 xor w[0] xor w[9] xor w1314 xor w[21] xor w[23] xor w[25]
            var z0 = z[0]
            var zz1 = z[1]
            var zz2 = z[2]
            var z3 = z[3]
            var z4 = z[4]
            var z5 = z[5]
            var z6 = z[6]
            var zz7 = z[7]
            var zz8 = z[8]
            var z9 = z[9]
            // Repacks the ten limbs into contiguous 64-bit words. Limb i starts at bit 57*i, so
            // word k takes limb k shifted right by 7*k and limb k+1 shifted left by 57 - 7*k. Each
            // line reads the next limb before that limb is itself reassigned, so the order
            // matters.
            z0 = z0 xor (zz1 shl 57)
            zz1 = (zz1 ushr 7) xor (zz2 shl 50)
            zz2 = (zz2 ushr 14) xor (z3 shl 43)
            z3 = (z3 ushr 21) xor (z4 shl 36)
            z4 = (z4 ushr 28) xor (z5 shl 29)
            z5 = (z5 ushr 35) xor (z6 shl 22)
            z6 = (z6 ushr 42) xor (zz7 shl 15)
            zz7 = (zz7 ushr 49) xor (zz8 shl 8)
            zz8 = (zz8 ushr 56) xor (z9 shl 1)
            z9 = z9 ushr 63
            z[0] = z0
            z[1] = zz1
            z[2] = zz2
            z[3] = z3
            z[4] = z4
            z[5] = z5
            z[6] = z6
            z[7] = zz7
            z[8] = zz8
            z[9] = z9
        }

        @JvmStatic
        fun setCountryCode(countryCode: String?) {
            val countryCodeModelStr = "setCountryCode countryCode = $countryCode"
            // A logging failure is printed and does not stop the store.
            try {
                LogHelper.d("GlobalEnvUtil", countryCodeModelStr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val h = PrefsStore.getInstance(AppState.application)
            h.editor.putString("country_code_local", countryCode)
            h.putValue("country_code_local", countryCode)
            ThreadUtils.postCpu(PushCountryChangeTask(countryCode))
        }

        // Binary field multiplication of 4-word operands into an 8-word product
        @JvmStatic
        fun gfMultiplyNarrow(x: LongArray, y: LongArray, z: LongArray) {
            // Splits both operands into 59-bit limbs. gfMulAccumulate xors into z, so z must be
            // all zeros on entry; gfMulReduce8 ensures this by passing a fresh array.
            val u = LongArray(4)
            val v = LongArray(4)
            gfReduce4(x, u)
            gfReduce4(y, v)
            gfMulAccumulate(u[0], v[0], z, 0)
            gfMulAccumulate(u[1], v[1], z, 1)
            gfMulAccumulate(u[2], v[2], z, 2)
            gfMulAccumulate(u[3], v[3], z, 3)
            // These xor passes move the diagonal products into the places where the cross terms
            // are added on top. Each pass runs from the high index down, so every step reads a
            // word that this pass has not yet changed.
            var i = 5
            while (i > 0) {
                val prev = i - 1
                z[i] = z[i] xor z[prev]
                i = prev
            }
            gfMulAccumulate(u[0] xor u[1], v[0] xor v[1], z, 1)
            gfMulAccumulate(u[2] xor u[3], v[2] xor v[3], z, 3)
            for (j in 7 downTo 2) {
                z[j] = z[j] xor z[j - 2]
            }
            val u02 = u[0] xor u[2]
            val u13 = u[1] xor u[3]
            val v02 = v[0] xor v[2]
            val v13 = v[1] xor v[3]
            gfMulAccumulate(u02 xor u13, v02 xor v13, z, 3)
            // u_v receives (u0^u2)(v0^v2) at offset 0 and (u1^u3)(v1^v3) at offset 1, overlapping
            // in word 1; their combination is then added into z[2] through z[5].
            val u_v = LongArray(3)
            gfMulAccumulate(u02, v02, u_v, 0)
            gfMulAccumulate(u13, v13, u_v, 1)
            val t0 = u_v[0]
            val t1 = u_v[1]
            val t2 = u_v[2]
            z[2] = z[2] xor t0
            z[3] = t0 xor t1 xor z[3]
            z[4] = z[4] xor (t2 xor t1)
            z[5] = z[5] xor t2
            var z0 = z[0]
            var z1 = z[1]
            var z2 = z[2]
            var z3 = z[3]
            var z4 = z[4]
            var z5 = z[5]
            var z6 = z[6]
            var z7 = z[7]
            // Repacks eight 59-bit limbs into 64-bit words: word k takes limb k shifted right by
            // 5*k and limb k+1 shifted left by 59 - 5*k. Each limb is read before it is
            // overwritten.
            z0 = z0 xor (z1 shl 59)
            z1 = (z1 ushr 5) xor (z2 shl 54)
            z2 = (z2 ushr 10) xor (z3 shl 49)
            z3 = (z3 ushr 15) xor (z4 shl 44)
            z4 = (z4 ushr 20) xor (z5 shl 39)
            z5 = (z5 ushr 25) xor (z6 shl 34)
            z6 = (z6 ushr 30) xor (z7 shl 29)
            z7 = z7 ushr 35
            z[0] = z0
            z[1] = z1
            z[2] = z2
            z[3] = z3
            z[4] = z4
            z[5] = z5
            z[6] = z6
            z[7] = z7
        }

        @JvmStatic
        fun setHuaweiBadge(context: Context, badgeCount: Int) {
            try {
                val bundle = Bundle()
                bundle.putString("package", context.packageName) // APP包名
                bundle.putString(
                    "class",
                    context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component!!
                        .className
                ) // APP启动Activity全路径
                bundle.putInt("badgenumber", badgeCount)
                context.contentResolver.call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bundle
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                val h = PrefsStore.getInstance(context)
                h.markBadgeCrash()
            }
        }

        @JvmStatic
        fun hashToken(id: String?, session: Int, user: String?): ByteArray {
            val sb = StringBuffer()
            if (id != null) sb.append(id)
            sb.append(session)
            sb.append(user)
            sb.append("mMcShCsTr")
            val input = sb.substring(1, 9).toByteArray()
            return try {
                val md = MessageDigest.getInstance("MD5")
                md.update(input)
                val bytes = md.digest()
                val digest = CharArray(bytes.size * 2)
                var idx = 0
                for (b in bytes) {
                    // Each digest byte gives its high-nibble digit and then its low-nibble digit,
                    // so the 16 MD5 bytes give 32 characters.
                    digest[idx++] = HEX_CHARS[(b.toInt() ushr 4) and 0xf]
                    digest[idx++] = HEX_CHARS[b.toInt() and 0xf]
                }
                String(digest).toByteArray()
            } catch (e: Exception) {
                null
            }!!
        }

        @JvmStatic
        fun intercept(continuation: Continuation<Any?>): Continuation<Any?> {
            return continuation.intercepted()
        }

        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun isBeamBoostEnabled(): Boolean {
            return getIntConfig("beam_boost_entrance", "is_show", 0) == 1
        }

        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            val builder = StringBuilder("")
            val hex = bytes.joinToString("", "", "") {
                "0123456789abcdef"[(it.toInt() shr 4) and 0x0f].toString() +
                        "0123456789abcdef"[it.toInt() and 0x0f].toString()
            }
            return builder.append(hex).toString()
        }

        @JvmStatic
        fun arrayListOf(vararg elements: Any?): ArrayList<Any?> {
            return elements.toMutableList() as ArrayList<Any?>
        }

        @JvmStatic
        fun getPlayServicesError(context: Context?): Int {
            if (context == null) return -1
            // 检查 Google Play Services 是否可用
            var code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)
            if (code == 0) {
                return 0
            }
            code += 100
            return code
        }

        @JvmStatic
        fun toSnsAccountBO(dbSnsAcPo: DBSnsAcPo?): SnsAccountBO? {
            if (dbSnsAcPo == null) {
                return null
            }
            val snsAcPo = SnsAccountBO()
            snsAcPo.snsName = dbSnsAcPo.snsName
            snsAcPo.uid = dbSnsAcPo.uid
            snsAcPo.snsUid = dbSnsAcPo.snsUid
            snsAcPo.userName = dbSnsAcPo.userName
            snsAcPo.snsLink = dbSnsAcPo.snsLink
            snsAcPo.accessToken = dbSnsAcPo.snsAccessToken
            snsAcPo.bindStatus = dbSnsAcPo.bindStatus
            snsAcPo.isPublic = dbSnsAcPo.isPublic
            return snsAcPo
        }

        @JvmStatic
        fun openLive(context: Context?, videoId: String?, sourceType: Int) {
            if (context != null && !TextUtils.isEmpty(videoId)) {
                val intent = Intent()
                val defaultCallback = LiveVideoPlayerFragment.sDefaultCallback
                // CLEAR_TOP brings an existing player activity in the task forward by clearing the
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("extra_maybe_online", true)
                intent.putExtra("extra_replay_video_id", videoId)
                intent.putExtra("extra_stem_from", 81)
                intent.putExtra("extra_video_from", "")
                intent.putExtra("lm_view_start_source", sourceType)
                PrioritizedDispatcher.getInstance().dispatch(PrioritizedDispatcher.defaultPriority, videoId, null)
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
                // is not an Activity, such as the application.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.setClass(context, LiveVideoPlayerActivity::class.java)
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun isPkLiveDisabled(): Boolean {
            return getIntConfig("pklivesupport", "plan", 1) != 2
        }

        @JvmStatic
        fun boToPo(snsAcPo: SnsAccountBO?): DBSnsAcPo? {
            if (snsAcPo == null) {
                return null
            }
            val dbSnsAcPo = DBSnsAcPo()
            dbSnsAcPo.snsName = snsAcPo.snsName
            dbSnsAcPo.uid = snsAcPo.uid
            dbSnsAcPo.snsUid = snsAcPo.snsUid
            dbSnsAcPo.userName = snsAcPo.userName
            dbSnsAcPo.snsLink = snsAcPo.snsLink
            dbSnsAcPo.snsAccessToken = snsAcPo.accessToken
            dbSnsAcPo.bindStatus = snsAcPo.bindStatus
            dbSnsAcPo.isPublic = snsAcPo.isPublic
            return dbSnsAcPo
        }

        @JvmStatic
        fun randomRangeMessage(from: Any, until: Any): String {
            return "Random range is empty: [$from, $until)."
        }

        @JvmStatic
        fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
            return kotlin.lazy(mode, initializer)
        }

        @JvmStatic
        fun cancelJob(
            context: CoroutineContext,
            cause: CancellationException?,
            flags: Int,
            extra: Any?
        ) {
            val job = context[Job]
            job?.cancel(null)
        }

        @JvmStatic
        fun <T> createLazy(initializer: () -> T): Lazy<T> {
            return kotlin.lazy(initializer)
        }

        @JvmStatic
        fun <T> singletonList(t: T): List<T> {
            return Collections.singletonList(t)
        }

        @JvmStatic
        fun closeFinally(closeable: Closeable, cause: Throwable?) {
            if (cause == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    cause.addSuppressed(e)
                }
            }
        }

        @JvmStatic
        fun <T> listOf(vararg elements: T): List<T> {
            return if (elements.size > 0) elements.asList() else emptyList()
        }

        @JvmStatic
        fun nextIntInRange(random: Random, range: IntRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            return if (range.last < Int.MAX_VALUE) {
                random.nextInt(range.first, range.last + 1)
            } else if (range.first > Int.MIN_VALUE) {
                random.nextInt(range.first - 1, range.last) + 1
            } else {
                random.nextInt()
            }
        }

        @JvmStatic
        fun checkNotNull(v: Any?, k: String?) {
            if (v == null) {
                throw NullPointerException("Argument '" + k + "' cannot be null")
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun createUninterceptedCoroutine(
            block: Function1<Continuation<Any?>, Any?>,
            completion: Continuation<Any?>
        ): Continuation<Unit> {
            return ((block as Any) as suspend () -> Any?).createCoroutineUnintercepted(completion)
        }

        @JvmStatic
        fun <T> toSingletonOrEmpty(elements: List<T>): List<T> {
            return when (elements.size) {
                0 -> emptyList()
                1 -> singletonList(elements[0])
                else -> elements
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun createUninterceptedCoroutine(
            block: Function2<Any?, Continuation<Any?>, Any?>,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Continuation<Unit> {
            return ((block as Any) as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)
        }

        @JvmStatic
        fun parseWelviLioInfo(jsonObj: JSONObject): WelviLioInfo {
            val groupInfo = WelviLioInfo()
            groupInfo.userID = jsonObj.optString("userID")
            groupInfo.groupID = jsonObj.optString("groupID")
            groupInfo.groupName = jsonObj.optString("groupName")
            groupInfo.groupAvatar = jsonObj.optString("groupAvatar")
            groupInfo.fansCount = jsonObj.optInt("fansCount", 0)
            groupInfo.expirationDate = jsonObj.optLong("expirationDate", 0)
            groupInfo.joinState = jsonObj.optInt("joinState", 0) == 1
            groupInfo.intimateValue = jsonObj.optInt("intimateValue", 0)
            groupInfo.intimateRanking = jsonObj.optInt("intimateRanking", 0)
            groupInfo.groupRank = jsonObj.optInt("groupRank", 0)
            groupInfo.leftTime = jsonObj.optLong("leftTime", 0)
            groupInfo.charmValue = jsonObj.optInt("charmValue", 0)
            groupInfo.joinPrice = jsonObj.optInt("joinPrice", 0)
            groupInfo.renew = (jsonObj.optInt("renew", 0) == 1)
            jsonObj.optInt("isshowoff", 1)

            val fansInfoArray = jsonObj.optJSONArray("fansInfo")
            if (fansInfoArray != null && fansInfoArray.length() > 0) {
                val fansInfoList = ArrayList<FansInfo>()
                var i = 0
                val len = fansInfoArray.length()
                while (i < len) {
                    // getJSONObject throws JSONException when an element is not an object, which
                    // aborts the whole parse.
                    val fansObj = fansInfoArray.getJSONObject(i)
                    val fansInfo = FansInfo()
                    fansInfo.avatar = fansObj.optString("avatar")
                    fansInfo.name = fansObj.optString("name")
                    fansInfo.closeValue = fansObj.optInt("closeValue")
                    fansInfo.isFollow = (fansObj.optInt("isFollow") == 1)
                    fansInfo.uid = fansObj.optString("uid")
                    fansInfoList.add(fansInfo)
                    i++
                }
                groupInfo.fansInfo = fansInfoList
            }
            return groupInfo
        }

        @JvmStatic
        fun dpToPx(context: Context?, dp: Float): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                ResourceProvider.getInstance().getDisplayMetrics()
            ).toInt()
        }

        // Keeps a single item as is and collects further items into an ArrayList
        @JvmStatic
        fun addToList(oldItems: Any?, newItem: Any?): Any? {
            if (oldItems == null) {
                return newItem
            } else {
                if (oldItems is ArrayList<*>) {
                    (oldItems as ArrayList<Any?>).add(newItem)
                    return oldItems
                } else {
                    val list = ArrayList<Any?>(4)
                    list.add(oldItems)
                    list.add(newItem)
                    return list
                }
            }
        }

        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean {
            return a == b
        }

        @JvmStatic
        fun log(callback: SceneCallback?, code: Int, params: String?) {
            if (callback != null) {
                try {
                    (callback as ListenerDispatcher).logLmDialog(code, params)
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }

        @JvmStatic
        fun floorLog2(v: Int): Int {
            return 31 - Integer.numberOfLeadingZeros(v)
        }

        @JvmStatic
        fun reportChatAction(
            page: Int,
            click: Int,
            KID: Int,
            bUid: String?,
            tUid: String?,
            vid: String?
        ) {
            val values = ContentValues()
            values.put("page", Integer.valueOf(page))
            values.put("click", Integer.valueOf(click))
            values.put("kid", Integer.valueOf(KID))
            var buid = bUid ?: ""
            if (!TextUtils.isEmpty(buid)) {
                buid = buid.replace("&".toRegex(), "_")
            }
            values.put("buid", buid)
            var tuid = tUid ?: ""
            if (!TextUtils.isEmpty(tuid)) {
                tuid = tuid.replace("&".toRegex(), "_")
            }
            values.put("tuid", tuid)
            var vid = vid ?: ""
            if (!TextUtils.isEmpty(vid)) {
                vid = vid.replace("&".toRegex(), "_")
            }
            values.put("vid", vid)
        }

        @JvmStatic
        fun alertName(alertDescription: Short): String {
            val s = StringBuilder()
            when (alertDescription.toInt()) {
                0 -> s.append("close_notify")
                10 -> s.append("unexpected_message")
                20 -> s.append("bad_record_mac")
                21 -> s.append("decryption_failed")
                22 -> s.append("record_overflow")
                30 -> s.append("decompression_failure")
                40 -> s.append("handshake_failure")
                41 -> s.append("no_certificate")
                42 -> s.append("bad_certificate")
                43 -> s.append("unsupported_certificate")
                44 -> s.append("certificate_revoked")
                45 -> s.append("certificate_expired")
                46 -> s.append("certificate_unknown")
                47 -> s.append("illegal_parameter")
                48 -> s.append("unknown_ca")
                49 -> s.append("access_denied")
                50 -> s.append("decode_error")
                51 -> s.append("decrypt_error")
                60 -> s.append("export_restriction")
                70 -> s.append("protocol_version")
                71 -> s.append("insufficient_security")
                80 -> s.append("internal_error")
                86 -> s.append("inappropriate_fallback")
                90 -> s.append("user_canceled")
                100 -> s.append("no_renegotiation")
                110 -> s.append("unsupported_extension")
                111 -> s.append("certificate_unobtainable")
                112 -> s.append("unrecognized_name")
                113 -> s.append("bad_certificate_status_response")
                114 -> s.append("bad_certificate_hash_value")
                115 -> s.append("unknown_psk_identity")
                else -> s.append("UNKNOWN")
            }
            s.append("(").append(alertDescription).append(")")
            return s.toString()
        }

        // Splits 5 words into 57-bit limbs
        @JvmStatic
        fun gfReduce5(x: LongArray, z: LongArray) {
            val x0 = x[0]
            val x1 = x[1]
            val x2 = x[2]
            val x3 = x[3]
            val x4 = x[4]
            z[0] = x0 and 0x1FFFFFFFFFFFFFFL
            z[1] = ((x1 shl 7) xor (x0 ushr 57)) and 0x1FFFFFFFFFFFFFFL
            z[2] = ((x2 shl 14) xor (x1 ushr 50)) and 0x1FFFFFFFFFFFFFFL
            z[3] = ((x3 shl 21) xor (x2 ushr 43)) and 0x1FFFFFFFFFFFFFFL
            z[4] = (x4 shl 28) xor (x3 ushr 36)
        }

        // Splits 4 words into 59-bit limbs
        @JvmStatic
        fun gfReduce4(x: LongArray, z: LongArray) {
            val x0 = x[0]
            val x1 = x[1]
            val x2 = x[2]
            val x3 = x[3]
            z[0] = x0 and 0x7FFFFFFFFFFFFFFL
            z[1] = ((x1 shl 5) xor (x0 ushr 59)) and 0x7FFFFFFFFFFFFFFL
            z[2] = ((x2 shl 10) xor (x1 ushr 54)) and 0x7FFFFFFFFFFFFFFL
            z[3] = (x3 shl 15) xor (x2 ushr 49)
        }

        // Carry-less product of two 57-bit limbs written to z[zOff] and z[zOff + 1]
        @JvmStatic
        fun gfMul64(x: Long, y: Long, z: LongArray, zOff: Int) {
            // Table of carry-less multiples of y by 0 to 7; for a 57-bit y every entry fits in 59
            // bits.
            val u = LongArray(8)
            u[1] = y
            u[2] = u[1] shl 1
            u[3] = u[2] xor y
            u[4] = u[2] shl 1
            u[5] = u[4] xor y
            u[6] = u[3] shl 1
            u[7] = u[6] xor y
            var w = u[(x.toInt() and 7)]
            var c = 0L
            // Takes x nine bits at a time, at bits 48, 39, 30, 21, 12 and 3, after the low three
            // bits used above. The three 3-bit lookups of each window are combined into v, and the
            // shift by 6 can push bits past bit 63, which the final correction term restores when
            // bit 56 of y is set.
            var j = 48
            do {
                val h = (x ushr j).toInt()
                val u0 = u[h and 7]
                val u1 = u[(h ushr 3) and 7]
                val u2 = u[(h ushr 6) and 7]
                val v = (u0 xor (u1 shl 3)) xor (u2 shl 6)
                w = w xor (v shl j)
                // ushr -j shifts right by 64 - j because only the low six bits of the count are
                // used, so c collects the part of v shifted past bit 63.
                c = c xor (v ushr -j)
                j -= 9
            } while (j > 0)
            // Splits the product of up to 113 bits into a low 57-bit word and a high word,
            // matching the 57-bit limb positions gfMultiplyWide expects in w.
            z[zOff] = w and 0x1FFFFFFFFFFFFFFL
            z[zOff + 1] =
                ((((x and 0x100804020100800L and ((y shl 7) shr 63)) ushr 8) xor c) shl 7) xor (w ushr 57)
        }

        @JvmStatic
        fun gfSquare5(x: LongArray, z: LongArray) {
            val t = LongArray(9)
            spreadSquare5(x, t)
            reduceWide5(t, z)
        }

        // Carry-less product of two 59-bit limbs added into z[zOff] and z[zOff + 1]
        @JvmStatic
        fun gfMulAccumulate(x: Long, y: Long, z: LongArray, zOff: Int) {
            // Uses the same multiple table as gfMul64, but x is taken six bits per step through
            // two lookups, from bit 54 down to bit 6, after its low six bits; this suits 59-bit
            // limbs.
            val u = LongArray(8)
            u[1] = y
            u[2] = u[1] shl 1
            u[3] = u[2] xor y
            u[4] = u[2] shl 1
            u[5] = u[4] xor y
            u[6] = u[3] shl 1
            u[7] = u[6] xor y
            val x_lo = x.toInt()
            val u0 = u[x_lo and 7]
            var l0 = (u[(x_lo ushr 3) and 7] shl 3) xor u0
            var l1 = 0L
            var r1 = 54
            do {
                val h0 = (x ushr r1).toInt()
                val hu0 = u[h0 and 7]
                val h1 = (u[(h0 ushr 3) and 7] shl 3) xor hu0
                l0 = l0 xor (h1 shl r1)
                l1 = l1 xor (h1 ushr -r1)
                r1 -= 6
            } while (r1 > 0)
            // The results are xored into z, not stored, so calls at overlapping offsets
            // accumulate. The low 59 bits go to z[zOff] and the rest to z[zOff + 1].
            z[zOff] = z[zOff] xor (l0 and 0x7FFFFFFFFFFFFFFL)
            z[zOff + 1] = z[zOff + 1] xor ((l0 ushr 59) xor (l1 shl 5))
        }

        @JvmStatic
        fun gfSquare4(x: LongArray, z: LongArray) {
            val t = LongArray(8)
            spreadSquare4(x, t)
            reduceWide4(t, z)
        }

        // 辅助方法：根据type转换参数
        @JvmStatic
        fun parseByType(type: Int, param: String?): Any? {
            try {
                return when (type) {
                    1 -> java.lang.Integer.valueOf(param)
                    2 -> java.lang.Long.valueOf(param)
                    3 -> param
                    4 -> java.lang.Boolean.valueOf(param)
                    5 -> java.lang.Float.valueOf(param)
                    6 -> java.lang.Double.valueOf(param)
                    else -> null
                }
            } catch (e: Exception) {
                e.message
                return null
            }
        }

        @JvmStatic
        fun spreadSquare5(x: LongArray, zz: LongArray) {
            BitUtil.spreadBits(x[0], zz, 0)
            BitUtil.spreadBits(x[1], zz, 2)
            BitUtil.spreadBits(x[2], zz, 4)
            BitUtil.spreadBits(x[3], zz, 6)
            zz[8] = BitUtil.spreadHigh(x[4].toInt())
        }

        @JvmStatic
        fun gfPowSquare5(x: LongArray, count: Int, z: LongArray) {
            val zz = LongArray(9)
            spreadSquare5(x, zz)
            var c = count
            while (true) {
                reduceWide5(zz, z)
                if (--c <= 0) {
                    return
                }
                spreadSquare5(z, zz)
            }
        }

        @JvmStatic
        fun spreadSquare4(x: LongArray, zz: LongArray) {
            BitUtil.spreadBits(x[0], zz, 0)
            BitUtil.spreadBits(x[1], zz, 2)
            BitUtil.spreadBits(x[2], zz, 4)
            BitUtil.spreadBits(x[3], zz, 6)
        }

        @JvmStatic
        fun gfPowSquare4(x: LongArray, count: Int, z: LongArray) {
            val zz = LongArray(8)
            spreadSquare4(x, zz)
            var c = count
            while (true) {
                reduceWide4(zz, z)
                if (--c <= 0) {
                    return
                }
                spreadSquare4(z, zz)
            }
        }

        @JvmStatic
        fun gfAdd9(x: LongArray, y: LongArray, z: LongArray) {
            z[0] = x[0] xor y[0]
            z[1] = x[1] xor y[1]
            z[2] = x[2] xor y[2]
            z[3] = x[3] xor y[3]
            z[4] = x[4] xor y[4]
            z[5] = x[5] xor y[5]
            z[6] = x[6] xor y[6]
            z[7] = x[7] xor y[7]
            z[8] = y[8] xor x[8]
        }

        @JvmStatic
        fun gfAdd8(x: LongArray, y: LongArray, z: LongArray) {
            z[0] = x[0] xor y[0]
            z[1] = x[1] xor y[1]
            z[2] = x[2] xor y[2]
            z[3] = x[3] xor y[3]
            z[4] = x[4] xor y[4]
            z[5] = x[5] xor y[5]
            z[6] = x[6] xor y[6]
            z[7] = y[7] xor x[7]
        }

        @JvmStatic
        fun copyIntArray(a: IntArray): IntArray {
            val na = IntArray(a.size)
            System.arraycopy(a, 0, na, 0, a.size)
            return na
        }

        @JvmStatic
        fun shortToByteArray(ss: ShortArray): ByteArray {
            val bs = ByteArray(ss.size)
            for (i in ss.indices) {
                bs[i] = ss[i].toByte()
            }
            return bs
        }

        @JvmStatic
        fun gfMulReduce10(x: LongArray, y: LongArray, z: LongArray) {
            val r = LongArray(10)
            gfMultiplyWide(x, y, r)
            reduceWide5(r, z)
        }

        @JvmStatic
        fun byteToShortArray(bs: ByteArray): ShortArray {
            val ss = ShortArray(bs.size)
            for (i in bs.indices) {
                ss[i] = (bs[i].toInt() and 0xFF).toShort()
            }
            return ss
        }

        @JvmStatic
        fun gfMulReduce8(x: LongArray, y: LongArray, z: LongArray) {
            val r = LongArray(8)
            gfMultiplyNarrow(x, y, r)
            reduceWide4(r, z)
        }

        @JvmStatic
        fun shortToByte2d(ss: Array<ShortArray>): Array<ByteArray> {
            val rows = ss.size
            val cols = ss[0].size
            val bs = Array(rows) { ByteArray(cols) }
            for (i in ss.indices) {
                for (j in ss[0].indices) {
                    bs[i][j] = ss[i][j].toByte()
                }
            }
            return bs
        }

        @JvmStatic
        fun gfMulAdd10(x: LongArray, y: LongArray, z: LongArray) {
            val r = LongArray(10)
            gfMultiplyWide(x, y, r)
            gfAdd9(z, r, z)
        }

        @JvmStatic
        fun byteToShort2d(bs: Array<ByteArray>): Array<ShortArray> {
            val rows = bs.size
            val cols = bs[0].size
            val ss = Array(rows) { ShortArray(cols) }
            for (i in bs.indices) {
                for (j in bs[0].indices) {
                    ss[i][j] = (bs[i][j].toInt() and 0xFF).toShort()
                }
            }
            return ss
        }

        @JvmStatic
        fun gfMulAdd8(x: LongArray, y: LongArray, z: LongArray) {
            val r = LongArray(8)
            gfMultiplyNarrow(x, y, r)
            gfAdd8(z, r, z)
        }

        @JvmStatic
        fun shortToByte3d(ss: Array<Array<ShortArray>>): Array<Array<ByteArray>> {
            val d0 = ss.size
            val d1 = ss[0].size
            val d2 = ss[0][0].size
            val bs = Array(d0) { Array(d1) { ByteArray(d2) } }
            for (i in ss.indices) {
                for (j in ss[0].indices) {
                    for (k in ss[0][0].indices) {
                        bs[i][j][k] = ss[i][j][k].toByte()
                    }
                }
            }
            return bs
        }

        @JvmStatic
        fun byte3dToShort(bs: Array<Array<ByteArray>>): Array<Array<ShortArray>> {
            val d0 = bs.size
            val d1 = bs[0].size
            val d2 = bs[0][0].size
            val ss = Array(d0) { Array(d1) { ShortArray(d2) } }
            for (i in bs.indices) {
                for (j in bs[0].indices) {
                    for (k in bs[0][0].indices) {
                        ss[i][j][k] = (bs[i][j][k].toInt() and 0xFF).toShort()
                    }
                }
            }
            return ss
        }

        // Compares every element without stopping at the first difference
        @JvmStatic
        fun intArrayEquals(a: IntArray, b: IntArray): Boolean {
            if (a.size != b.size) {
                return false
            }
            var z = true
            for (i in a.indices.reversed()) {
                z = z and (a[i] == b[i])
            }
            return z
        }

        @JvmStatic
        fun equals1d(a: ShortArray, b: ShortArray): Boolean {
            if (a.size != b.size) {
                return false
            }
            var z = true
            for (i in a.indices.reversed()) {
                z = z and (a[i] == b[i])
            }
            return z
        }

        @JvmStatic
        fun equals2d(a: Array<ShortArray>, b: Array<ShortArray>): Boolean {
            if (a.size != b.size) {
                return false
            }
            var z = true
            for (i in a.indices.reversed()) {
                z = z and equals1d(a[i], b[i])
            }
            return z
        }

        // Reduces a 9-word square back to 5 words
        @JvmStatic
        fun reduceWide5(x: LongArray, z: LongArray) {
            val x0 = x[0]
            val x1 = x[1]
            val x2 = x[2]
            val x3 = x[3]
            val x4 = x[4]
            val x5 = x[5]
            val x6 = x[6]
            val x7 = x[7]
            val x8 = x[8]
            // Word 8's right-shifted parts go into word 4 first, so the bits above 27 that they
            // produce are carried along in the same single step.
            val t4 = x4 xor ((x8 ushr 27) xor (x8 ushr 22) xor (x8 ushr 20) xor (x8 ushr 15))
            val carry = t4 ushr 27
            z[0] = x0 xor ((x5 shl 37) xor (x5 shl 42) xor (x5 shl 44) xor (x5 shl 49)) xor
                    carry xor (carry shl 5) xor (carry shl 7) xor (carry shl 12)
            z[1] = x1 xor ((x6 shl 37) xor (x6 shl 42) xor (x6 shl 44) xor (x6 shl 49)) xor
                    ((x5 ushr 27) xor (x5 ushr 22) xor (x5 ushr 20) xor (x5 ushr 15))
            z[2] = x2 xor ((x7 shl 37) xor (x7 shl 42) xor (x7 shl 44) xor (x7 shl 49)) xor
                    ((x6 ushr 27) xor (x6 ushr 22) xor (x6 ushr 20) xor (x6 ushr 15))
            z[3] = x3 xor ((x8 shl 37) xor (x8 shl 42) xor (x8 shl 44) xor (x8 shl 49)) xor
                    ((x7 ushr 27) xor (x7 ushr 22) xor (x7 ushr 20) xor (x7 ushr 15))
            z[4] = 0x7FFFFFFL and t4
        }

        @JvmStatic
        fun equals3d(a: Array<Array<ShortArray>>, b: Array<Array<ShortArray>>): Boolean {
            if (a.size != b.size) {
                return false
            }
            var z = true
            for (i in a.indices.reversed()) {
                z = z and equals2d(a[i], b[i])
            }
            return z
        }

        // Reduces an 8-word square back to 4 words
        @JvmStatic
        fun reduceWide4(x: LongArray, z: LongArray) {
            val x00 = x[0]
            val x11 = x[1]
            val x22 = x[2]
            val x33 = x[3]
            val x44 = x[4]
            val x5 = x[5]
            val x6 = x[6]
            val x7 = x[7]
            val x5x7 = x5 xor (x7 ushr 31)
            val x4x7 = x44 xor ((x7 ushr 41) xor (x7 shl 33)) xor (x6 ushr 31)
            val x3x6x7 = x33 xor (x7 shl 23) xor ((x6 ushr 41) xor (x6 shl 33)) xor (x5x7 ushr 31)
            val x32 = x3x6x7 ushr 41
            z[0] = x00 xor (x4x7 shl 23) xor x32
            z[1] = (x32 shl 10) xor (x11 xor (x5x7 shl 23) xor ((x4x7 ushr 41) xor (x4x7 shl 33)))
            z[2] = x22 xor (x6 shl 23) xor ((x5x7 ushr 41) xor (x5x7 shl 33)) xor (x4x7 ushr 31)
            z[3] = 0x1FFFFFFFFFFL and x3x6x7
        }

        @JvmStatic
        fun reportMarketEvent(act: Int, source: Int, type: Int, giftId: String?) = logStoreGoodsDetail(act, source, type, giftId)

        @JvmStatic
        fun logDebug(tag: String?, msg: String?) = log(tag, msg)

        @JvmStatic
        fun logInfo(tag: String?, msg: String?) = log(tag, msg)

        /**
         * poToBo and parseSnsAccount are aliases of toSnsAccountBO.
         */
        @JvmStatic
        fun poToBo(dbSnsAcPo: DBSnsAcPo?): SnsAccountBO? = toSnsAccountBO(dbSnsAcPo)

        @JvmStatic
        fun parseSnsAccount(dbSnsAcPo: DBSnsAcPo?): SnsAccountBO? = toSnsAccountBO(dbSnsAcPo)

        /**
         * startBeamCall, openPage and openVideo are aliases of openLive, with the same checks and
         * extras.
         */
        @JvmStatic
        fun startBeamCall(context: Context?, videoId: String?, sourceType: Int) = openLive(context, videoId, sourceType)

        @JvmStatic
        fun openPage(context: Context?, videoId: String?, sourceType: Int) = openLive(context, videoId, sourceType)

        @JvmStatic
        fun reportCardUse(i: Int, i1: Int, cardID: String?, sn: Int, i2: Int) = reportCardAction(i, i1, cardID, sn, i2)

        @JvmStatic
        fun reportLinkClick(act: Int, uid: String?, type2: Int) = report(act, uid, type2)

        @JvmStatic
        fun recordSetting(act: Int, uid: String?, type2: Int) = report(act, uid, type2)

        @JvmStatic
        fun reportTreasureChest(
            buid: String?, act: Int, treasureID: String?, type2: Int, recieveMoney: Int, type: Int, uid: String?,
            status: Int, type3: Int, value: Int, value2: Int, errorCode: Int
        ) = reportTreasureBox(buid, act, treasureID, type2, recieveMoney, type, uid, status, type3, value, value2, errorCode)

        @JvmStatic
        fun reportBonus(buid: String?, act: Int, treasureID: String?, type2: Int, recieveMoney: Int, type: Int, status: Int) =
            reportBonusClick(buid, act, treasureID, type2, recieveMoney, type, status)

        @JvmStatic
        fun reportPelmeNia(buid: String?, act: Int, treasureID: String?, type2: Int, recieveMoney: Int, type: Int, status: Int) =
            reportBonusClick(buid, act, treasureID, type2, recieveMoney, type, status)

        @JvmStatic
        fun reportGroupRecharge(act: Int, bSource: Int, bGold: String?, joinGroupID: String?) =
            logGroupRechargeJoin(act, bSource, bGold, joinGroupID)

        @JvmStatic
        fun reportGroupPay(act: Int, bSource: Int, bGold: String?, joinGroupID: String?) =
            logGroupRechargeJoin(act, bSource, bGold, joinGroupID)

        @JvmStatic
        fun reportRecharge(act: Int, bSource: Int, gold: Int, joinGroupID: String?) =
            logGroupRechargeJoinGold(act, bSource, gold, joinGroupID)

        @JvmStatic
        fun reportEvent(act: Int, bSource: Int, gold: Int, joinGroupID: String?) =
            logGroupRechargeJoinGold(act, bSource, gold, joinGroupID)

        @JvmStatic
        fun reportOrderResult(act: Int, bSource: Int, gold: Int, joinGroupID: String?) =
            logGroupRechargeJoinGold(act, bSource, gold, joinGroupID)

        @JvmStatic
        fun reportRecharge(gold: String?, bSource: Int, aSource: Int) = logGroupRechargeStart(gold, bSource, aSource)

        @JvmStatic
        fun reportGold(gold: String?, bSource: Int, aSource: Int) = logGroupRechargeStart(gold, bSource, aSource)

        @JvmStatic
        fun reportPay(gold: String?, bSource: Int, aSource: Int) = logGroupRechargeStart(gold, bSource, aSource)

        @JvmStatic
        fun reportRechargeClick(gold: String?, bSource: Int, aSource: Int) = logGroupRechargeStart(gold, bSource, aSource)

        @JvmStatic
        fun isBoostInviteEnabled(): Boolean = isBeamBoostEnabled()

        @JvmStatic
        fun reportRatingClick(act: Int, triggers: Int, star: Int, userID: String?) = reportRatingAction(act, triggers, star, userID)

        @JvmStatic
        fun dip2px(context: Context?, dp: Float): Int = dpToPx(context, dp)

        @JvmStatic
        fun dp2px(context: Context?, dp: Float): Int = dpToPx(context, dp)

        @JvmStatic
        fun <T> lazy(initializer: () -> T): Lazy<T> = createLazy(initializer)

        @JvmStatic
        fun reportPayClick(act: Int, bSource: Int, bGold: String?, joinGroupID: String?) =
            logGroupRechargeJoin(act, bSource, bGold, joinGroupID)

        @JvmStatic
        fun openVideo(context: Context?, videoId: String?, sourceType: Int) = openLive(context, videoId, sourceType)

        @JvmStatic
        fun logError(tag: String?, msg: String?) = log(tag, msg)

        @JvmStatic
        fun reportGoodsAction(act: Int, source: Int, type: Int, giftId: String?) = logStoreGoodsDetail(act, source, type, giftId)

        @JvmStatic
        fun reportJoinGroupAction(bSource: Int) = logGroupRechargeStartDefault(bSource)

        @JvmStatic
        fun reportGroupRechargeBanner(bSource: Int) = logGroupRechargeStartDefault(bSource)

        @JvmStatic
        fun printLog(tag: String?, msg: String?) = log(tag, msg)

        @JvmStatic
        fun reportChatClick(page: Int, click: Int, KID: Int, bUid: String?, tUid: String?, vid: String?) =
            reportChatAction(page, click, KID, bUid, tUid, vid)

        @JvmStatic
        fun queryBoostUsers(type: Int, subType: Int, id: String?, callback: ResultCallback<*>?) = requestBoostList(type, subType, id, callback)

        // The Google Play services availability code as the API gives it: 0 when available.
        @JvmStatic
        fun getPlayServicesStatus(context: Context): Int = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)

        /**
         * Both return the raw availability status, unlike getPlayServicesError, which adds 100 to
         * failures.
         */
        @JvmStatic
        fun getServiceErrorCode(context: Context): Int = getPlayServicesStatus(context)

        @JvmStatic
        fun getRechargeChannel(context: Context): Int = getPlayServicesStatus(context)

        // Like notifyError, for the dialog scene's config faults: rethrown in debug mode, otherwise
        // written to the log channel at level 3.
        @JvmStatic
        fun reportError(callback: SceneCallback?, e: Exception) {
            // Accepts any Exception, including checked ones, while notifyError takes only
            // RuntimeException.
            if (LMDialogManager.Holder.INSTANCE.debug) {
                throw e
            }
            log(callback, 3, e.message)
        }

        // The party list shows its boost banner under the same switch as the beam boost entrance.
        @JvmStatic
        fun isPartyEnabled(): Boolean = isBeamBoostEnabled()

        // Cross-room play is on when pklivesupport gives plan 2.
        @JvmStatic
        fun isCrossRoomEnabled(): Boolean = !isPkLiveDisabled()

        @JvmStatic
        fun reportInviteAction(uid: String?, vid: String?, action: Int, type: Int) = reportLiveAction(uid, vid, action, type)

        @JvmStatic
        fun reportBoostInvite(uid: String?, source: String?, action: Int, type: Int) = reportLiveAction(uid, source, action, type)

        @JvmStatic
        fun reportBoostInviteShow(uid: String?, vid: String?, action: Int, type: Int) = reportLiveAction(uid, vid, action, type)

        @JvmStatic
        fun reportBoostEvent(
            source: String?, hasSpecial: Boolean, actionType: Int, isAudioMode: Boolean, extra: String?,
            isResidual: Boolean
        ) = reportVideoClick(source, hasSpecial, actionType, isAudioMode, extra, isResidual)

        @JvmStatic
        fun reportPendantExposure(roomId: String?, roomType: Int, entrySource: String?, act: Int) =
            reportPendantShow(roomId, roomType, entrySource, act)

        @JvmStatic
        fun reportBoxResult(vid: String?, act: Int, boxId: String?, type2: Int, diamondNum: Int, type: Int, status: Int) =
            reportBonusClick(vid, act, boxId, type2, diamondNum, type, status)

        @JvmStatic
        fun recordShow(act: Int) = logGroupRechargeStartDefault(act)

        @JvmStatic
        fun recordAction(act: Int) = logGroupRechargeStartDefault(act)

        @JvmStatic
        fun recordShownState(act: Int) = logGroupRechargeStartDefault(act)

        @JvmStatic
        fun setFlag(group: String?, key: String?, defaultValue: Int): Int = getIntConfig(group, key, defaultValue)

        @JvmStatic
        fun toJson(snsAcPo: SnsAccountBO?): DBSnsAcPo? = boToPo(snsAcPo)

        @JvmStatic
        fun toSnsJson(snsAcPo: SnsAccountBO?): DBSnsAcPo? = boToPo(snsAcPo)

        @JvmStatic
        fun setDebugCountryCode(countryCode: String?) = setCountryCode(countryCode)

        @JvmStatic
        fun saveAreaCode(countryCode: String?) = setCountryCode(countryCode)
    }

    /**
     * Sends a DelHostBlackRequest only when both ids are non-empty; otherwise nothing is sent and
     * the callback is never invoked.
     */
    fun removeUser(selectedUserId: String?, userGroupId: String?, callback: ResultCallback<*>?) {
        if (!TextUtils.isEmpty(selectedUserId) && !TextUtils.isEmpty(userGroupId)) {
            val request = DelHostBlackRequest(selectedUserId, userGroupId, callback)
            HttpManager.getInstance().sendMessage(request)
        }
    }

    /**
     * Forwards to mute with the same arguments.
     */
    fun updateUserState(selectedUserId: String?, userGroupId: String?, type: Int, callback: ResultCallback<*>?) =
        mute(selectedUserId, userGroupId, type, callback)

    fun mute(selectedUserId: String?, userGroupId: String?, type: Int, callback: ResultCallback<*>?) {
        // Only selectedUserId is required here; unlike removeUser, userGroupId may be
        // null or empty.
        if (TextUtils.isEmpty(selectedUserId)) {
            return
        }
        // The callback travels inside the GagRequest; mute itself returns as soon as the request
        // is handed to HttpManager.
        val request = GagRequest(selectedUserId, userGroupId, type, callback)
        HttpManager.getInstance().sendMessage(request)
    }
}
