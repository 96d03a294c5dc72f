/*
 * Drives a guild room handover from guild channel messages: hosts see hints, and audience members
 * get toasts, a delayed switch to another video, or new union room data on their VideoDataInfo.
 * The presenter registers with EventDispatcher when built. It must get onDestroy, which
 * unregisters it, drops the weak view reference, cancels the countdown and clears the main-thread
 * handler. startCountdown arms a CountdownTimer whose finish sends NextLiveRequest. The parsed
 * NextLiveInfo comes back through CallbackRouter to this presenter as its Callback2. The view is
 * held weakly, so the presenter does not keep it alive.
 */
package app.guild2

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import generics.Callback2
import app.chat.media.ChatReportStats
import com.app.common.http.HttpManager
import app.config2.UrlConfig
import guild.NextLiveInfo
import app.guild.UnionMemberInfo
import app.jsbridge.CountdownTimer
import com.app.apollo.ext.CallbackRouter
import com.app.live.activity.VideoDataInfo
import com.app.livesdk.R
import com.app.user.account.AccountManager2
import com.app.user.account.SessionManager
import com.torrovex.video.chat.guild.GuildChannelMsgContent
import java.lang.ref.WeakReference
import java.util.HashMap
import app.resources.ResourceProvider
import app.events.EventDispatcher
import org.json.JSONException
import org.json.JSONObject

