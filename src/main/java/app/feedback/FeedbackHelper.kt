/*
 * Opens the Sobot live chat, the Sobot leave-message form or the app's FeedbackActivity, with the
 * user's details attached. Each entry point first runs initSdk and the interval-based log upload.
 * For scene 3, the chat and form entry points then refresh that scene's groups from the current
 * account. They then fill an Information with an identity (user id when logged in, device id
 * otherwise), country, area, channel and unique id. State shared across calls lives in this
 * object: the scene-to-group map, the cached channel string, a reused extra-field list and the
 * init flag.
 */
package app.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.util4.ConfigHelper
import app.context.AppState
import app.global.CountryCodes
import app.jsbridge.LocaleState
import app.log2.LogUploadManager
import app.report.ChannelUtil
import app.resources.ResourceProvider
import com.app.BloodEyeApplication
import com.app.user.account.AccountManager2
import com.app.user.support.FeedbackActivity
import com.sobot.chat.R
import com.sobot.chat.SobotApi
import com.sobot.chat.api.model.Information
import com.sobot.chat.api.model.SobotLeaveMsgFieldModel
import com.sobot.chat.utils.CommonUtils

object FeedbackHelper {

    /**
     * Maps scene to its groups; in this code only scene 3 is ever filled, via putFeedbackGroup, so
     * other scenes get an empty group id.
     */
    private val chatGroups = HashMap<Int, FeedbackGroup>()

    /**
     * One list reused by every startPostMessage call, which clears it and adds a single VIP entry
     * each time.
     */
    private val leaveExtraFields = mutableListOf<SobotLeaveMsgFieldModel>()

    /**
     * Keyed 0..9, matching every value level2Category can return, so the lookup in
     * startPostMessage always finds an entry.
     */
    private val vipLevelCategories = mapOf(
        0 to "ab612980c63e4e60add758911faa22f8",
        1 to "620271658225478",
        2 to "620271658227323",
        3 to "620271658229588",
        4 to "620271658231991",
        5 to "620271658233911",
        6 to "620271658236738",
        7 to "620271658238362",
        8 to "620271658240752",
        9 to "620271658242234"
    )

    /**
     * Area returned to guests by getAreaCode; it starts empty.
     */
    private var defaultArea = ""

    /**
     * Built on the first getChannelInfo call and kept for later calls; empty means not yet built.
     */
    private var channelInfo = ""

    /**
     * Replaces any group already stored for the scene and returns the replaced one, or null.
     */
    private fun putGroup(scene: Int, chatGroup: String, postGroup: String): FeedbackGroup? {
        return chatGroups.put(
            scene, FeedbackGroup(
                scene,
                chatGroup,
                postGroup
            )
        )
    }

    private var sdkInitialized = false

    fun getAreaCode(): String {
        return if (isLoggedIn()) {
            AccountManager2.INSTANCE.getCurrentAccount().area
        } else {
            defaultArea
        }
    }

    /**
     * Guests fall back to the ISO code from CountryCodes instead of an account value.
     */
    private fun getCountryCode(): String {
        return if (isLoggedIn()) {
            AccountManager2.INSTANCE.getCurrentAccount().countryCode
        } else {
            CountryCodes.getIsoCode()
        }
    }

    private fun getChannelInfo(): String {
        // Example: app name "Foo" and channel "200001" give "Foo#Google"; channel "123" gives
        // "Foo#123".
        if (!channelInfo.isNullOrBlank()) {
            return channelInfo
        }
        channelInfo = ResourceProvider.getProvider().getString(R.string.app_name)
        val channel = ChannelUtil.getChannel()
        // channel 200001 is labelled as Google
        if ("200001" == channel) {
            channelInfo += "#" + "Google"
        } else {
            channelInfo += "#" + channel.toString()
        }
        return channelInfo
    }

    /**
     * Logged-in users are identified by account user id, guests by Sobot's device id.
     */
    private fun getUserIdentifier(context: Context): String {
        val userIdentifier: String
        if (isLoggedIn()) {
            userIdentifier = AccountManager2.INSTANCE.getUserId()
        } else {
            userIdentifier = CommonUtils.getDeviceId(context)
        }
        return userIdentifier
    }

