/*
 * Gates, shows and answers PK invites that arrive on two event paths: team-invite messages, which
 * set inviteActive, and RendaBexDissmissLiveContent, which clears it. Both paths run
 * shouldShowDismiss and store pendingData. They then either show PkCancelDialog with a 60 second
 * CountDownTimer2, or dismiss any dialog and toast a cancel tip. The dialog's accept and reject
 * callbacks cancel the countdown and call sendDismissResponse, so inviteActive must already hold
 * the right value before the gate and the dialog run.
 */
package pk.obnelia

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.chat.media.ChatReportStats
import app.context.AppState
import app.jsbridge.AppHelper2
import app.jsbridge.CountDownTimer2
import app.pk2.ChallengeNoticeRequest
import app.rendabex.dialog.PkCancelDialog
import app.ui.toast.ToastUtils
import com.app.apollo.ext.CallbackRouter
import com.app.apollo.ext.ResultRouter
import com.app.common.http.HttpManager
import com.app.game.pk.rendabex.data.RendaBexDissmissData
import com.app.game.pk.rendabex.data.RendaBexUserData
import com.app.game.pk.rendabex.message.RendaBexDissmissLiveContent
import com.app.letter.message.rong.notification.BrabeZaCreateTeamInviteMessage
import com.app.live.activity.UpLiveActivity
import com.app.live.activity.fragment.LiveVideoPlayerActivity
import com.app.livesdk.R
import com.app.user.account.AccountManager2
import com.ralviria.recordlib.service.core.KsyRecordClient
import com.ralviria.recordlib.service.util.KewlLiveLogger
import guide.SessionManager
import brabeza.BrabeZaInviteOptMessage

/**
 * Handles one PK invite at a time. State lives in these shared fields, and dialog answers come
 * back through the Listener callbacks.
 */
object RendaBexManager : PkCancelDialog.Listener {

    /**
     * True on the team-invite path and false for RendaBexDissmissLiveContent. It selects which
     * request sendDismissResponse sends, and reset clears it.
     */
    @JvmField
    var inviteActive = false
    /**
     * Set only when an accepted team invite finishes a LiveVideoPlayerActivity; nothing in this
     * object reads it or clears it.
     */
    @JvmField
    var playerClosing = false
    /**
     * The running invite countdown, or null; it is stopped through cancelCountdown.
     */
    @JvmField
    var countdownTimer: CountDownTimer2? = null
    /**
     * Dialog of the current invite; while it is showing, team invites are dropped, and reset
     * clears it.
     */
    @JvmField
    var inviteController: PkCancelDialog? = null
    /**
     * Invite the dialog callbacks answer for; each invite that passes shouldShowDismiss overwrites
     * it, and reset leaves it in place.
     */
    @JvmField
    var pendingData: RendaBexDissmissData? = null
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Returns false to drop an invite, and an unsupported sdkType also sends a reject (type 2) at
     * once. data.time is in milliseconds: with time 1,000,000 and a clock of 1,061,000, the gap of
     * 61,000 exceeds 60,000 and the invite is dropped. On the team path inviteActive is already
     * true here, so a foreground UpLiveActivity or LiveVideoPlayerActivity also drops it.
     */
    fun shouldShowDismiss(data: RendaBexDissmissData): Boolean {
        val sdkOk = KsyRecordClient.isSupportSDKType(data.sdkType)
        if (!sdkOk) {
            sendDismissResponse(2, inviteController?.result ?: false, data)
            return false
        }
        // invites older than one minute are ignored
        val ts = data.time
        if (System.currentTimeMillis() - ts > 60_000L) {
            return false
        }
        val top = (AppState.sessionListener as AppHelper2).foregroundAct
        if (top is UpLiveActivity) {
            if (inviteActive) {
                return false
            }
            val act = top
            if (!act.isEndPageShowing()) {
                val fra = act.chatFragment
                if (fra != null && fra.isBusy()) {
                    return false
                }
            }
        } else if (top is LiveVideoPlayerActivity) {
            if (inviteActive) {
                return false
            }
            val fra = top.currentFragment
            val chatSdk = fra.chatSdk
            // On the player screen the invite shows only if a chat SDK exists and is neither
            // destroyed nor muted.
            if (chatSdk == null || chatSdk.isDestroyed2() || chatSdk.isMuted2()) {
                return false
            }
        }
        return true
    }

    fun cancelCountdown() {
        // Detaches the listener before cancelling, then nulls the field, so a second call does
        // nothing.
        countdownTimer?.let { t ->
            t.listener = null
            t.cancel()
            countdownTimer = null
        }
    }

    override fun onAccept(checked: Boolean) {
        cancelCountdown()
        // 1 means accept. On the team path this opens UpLiveActivity and calls reset, after which
        // inviteController is null and the dismiss below does nothing.
        sendDismissResponse(1, checked, pendingData)
        inviteController?.dismiss()
    }

    override fun onClose() {
    }

    override fun onReject(checked: Boolean) {
        cancelCountdown()
        // 2 means reject; the checked flag becomes the reject value of the outgoing request.
        sendDismissResponse(2, checked, pendingData)
        inviteController?.dismiss()
    }

    fun finishLetterChatActivities() {
        val list = (AppState.sessionListener as AppHelper2).getActivitiesByName("LetterChatAct")
        if (list.isNotEmpty()) {
            for (a in list) {
                a.finish()
            }
        }
    }

    /**
     * Returns to the no-invite state, but keeps pendingData and playerClosing.
     */
    fun reset() {
        cancelCountdown()
        inviteController?.dismiss()
        inviteController = null
        inviteActive = false
    }