class GuildChannelCountdownPresenter(
    view: AudienceCallback?,
    private val isHost: Boolean,
    vid: String?,
    unionId: String?,
    guildName: String?
) : Callback2<AudienceCallback> {
    /**
     * One shared instance, so scheduleVideo can remove a pending post of it before posting it
     * again.
     */
    private val dismissRunnable = GuildTipRunnable(this, 0)

    /**
     * Weak so the presenter never keeps the view alive; onDestroy clears it and sets it to null.
     */
    private var viewRef: WeakReference<AudienceCallback?>? = null
    @JvmField
    var videoDataInfo: VideoDataInfo? = null
    private var isCountingDown = false

    // 结束倒计时
    private var countdownTimer: CountdownTimer? = null
    private var liveInfo: UnionMemberInfo? = null
    @JvmField
    var guildName = ""
    private var unionId = ""
    private var vid = ""

    /**
     * Bound to the main looper; every delayed post goes through it, and onDestroy removes all of
     * them.
     */
    var mainHandler: Handler? = null

    init {
        viewRef = WeakReference<AudienceCallback?>(view)
        this.guildName = guildName ?: ""
        this.unionId = unionId ?: ""
        this.vid = vid ?: ""
        // The guard keeps the same instance from being registered twice.
        if (!EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().register(this)
        }
        mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Safe to call repeatedly: with no timer it does nothing, and afterwards countdownTimer is
     * null.
     */
    fun cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            countdownTimer = null
        }
    }

    fun onDestroy() {
        if (EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().unregister(this)
        }
        if (viewRef != null) {
            (viewRef as WeakReference<AudienceCallback?>).clear()
            viewRef = null
        }
        cancelCountdown()
        if (mainHandler != null) {
            // A null token removes every pending callback and message, dismissRunnable included.
            mainHandler!!.removeCallbacksAndMessages(null)
        }
    }

    val view: AudienceCallback
        /**
         * 返回view实例
         *
         * @return view接口实例
         */
        get() {
            // Use only while the view is alive: once the reference is cleared or collected, the
            // non-null cast throws.
            return (if (viewRef != null && viewRef!!.get() != null) viewRef!!.get() else null) as AudienceCallback
        }

    fun scheduleVideo(vid: String?, cover: String?, second: Long) {
        // A null or empty vid is ignored, and any pending dismissRunnable stays scheduled.
        if (TextUtils.isEmpty(vid)) {
            return
        }
        if (mainHandler != null) {
            mainHandler!!.removeCallbacks(dismissRunnable)
        }
        // A fresh VideoDataInfo replaces the previous one; vid and cover go in through its proxy
        // before refresh.
        videoDataInfo = VideoDataInfo("")
        videoDataInfo!!.proxy.access_vid(vid, 2)
        videoDataInfo!!.proxy.access_videocapture(cover, 2)
        videoDataInfo!!.refresh()

        if (mainHandler != null) {
            // The delay is in milliseconds, so second = 3 posts dismissRunnable after 3000 ms.
            mainHandler!!.postDelayed(dismissRunnable, second * 1000)
        }
    }

    fun startCountdown(second: Long) {
        // Negative input is ignored; zero still yields a 5 to 9 second timer.
        if (second < 0) {
            return
        }
        cancelCountdown()
        // Math.random() * 5 + 5 lies in [5, 10), and toLong truncates it to 5..9 extra seconds.
        // Example: second = 30 gives 35000 to 39000 ms.
        var randomSecond = (((Math.random() * 5 + 5).toLong()) + second) * 1000
        countdownTimer = object : CountdownTimer(randomSecond, 1000) {
            // Ticks arrive every 1000 ms but do nothing; only onFinish acts.
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // The request goes out only if liveInfo has been set; otherwise the finished timer
                // has no effect.
                if (liveInfo != null) {
                    val request: NextLiveRequest = NextLiveRequest(
                        AccountManager2.INSTANCE.getUserId(),
                        vid,
                        unionId,
                        liveInfo!!.unionId,
                        liveInfo!!.index,
                        liveInfo!!.date
                    )
                    // The parsed result is routed back to this presenter under code 28.
                    request.setCallback(CallbackRouter(this@GuildChannelCountdownPresenter, 28))
                    HttpManager.getInstance().sendMessage(request)
                }
            }
        }
        countdownTimer!!.start()
    }

    @Throws(JSONException::class)
    fun onEventMainThread(msg: GuildChannelMsgContent?) {
        if (msg == null) {
            return
        }
        // expireTime 0 means the change happens now and > 0 is advance notice. A negative value
        // matches neither branch, so nothing is shown or uploaded.
        if (msg.expireTime == 0) {
            isCountingDown = false
            // Any running countdown is stopped before the immediate change is handled.
            cancelCountdown()
            if (msg.type == 1) {
                if (isHost) {
                    view.showHint(ResourceProvider.getInstance().getString(R.string.guild_room_host_leaving_tip))
                } else {
                    scheduleVideo(msg.vid, msg.cover, msg.randomSecond.toLong())
                }
            } else if (msg.type == 2) {
                if (isHost) {
                    view.showHint(ResourceProvider.getInstance().getString(R.string.guild_room_host_coming_tip))
                } else {
                    var jo = JSONObject()
                    var vid = msg.vid
                    jo.put("vid", vid ?: "")
                    jo.put("union_id", msg.unionId ?: "")
                    jo.put("date", "")
                    jo.put("expire", msg.menuTime)
                    // indexOf gives -1 when the user is not listed, so notAdmin is true. When
                    // adminUids is null the comparison is false and notAdmin is false.
                    var notAdmin = msg.adminUids?.indexOf(AccountManager2.INSTANCE.getUserId()) == -1
                    // XOR with 1 flips the bit: notAdmin true puts 0, false puts 1.
                    jo.put("is_admin", 1 xor (if (notAdmin) 1 else 0))
                    var jStr = jo.toString()
                    videoDataInfo?.unionRoom = jStr
                    videoDataInfo?.proxy?.access_union_room(jStr, 2)
                    // refresh's result replaces videoDataInfo. If videoDataInfo was null, every
                    // safe call is skipped and it stays null, but the view is still refreshed and
                    // the toast shown.
                    videoDataInfo = videoDataInfo?.refresh()
                    view.onAudienceRefresh()
                    view.showToast(
                        ResourceProvider.getInstance().formatString(
                            R.string.guild_room_audience_switch_tip,
                            msg.name
                        )
                    )
                }
            }
            ChatReportStats.uploadContent(msg)
        } else if (msg.expireTime > 0) {
            if (msg.type == 1) {
                if (isHost) {
                    // expireTime / 60 is integer division, e.g. 300 gives 5 and 59 gives 0.
                    view.showHint(
                        ResourceProvider.getInstance()
                            .formatString(R.string.guild_room_host_ready_leave_tip, msg.expireTime / 60)
                    )
                } else {
                    view.showToast(
                        ResourceProvider.getInstance().formatString(
                            R.string.guild_room_audience_ready_tip,
                            guildName,
                            msg.expireTime / 60,
                            msg.name
                        )
                    )
                }
            } else if (msg.type == 2) {
                // With type 2 and expireTime > 0, only the host sees anything; the audience gets
                // no message.
                if (isHost) {
                    view.showHint(
                        ResourceProvider.getInstance()
                            .formatString(R.string.guild_room_host_ready_come_tip, msg.expireTime / 60)
                    )
                }
            }
            // Both the immediate branch and the advance-notice branch upload the message.
            ChatReportStats.uploadContent(msg)
        }
    }

    /**
     * The first argument is the current user's id, sent as tuid.
     */
    class NextLiveRequest(
        private val tuid: String, private val vid: String?,
        private val liveUid: String?,
        private val unionId: String?, private val index: String?, private val date: String?
    ) :
        SessionManager.SessionHttpMsg(true) {
        override fun getBaseUrl(): String {
            return UrlConfig.serverBase() + "/unionLive/nextlive"
        }

        /**
         * Null fields become empty strings, so all six keys are always present.
         */
        override fun getGetTextParam(): MutableMap<String, String>? {
            val map: MutableMap<String, String> = HashMap()
            map["tuid"] = tuid
            map["vid"] = vid ?: ""
            map["live_uid"] = liveUid ?: ""
            map["union_id"] = unionId ?: ""
            map["index"] = index ?: ""
            map["date"] = date ?: ""
            return map
        }

        /**
         * No POST body; everything travels as GET parameters.
         */
        override fun getPostTextParam(): String? {
            return null
        }

        override fun onRawResultContent(content: String): Int {
            try {
                val jo: JSONObject = JSONObject(content)
                var status: String = jo.optString("status")
                // compareTo returning 0 means the status string is exactly "200".
                if (status.compareTo("200") == 0) {
                    val data: String = jo.optString("data")
                    val info: NextLiveInfo = NextLiveInfo()
                    val dataJo: JSONObject = JSONObject(data)
                    var vid: String = dataJo.optString("next_vid")
                    info.nextVid = vid
                    var liveUid: String = dataJo.optString("next_uid")
                    var nickUid: String = dataJo.optString("next_uname")
                    info.expire = dataJo.optInt("expire")
                    // Only nextVid and expire are filled in on the result object.
                    setResultObject(info)
                    return 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 2 is returned for any non-200 status or any exception, such as data that is not a
            // JSON object.
            return 2
        }
    }
}