    fun initSdk(context: Context) {
        // The SDK setup and animation choice run only on the first call; later calls only set the
        // flag again.
        if (!sdkInitialized) {
            SobotApi.initSobotSDK(context, "YOUR_SOBOT_APP_KEY", null)
            // RTL layouts get the mirrored pair of slide animations, left-in/right-out instead of
            // right-in/left-out.
            if (LocaleState.isRtlLayout()) {
                //RTL 外链动画
                vi.b.q = com.europe.live.R.anim.slide_left_in
                vi.b.x = com.europe.live.R.anim.slide_right_out
                vi.b.y = com.europe.live.R.anim.slide_right_in
                vi.b.b0 = com.europe.live.R.anim.slide_left_out
            } else {
                //LTR 外链动画
                vi.b.q = com.europe.live.R.anim.slide_right_in
                vi.b.x = com.europe.live.R.anim.slide_left_out

                vi.b.y = com.europe.live.R.anim.slide_left_in
                vi.b.b0 = com.europe.live.R.anim.slide_right_out
            }
        }
        sdkInitialized = true
    }

    fun isLoggedIn(): Boolean {
        return AccountManager2.INSTANCE.isLoggedIn()
    }

    fun isMillion(): Boolean{
        return isLoggedIn() && (1 == AccountManager2.INSTANCE.getCurrentAccount().millionFlag)
    }

    fun isRich(): Boolean{
        return isLoggedIn() && (1 == AccountManager2.INSTANCE.getCurrentAccount().richerFlag)
    }

    /**
     * 在线沟通
     */
    fun startChat(ctx: Context, scene: Int) {
        // Initializes with the application context before any SobotApi start call below.
        initSdk(AppState.application)
        //page开关触发检查上传日志 计算时间间隔
        LogUploadManager.uploadIfIntervalPassed()

        // scene 3: feedback, groups come from the account
        if (scene == 3) {
            // Must run before the groupid lookup below so scene 3 uses the current account's
            // service group.
            putFeedbackGroup()
        }
        val userIdentifier = getUserIdentifier(ctx)
        val info = Information()
        info.app_key = "YOUR_SOBOT_APP_KEY"

        info.partnerid = CommonUtils.getDeviceId(ctx)

        //       获取用户标识
        info.partnerid = userIdentifier

        info.setUseVoice(false)
        //        设置指定客服组
        info.groupid =
            if (null == chatGroups.get(scene)) "" else chatGroups[scene]?.chatGroup

        // Labelled values handed to the chat session: country, user id, area, channel and unique
        // id.
        val textList = mutableListOf<Pair<String, String>>()
        textList.add(Pair("Country Code:", getCountryCode()))


        textList.add(Pair("UID:", userIdentifier))


        textList.add(Pair("Area Code:", getAreaCode()))


        val channelInfo = getChannelInfo()
        textList.add(Pair("分包来源:", channelInfo))


        textList.add(Pair("OneshotID", BloodEyeApplication.instance.getUniqueId()))

        info.setParams(textList.toMap())

        SobotApi.setSwitchMarkStatus(2, false)

        SobotApi.startSobotChat(ctx, info)
    }

    fun openFeedbackActivity(ctx: Context, fromWhere: Int) {
        initSdk(AppState.application)
        //page开关触发检查上传日志 计算时间间隔
        LogUploadManager.uploadIfIntervalPassed()
        // The activity receives login state, rich, million and hiring flags plus the caller's
        // origin.
        val intent = Intent(ctx, FeedbackActivity::class.java)
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context.
        if (ctx !is Activity) {intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)}
        // Carries the user id string under this key, not a boolean.
        intent.putExtra("extra_is_login", AccountManager2.INSTANCE.getUserId())
        intent.putExtra("extra_is_rich", isRich())
        intent.putExtra("extra_is_million", isMillion())
        // True only when logged in and the remote config value feedback/feedback_is_hiring equals
        // 1; the default 0 gives false.
        intent.putExtra("extra_is_hiring", isLoggedIn() && ConfigHelper.getInt(
            "feedback",
            "feedback_is_hiring",
            0
        ) == 1
        )
        intent.putExtra("extra_from", fromWhere)