    /**
     * Callers pass 1 for accept and 2 for reject. reject maps to 1 or 2 in the team-path option
     * message, and to 1 or 0 in ChallengeNoticeRequest.
     */
    fun sendDismissResponse(type: Int, reject: Boolean, data: RendaBexDissmissData?) {
        if (inviteActive) {
            if (type == 1) {
                val top = (AppState.sessionListener as AppHelper2).foregroundAct
                // Only the first matching screen of these three is closed, checked in this order,
                // before UpLiveActivity opens for the challenger.
                if (top is UpLiveActivity) {
                    (AppState.sessionListener as AppHelper2).foregroundAct.finish()
                } else if (
                    (AppState.sessionListener as AppHelper2).getTopActivityName().contains("LetterChatAct", false)
                ) {
                    finishLetterChatActivities()
                } else if ((AppState.sessionListener as AppHelper2).foregroundAct is LiveVideoPlayerActivity) {
                    playerClosing = true
                    (AppState.sessionListener as AppHelper2).foregroundAct.finish()
                }
                UpLiveActivity.startUpLiveFull(
                    AppState.getContext(),
                    null,
                    16,
                    1,
                    false,
                    0,
                    data?.challengerVid,
                    data?.challengerUid,
                )
                reset()
            } else {
                // A non-accept answer on the team path is only posted as a message; it does not
                // reset the state here.
                val msg = BrabeZaInviteOptMessage(
                    "",
                    data?.challengerUid,
                    type,
                    if (reject) 1 else 2,
                    "",
                    ResultRouter.POST_TO_DATA,
                )
                HttpManager.getInstance().sendMessage(msg)
            }
        } else {
            val notice = ChallengeNoticeRequest(
                AccountManager2.INSTANCE.getUserId(),
                data?.challengerUid,
                data?.challengerVid,
                type,
                data?.source,
                if (reject) 1 else 0,
            )
            notice.setCallback(CallbackRouter(data, 4))
            HttpManager.getInstance().sendMessage(notice)
        }
    }

    /**
     * Builds the dialog on the current foreground activity, with this object as listener and the
     * current inviteActive value. Source 1 and source 2 each report a different click stat.
     */
    fun showInviteDialog(data: RendaBexDissmissData?) {
        val activity: Activity = (AppState.sessionListener as AppHelper2).foregroundAct
        inviteController = PkCancelDialog(
            activity,
            data?.userData,
            this,
            data?.type,
            data?.source,
            false,
            inviteActive,
        )
        inviteController?.showDialog()

        if (data?.source == 1) {
            ChatReportStats.reportSingleClick(14, 0, "", 0)
        } else if (data?.source == 2) {
            ChatReportStats.reportSingleClick(43, 0, "", 0)
        }
    }

    fun onEventMainThread(message: BrabeZaCreateTeamInviteMessage?) {
        if (message == null) {
            return
        }
        // Only one invite dialog at a time: a team invite that arrives while one is showing is
        // ignored, and no response is sent.
        if (inviteController?.isDialogShowing() == true) {
            return
        }
        KewlLiveLogger.log("RendaBexDissmissLiveControl:BrabeZaCreateTeamInviteMessage   $message")
        val dismiss = RendaBexDissmissData().apply {
            challengerUid = message.getSuid()
            challengerVid = message.getSvid()
            pkUid = message.getRuid()
            source = 1
            time = 60L
            userData = RendaBexUserData().apply {
                uid = message.getSuid()
                nickname = message.getSname()
                sex = message.getSsex().toString()
                headUrl = message.getSface()
                level = message.getSlevel()
                anchorLevel = message.getSanchorlevel()
                isFollowed = message.getSfollow()
            }
            type = 1
            sdkType = 3
            // Multiplying by 1000 gives the milliseconds that shouldShowDismiss compares against
            // the clock.
            time = message.getTimestamp() * 1000L
        }
        inviteActive = true
        if (shouldShowDismiss(dismiss)) {
            pendingData = dismiss
            if (dismiss.type == 1) {
                showInviteDialog(dismiss)
                val listener = SessionManager()
                // Any earlier countdown is cancelled before the new 60 second timer, which ticks
                // every second, replaces it.
                cancelCountdown()
                countdownTimer = CountDownTimer2(60_000L, 1000L)
                countdownTimer?.listener = listener
                countdownTimer?.start()
            } else {
                inviteController?.dismiss()
                ToastUtils.showResource(
                    AppState.getContext(),
                    R.string.pk_game_dissmiss_inviter_cancel_tip,
                    0,
                )
            }
        }
    }

    fun onEventMainThread(content: RendaBexDissmissLiveContent?) {
        if (content == null || content.mRendaBexDissmissData == null) {
            return
        }
        KewlLiveLogger.log("RendaBexDissmissLiveControl:RendaBexDissmissLiveContent   $content")
        "RendaBexDissmissLiveContent  $content"
        // This path answers through ChallengeNoticeRequest, so inviteActive is cleared before the
        // gate and the dialog read it.
        inviteActive = false
        val data = content.mRendaBexDissmissData
        if (shouldShowDismiss(data!!)) {
            val dismissData = content.mRendaBexDissmissData
            pendingData = dismissData
            if (dismissData?.type == 1) {
                showInviteDialog(dismissData)
                val listener = SessionManager()
                cancelCountdown()
                countdownTimer = CountDownTimer2(60_000L, 1000L)
                countdownTimer?.listener = listener
                countdownTimer?.start()
            } else {
                // Any type other than 1 dismisses the current dialog and shows the cancel tip
                // instead.
                inviteController?.dismiss()
                ToastUtils.showResource(
                    AppState.getContext(),
                    R.string.pk_game_dissmiss_inviter_cancel_tip,
                    0,
                )
            }
        }
    }
}
