package com.app.user.support

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.AppState
import ui.click.ClickDispatcher
import com.app.LiveMeCommonFlavor
import com.app.common.webview.LiveWebView
import com.app.live.activity.BaseActivity
import com.app.live.utils.CommonsSDK
import com.app.notification.ActivityAct
import com.app.user.account.AccountManager2
import com.europe.live.R
import com.sobot.chat.utils.ScreenUtils
import app.util4.ConfigHelper
import app.jsbridge.AppHelper
import app.jsbridge.StatReporter
import app.feedback.FeedbackHelper
import app.config2.UrlConfig

/**
 * 【FeedbackActivity】
 * 帮助与反馈页面主控类。
 *
 * 覆盖的核心业务：
 * 1. FAQ H5 展示：通过 LiveWebView 加载 FAQ 页面，并向 H5 传参（地区码、别名、调试环境）；
 * 2. 底部三按钮区域：人工客服 / 发布消息 / 招聘，各自触发不同入口；
 * 3. 入口来源上报：sourceFrom 字段决定「发布消息」点击上报的事件号；
 * 4. Intent 参数解析：isRich、isMillion、isHiring 字段由外部入口 Intent 传入，控制按钮可见性。
 *
 * 和其他类的调用关系：
 * - FeedbackHelper：初始化客服 SDK、启动人工聊天、发布消息、提供地区码；
 * - CommonsSDK.isRegionUs()：区域判断，通过时打开 H5 VIP 聊天页；
 * - AppHelper.sDebugEnabled：决定 FAQ 链接是否带「host=test」参数；
 * - StatReporter.reportActivity()：上报各按钮点击事件。
 */
class FeedbackActivity : BaseActivity(), View.OnClickListener {
    // Intent 中的 extra_is_rich 标记，与 isMillion 共同控制「人工客服」按钮可见性
    private var isRich = false
    // Intent 中的 extra_is_million 标记
    private var isMillion = false
    // 是否显示招聘入口按钮
    private var isHiring = false
    // 来源标识（extra_from）：为 0 时「发布消息」上报 2042，否则上报 2039
    private var sourceFrom: Int = -1

    // 底部「人工客服」按钮，仅 Rich/Million 用户可见
    private val mManualFeedbackArea by ConfigHelper.lazy { findViewById<ConstraintLayout>(R.id.bottom_chat_area) }
    // 底部「发布消息」按钮，全用户开放
    private val mNormalFeedbackArea by ConfigHelper.lazy { findViewById<ConstraintLayout>(R.id.bottom_post_area) }
    // 底部「招聘」按钮，仅 isHiring 为 true 时可见
    private val mHiringArea by ConfigHelper.lazy { findViewById<ConstraintLayout>(R.id.bottom_hiring_area) }