        ctx.startActivity(intent)
    }

    /**
     * 发布留言
     */
    fun startPostMessage(ctx: Context, scene: Int, iscloseBobble: Boolean) {
        initSdk(AppState.application)
        //page开关触发检查上传日志 计算时间间隔
        LogUploadManager.uploadIfIntervalPassed()

        // scene 3: feedback, groups come from the account
        if (scene == 3) {
            // Refreshes scene 3 before the leaveMsgGroupId lookup below reads it.
            putFeedbackGroup()
        }
        val userIdentifier = getUserIdentifier(ctx)

        val info = Information()
        info.app_key = "YOUR_SOBOT_APP_KEY"

        info.partnerid = userIdentifier
        info.setLeaveMsgGuideContent(
            ResourceProvider.getProvider().getString(com.europe.live.R.string.feedback_post_guide)
        )
        info.setLeaveMsgTemplateContent(
            ResourceProvider.getProvider().getString(com.europe.live.R.string.feedback_post_hint)
        )

        // The form uses the scene's postGroup, whereas startChat uses chatGroup; a missing scene
        // gives "".
        info.leaveMsgGroupId = if (null == chatGroups.get(scene)) ""
        else chatGroups[scene]?.postGroup

        val textList = mutableListOf<Pair<String, String>>()
        // The same five values as in startChat, keyed here by form field ids instead of text
        // labels.
        textList.add(Pair("abd0229cd5a64798b74516b3f09bbd7e", getCountryCode()))

        textList.add(Pair("510fb45d6e9d4a9c99a7c24861d584d7", userIdentifier))

        textList.add(Pair("6ee93dd945ac47fcac1a80bf03fd23fd", getAreaCode()))

        val channelInfo = getChannelInfo()
        textList.add(Pair("993ec75df2c1425fbb4cd8cc761e8cdd", channelInfo))

        textList.add(Pair("8991b30b432f4c068182a34068c80b0f", BloodEyeApplication.instance.getUniqueId()))

        info.leaveCusFieldMap = textList.toMap()
        // The shared list is assigned then cleared, so the form carries only this call's VIP entry
        // and none left from earlier calls.
        info.leaveParamsExtends = leaveExtraFields
        info.leaveParamsExtends.clear()
        // Example: vipLevel 7 gives category 2 and so vipLevelCategories[2]; no account or no
        // level gives category 0 and entry 0.
        val vipLevelInfo = vipLevelCategories[AccountManager2.INSTANCE.getCurrentAccount()?.vipLevelInfo?.vipLevel.level2Category()]
        // The field's value is the raw VIP level as text, "0" when it is missing.
        info.leaveParamsExtends.add(
            SobotLeaveMsgFieldModel(
                vipLevelInfo,
                "${AccountManager2.INSTANCE.getCurrentAccount()?.vipLevelInfo?.vipLevel ?: 0}",
                "liveme12345"
            )
        )

        SobotApi.setSwitchMarkStatus(2, false)

        //留言模板Id
        info.setLeaveTemplateId("1")

        SobotApi.startToPostMsgActivty(ctx, info, iscloseBobble)
    }

    fun putFeedbackGroup() {
        // Reads the service and work ids from the current account on each call, so scene 3 follows
        // account changes.
        putGroup(
            3,
            AccountManager2.INSTANCE.getCurrentAccount().sobotService,
            AccountManager2.INSTANCE.getCurrentAccount().workId
        )
    }

    // Maps a VIP level to its category: 1..5 -> 1, 6..10 -> 2, ..., 41..44 -> 9, anything else -> 0
    private fun Int?.level2Category(): Int {
        // Category 9 spans only four levels, 41..44, while each other category spans five.
        return when (this ?: 0) {
            in 1..5 -> 1
            in 6..10 -> 2
            in 11..15 -> 3
            in 16..20 -> 4
            in 21..25 -> 5
            in 26..30 -> 6
            in 31..35 -> 7
            in 36..40 -> 8
            in 41..44 -> 9
            else -> 0
        }
    }

}
