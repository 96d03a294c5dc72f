/*
 * Decides whether to schedule the say-hi high-five step for a new user, and builds gift reports
 * for it. As a lifecycle observer it asks for a show 12 seconds after ON_CREATE and clears its
 * Handler on ON_DESTROY, so no pending task outlives the owner. showIfNeeded skips when the
 * per-user date stored in prefs equals today. Otherwise it posts a DispatchTask, but only if a
 * say-hi gift id is configured and the account is new. Both methods cast host to
 * ChatBaseHighFiveListener to reach its base.
 */
package com.app.live.activity.sayhi.highfive

import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.context.AppState
import app.gift.GiftReporter
import app.gift2.GiftInfo
import app.gift2.GiftReport
import app.live.task.DispatchTask
import app.util2.PrefsStore
import com.app.live.activity.sayhi.fragment.HighFiveDialog
import com.app.user.account.AccountManager2
import com.torrovex.video.chat.activity.ChatBaseHighFiveListener
import com.torrovex.video.chat.guide.GuideManager
import callbacks.FragmentCallback
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import app.util4.ConfigHelper

class HighFiveManager(val host: HighFiveHost) : LifecycleObserver {

    interface HighFiveHost
    enum class From {FROM_LETTER, FROM_AUTO}

    /**
     * Every scheduled show is posted here, so clearing it cancels them all; the no-argument
     * constructor binds it to the looper of the constructing thread.
     */
    val handler = Handler()
    val dialogCallback: HighFiveDialog.HighFiveHost = FragmentCallback(this, 21)


    fun sendGift(presentStep: Int, giftInfo: GiftInfo) {
        val report = GiftReport()

        report.presentSource = 8
        report.presentStep = presentStep
        report.presentKey = "1"
        // The host must be a ChatBaseHighFiveListener or this cast throws; room fields stay unset
        // when there is no video info.
        val videoInfo = (host as ChatBaseHighFiveListener).base.videoInfo
        if (null != videoInfo) {
            report.anchorLevel = videoInfo.anchorLevel
            report.vid = videoInfo.vid
            report.roomType = videoInfo.videoType.toString()
        }
        report.presentUid = AccountManager2.INSTANCE.getUserId()
        report.balance = AccountManager2.INSTANCE.getCurrentAccount().gold
        report.presentUserLevel = AccountManager2.INSTANCE.getCurrentAccount().level
        report.giftId = giftInfo.giftId.toInt()
        GiftReporter.reportGift(true, false, report)
    }

    fun showIfNeeded(from: From, delay: Long) {

        val guideManager: GuideManager? = (host as ChatBaseHighFiveListener).base.guideManager
        // Skip while the new-user guide is in its first stage
        if (guideManager != null && guideManager.isInFirstStageRange) {
            return
        }

        val userId: String = AccountManager2.INSTANCE.getUserId()
        // The key is the user id joined to a fixed suffix, so each account keeps its own date; the
        // empty default means no earlier show, which leaves isShowForToday true.
        val lastShowTime = PrefsStore.getInstance(AppState.getContext()).getString("${userId}say_hi_last_show_time", "")
        var isShowForToday = true
        if (!TextUtils.isEmpty(lastShowTime)) {
            val gc = GregorianCalendar()
            gc.time = Date()
            // Calendar.MONTH is zero-based and the fields are space-separated without padding, so
            // the stored value only matches when written in this same form.
            val todayTime = "" + gc.get(Calendar.YEAR) + " " + gc.get(Calendar.MONTH) + " " + gc.get(Calendar.DAY_OF_MONTH)
            if (TextUtils.equals(todayTime, lastShowTime)) {
                isShowForToday = false
            }
        }

        if (isShowForToday) {
            val giftId = ConfigHelper.getConfigValue("lm_section_sayhi", "lm_sayhi_giftid", "")
            val isNewUser = AccountManager2.INSTANCE.getCurrentAccount().isNewUser
            if (!TextUtils.isEmpty(giftId) && isNewUser) {
                // Removing earlier callbacks first leaves only the newest request pending, so
                // repeated calls restart the delay rather than stacking tasks.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(DispatchTask(this, giftId, from, 0), delay)
            }
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        showIfNeeded(From.FROM_AUTO, 12000)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
    }
}