    /**
     * 【overridden method】onCreate()
     * 页面初始化入口。
     *
     * 业务逻辑：
     * 1. 解析入口 Intent 参数（isRich、isMillion、isHiring、sourceFrom）；
     * 2. 初始化标题栏（左右按钮全隐藏，仅显示标题文案）；
     * 3. 给左侧区域绑定点击监听；
     * 4. 加载 FAQ H5，携带地区、别名、调试参数；
     * 5. 按入口参数展示/隐藏三个底部按钮，并绑定 OnClick 监听器。
     *
     * @param savedInstanceState 系统保存的页面状态，用于页面重建恢复
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        // Missing extras fall back to false for the three flags and to 1 for the source. A null
        // intent also gets source 1, so "post message" reports 2039 unless the caller passes
        // exactly 0.
        intent?.apply {
            getStringExtra("extra_is_login")
            isRich = getBooleanExtra("extra_is_rich", false)
            isMillion = getBooleanExtra("extra_is_million", false)
            isHiring = getBooleanExtra("extra_is_hiring", false)
            sourceFrom = getIntExtra("extra_from", 1)
        } ?: run { sourceFrom = 1 }

        // 配置标题栏，只显示标题文案，左右图标全部隐藏
        findViewById<TextView>(R.id.title_text).apply {
            // Caps the title at 240 dp, converted to pixels for this screen's density, so a long
            // translated title cannot run across the bar.
            maxWidth = ScreenUtils.dip2px(this@FeedbackActivity, 240f)
            setText(R.string.feedback_my_service)
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.title_left).visibility = View.GONE
        findViewById<TextView>(R.id.title_right).visibility = View.GONE

        findViewById<View>(R.id.left_area).setOnClickListener(ClickDispatcher(this, 29))

        // 向 FAQ H5 传参并加载；参数包含地区码、别名、调试标识（可选）
        (findViewById(R.id.faq_webview) as LiveWebView).apply {
            // When the debug flag is on, one more query pair is appended after area and alias;
            // when it is off, the URL ends at alias.
            val debugParam = if (AppHelper.sDebugEnabled) "&host=test" else ""
            // Area code and app alias are inserted into the query string as returned, without
            // further encoding here.
            loadUrl("${UrlConfig.hostUrl()}/app/toothfaq/dist/index.html" +
                    "?area=${FeedbackHelper.getAreaCode()}" +
                    "&alias=${LiveMeCommonFlavor.getAppName()}" +
                    "$debugParam")
        }

        // 「人工客服」：Rich/Million 用户可见
        mManualFeedbackArea.let {
            // Either flag alone shows human support, and both false hide it. The listener is still
            // bound while hidden, because a gone view receives no taps.
            it.visibility = if (isRich || isMillion) View.VISIBLE else View.GONE
            it.setOnClickListener(this)
        }

        // 「发布消息」：全用户可见
        mNormalFeedbackArea.let {
            // Posting a message is always shown, whatever the entry flags say.
            it.visibility = View.VISIBLE
            it.setOnClickListener(this)
        }

        // 「招聘」：仅 isHiring 为 true 时可见
        mHiringArea.let {
            it.visibility = if (isHiring) View.VISIBLE else View.GONE
            it.setOnClickListener(this)
        }
    }

    /**
     * 【overridden method】onClick()
     * 底部三按钮统一点击分发。
     *
     * 业务逻辑：
     * 1. R.id.bottom_chat_area（人工客服）：
     *    - 区域判断通过：拼装 H5 VIP 聊天地址并打开；
     *    - 其他情况：调 FeedbackHelper.startChat() 启动聊天界面；
     *    - 上报 2038。
     * 2. R.id.bottom_post_area（发布消息）：
     *    - 调 FeedbackHelper.startPostMessage() 进入消息发布界面；
     *    - sourceFrom 为 0 时上报 2042，否则上报 2039。
     * 3. R.id.bottom_hiring_area（招聘）：
     *    - 初始化客服 SDK，通过配置 URL 打开招聘页面；
     *    - 上报 2040。
     *
     * @param view 被点击的按钮视图对象
     */
    override fun onClick(view: View?) {
        // Ignores taps that arrive while the page is finishing or already destroyed, so no new
        // screen or report starts from a closing activity.
        if (isFinishing || isDestroyed || view == null) {
            return
        }
        when (view.id) {
            R.id.bottom_chat_area -> {
                // 区域判断通过时打开 H5 VIP 聊天页，否则启动聊天界面
                val countryCode = AccountManager2.INSTANCE.getCurrentAccount().countryCode
                // The region is decided on each tap from the current account's country code, not
                // from the intent flags. Event 2038 is reported after either branch.
                if (CommonsSDK.isRegionUs(countryCode)) {
                    val url = "${UrlConfig.hostUrl()}/app/vip-chat/dist/index.html"
                    vi.b.m().y(url, this@FeedbackActivity)
                } else {
                    FeedbackHelper.startChat(this, 3)
                }
                // 埋点
                StatReporter.reportActivity(2038)
            }
            R.id.bottom_post_area -> {
                // A source value of 0 picks event 2042. Any other value, including the default 1,
                // picks 2039.
                FeedbackHelper.startPostMessage(this, 3, false)
                // 埋点
                StatReporter.reportActivity(
                    if (sourceFrom == 0) 2042 else 2039
                )
            }
            R.id.bottom_hiring_area -> {
                // The support SDK is initialised with the application context on every hiring tap,
                // before the hiring page is opened.
                FeedbackHelper.initSdk(AppState.getApplication())

                // The hiring URL comes from remote config with a null default, and that value is
                // passed on unchanged.
                val url = ConfigHelper.getConfigString("feedback", "feedback_hiring_url", null)
                ActivityAct.launchWithTitleBar(this@FeedbackActivity, url, false)
                // 埋点
                StatReporter.reportActivity(2040)
            }
            else -> {}
        }
    }
}
