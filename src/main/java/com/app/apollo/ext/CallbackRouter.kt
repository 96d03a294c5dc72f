/*
 * Adapts one object to several callback interfaces and routes each call by the integer kind fixed
 * at construction, casting target to whatever type that kind expects. Request results arrive
 * through onResult, which for most kinds only hands resultCode and data to the target's own
 * Handler, as a posted task or a sent Message, so the work continues later on that handler's
 * thread. A few kinds act directly instead, updating a cached host config, preferences, account
 * fields, a style cache or the IM server pool. onCreate and onClick use kind as a plain number, a
 * title argument and an attribute id, rather than as a selector. Callers must pair each kind with
 * the matching target type, or the cast throws ClassCastException.
 */
package com.app.apollo.ext

import com.app.letter.view.emoji.AccountValueRequester
import app.anchor.AnchorDialogController
import app.anchor.DeferredAction
import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.browser.trusted.d_2
import app.api.BaseApiRequest
import app.jsbridge.AppHelper
import app.jsbridge.StatReporter
import app.live.userlist.IntRange2
import app.guild.BroadcasterPresenter
import app.api.ResultCallback
import ui.click.ClickDispatcher
import com.app.apollo.ext.ui.liveroom.presenter.TaskUpLivePresenter
import com.app.apollo.ext.ui.liveroom.presenter.TaskWatchLivePresenter
import com.app.common.util.NetworkUtil
import com.app.compelete.data.LMBottomDialogOneButton
import com.app.game.monsterfighting.MonsterFightingFragment
import com.app.game.pk.rendabex.PKHostControl
import com.app.game.pk.rendabex.data.RendaBexDissmissData
import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog
import com.app.http.check.HostCheckActivity
import com.app.http.check.HostChecker
import com.app.legion.fragment.LegionInviteFragment
import com.app.legion.fragment.LegionShareFragment
import com.app.live.activity.VideoListActivity
import com.app.live.boost.uplive.UpLiveBeamBoostManager
import com.app.livesdk.R
import com.app.nft.NFTActivity
import com.app.nft.view.LMWalletQRCodeFra
import com.app.user.AboutActivity
import com.app.user.account.AccountManager2
import com.app.user.account.EditAttribActivity
import com.app.user.account.TagAct
import com.app.user.dialog.DialogSdkUtil
import com.lorbenix.lmdialogcomponent.LMDialogItem
import com.ralviria.recordlib.service.util.KewlLiveLogger
import com.torrovex.video.chat.activity.ChatFraBase
import com.torrovex.video.chat.activity.IMStateMachine
import com.torrovex.video.chat.bonus.BonusSettingDialog
import com.torrovex.video.chat.guide.GuideManager
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter
import app.guild.DialogButtonClickListener
import app.bag.ProductEffectManager
import app.bag.request.ChatBubbleRequest
import app.hostcheck.HostCheckConfig
import app.hostcheck.HostCheckManager
import app.hostcheck.HostListUpdater
import imconfig.ImServerPool
import imserver.ImServerParser
import java.util.Objects
import app.legion.api.TaskReadyRequest
import loader.ContentLoader
import app.logging.MainHandler
import app.listener2.MonsterUpdateRunnable
import app.listener2.SubVolumeRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pk.obnelia.RendaBexManager
import pk.obnelia.PkMainThreadTask
import pk.obnelia.ResultTask
import app.nortalio.MatchSession
import app.util2.PrefsStore
import app.resources.ResourceProvider
import app.group.request.RemoveUidInRoomRequest
import text.TextHelper
import actions.TaskDispatcher
import app.net.request.IpInfoRequest
import app.tenor.TenorTrendingRequest
import app.guild2.GuildChannelCountdownPresenter
import guild.NextLiveInfo

/**
 * 回调路由器.
 * Routes dialog and request callbacks to [target]; [kind] selects the behaviour.
 */
class CallbackRouter : ResultCallback<Any>, LMBottomDialogOneButton.OnDialogButtonListener, LMDialogItem.OnDialogCreateListener, PKHostControl.HostControlListener {
    /**
     * Values 0 to 28 each have their own branch in onResult, and any other value, including
     * negatives, falls to the TreasurePendantPresenter branch.
     */
    @JvmField val kind: Int
    /**
     * Holds no fixed type; each method casts it to the type its branch needs, so one field serves
     * every callback kind.
     */
    @JvmField val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Typed as ActionListener for the dialog path, where onCreate casts target back to that
     * interface.
     */
    constructor(kind: Int, target: DialogSdkUtil.ActionListener) {
        this.kind = kind
        this.target = target
    }

    /**
     * Most branches that inspect resultCode treat 1 as success; branch 24 acts only on 2, and
     * several branches forward the code unchecked.
     */
    override fun onResult(resultCode: Int, data: Any?) {
        when (kind) {
            // Kind 0 leaves all handling to TaskSystem, passing target as a FetchCallBack.
            0 -> TaskSystem.handleFetchResponse(target as FetchCallBack, resultCode, data)
            1 -> (target as TaskUpLivePresenter).onAnchorAssistanceFetched(resultCode, data)
            2 -> (target as TaskWatchLivePresenter).onAssistanceTaskResult(resultCode, data)
            3 -> reportMonsterFighting(resultCode, data)
            4 -> {
                val dismissData = target as RendaBexDissmissData
                // Posting rather than calling means the dismiss data is handled later on
                // RendaBexManager's handler thread, not on the thread that delivered the result.
                RendaBexManager.mainHandler.post(ResultTask(resultCode, data, dismissData, 0))
            }
            5 -> postHostReadyResult(target as RendaBexHostReadyDialog, resultCode, data)
            6 -> {
                val session = target as MatchSession
                session.handler.post(ResultTask(session, resultCode, data, 4))
            }
            7 -> {
                val activity = target as HostCheckActivity
                activity.showLog("fetchCheckList-checkHostUrl reuslt: $resultCode")
                // Success needs both resultCode 1 and a HostCheckConfig; any other reply takes the
                // fallback path below.
                if (resultCode == 1 && data != null && data is HostCheckConfig) {
                    activity.startCheckList(data.hosts)
                } else {
                    HostChecker.getContext()
                    // Offline, the fallback is only logged, so no second fetch is started without
                    // a network.
                    if (!NetworkUtil.isNetworkConnected()) {
                        activity.showLog("Network unavailable!!!")
                    } else {
                        activity.showLog("fetchCheckList-checkHostUrl fail!! use HostCheckManager.fetchCheckList")
                        // A finishing activity gets no retry, so no new HostListUpdater is created
                        // for an activity that is closing.
                        if (!activity.isFinishing) {
                            HostCheckManager.fetchCheckList(HostListUpdater(activity))
                        }
                    }
                }
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val block = target as (HostCheckConfig) -> Unit
                HostChecker.logDebug("host-check", "HostCheckManager checkList $resultCode")
                // Only the first valid config is kept and handed to the block.
                if (resultCode == 1 && data != null && data is HostCheckConfig && HostCheckManager.cachedList == null) {
                    // The cache is filled before the block runs, so any result arriving afterwards
                    // fails the null check and is dropped.
                    HostCheckManager.cachedList = data
                    block.invoke(data)
                }
            }
            9 -> {
                val request = target as BaseApiRequest<*>
                BaseApiRequest.MainThreadHandler.instance.post(ResultTask(request, resultCode, data, 5))
            }
            10 -> {
                val fragment = target as LegionInviteFragment
                // obtainMessage binds the message to the fragment's handler; the fragment must
                // read what 1, resultCode from arg1 and the raw data from obj.
                val msg = fragment.handler.obtainMessage()
                msg.what = 1
                msg.arg1 = resultCode
                msg.obj = data
                fragment.handler.sendMessage(msg)
            }
            11 -> {
                val fragment = target as LegionShareFragment
                MainHandler.post(ResultTask(fragment, resultCode, data, 7))
            }
            12 -> {
                val context = target as Context
                // Only a successful TaskReadyResult with status 2 or 3 records the time; other
                // statuses and failed requests leave the stored value unchanged.
                if (resultCode == 1 && data is TaskReadyRequest.TaskReadyResult) {
                    val status = data.status
                    if (status == 2 || status == 3) {
                        val prefs = PrefsStore.getInstance(context)
                        val uid = AccountManager2.INSTANCE.getUserId()
                        val now = System.currentTimeMillis()
                        // The key is per user, e.g. user id 42 stores epoch milliseconds under
                        // 42_legion_last_share_detail_time, so accounts do not share the
                        // timestamp.
                        prefs.putValue(uid + "_legion_last_share_detail_time", now)
                    }
                }
            }
            13 -> {
                val requester = target as AccountValueRequester
                // resultCode is not checked: any TrendingResult is delivered, and when the
                // requester has no callback the items are dropped.
                if (data is TenorTrendingRequest.TrendingResult) {
                    val items = data.items
                    val listener = requester.callback
                    if (listener != null) {
                        listener.onListLoaded(items)
                    }
                }
            }
            14 -> {
                val activity = target as VideoListActivity
                activity.baseHandler.post(ResultTask(activity, resultCode, data, 9))
            }
            15 -> {
                val manager = target as UpLiveBeamBoostManager
                // Only an IntRange2 reply is forwarded to the manager's handler; any other data,
                // failures included, is dropped.
                if (data is IntRange2) {
                    manager.handler.post(d_2(manager, data, 18))
                }
            }
            16 -> {
                val activity = target as NFTActivity
                activity.mainHandler.post(ResultTask(activity, resultCode, data, 11))
            }
            17 -> {
                val fragment = target as LMWalletQRCodeFra
                // data is posted as received, with no check on resultCode or type, so the
                // fragment's task must cope with null and failures.
                fragment.mBaseHandler.post(d_2(fragment, data, 19))
            }
            18 -> {
                val loader = target as ContentLoader
                // On success data must be a String or the cast throws; failures never reach the
                // loader.
                if (resultCode == 1) {
                    loader.onContentLoaded(data as String)
                } else {
                    Objects.toString(data)
                }
            }
            19 -> {
                val activity = target as AboutActivity
                var showTip = false
                // In debug mode the tip is always shown; otherwise it needs resultCode 1, a
                // non-empty ip and a nonzero ipEnabled.
                if (!AppHelper.sDebugEnabled) {
                    if (1 == resultCode && data is IpInfoRequest.IpInfo) {
                        if (!TextUtils.isEmpty(data.ip) && data.ipEnabled != 0) {
                            showTip = true
                        }
                    }
                } else {
                    showTip = true
                }
                if (showTip) {
                    // runOnUiThread runs the task at once when already on the UI thread and posts
                    // it otherwise.
                    activity.runOnUiThread(TaskDispatcher(activity, 3))
                }
            }
            20 -> {
                val activity = target as TagAct
                activity.mainHandler.post(ResultTask(activity, resultCode, data, 13))
            }
            21 -> {
                val controller = target as AnchorDialogController
                // On failure data is the error body, so it is logged as errorMsg together with the
                // target's uid, name and video id.
                KewlLiveLogger.log(
                    "AnchorDialog removeFromRoom, result:$resultCode, errorMsg:$data, uid:${controller.targetUid}" +
                        ", name:${controller.nickname}, videoId:${controller.liveId}"
                )
                if (resultCode == 1) {
                    // An artifact holder's removal spends one of the account artifact's removals.
                    if (controller.isArtifact && data is RemoveUidInRoomRequest.RemoveResult) {
                        val account = AccountManager2.INSTANCE
                        // Negative counts from the server are clamped, e.g. -1 is stored as 0.
                        val count = Math.max(data.artifactRmCount, 0)
                        // The account instance is the lock, so this write is ordered against other
                        // code that syncs on the same object. The account's artifact keeps its
                        // remaining removals (artifact_info's rmcnt) in sortOrder.
                        synchronized(account) {
                            account.connection.sortOrder = count
                        }
                    }
                } else if (data is String) {
                    // Malformed JSON gives an empty status, and the action is still posted with
                    // it.
                    val status = try {
                        JSONObject(data).optString("status")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        ""
                    }
                    controller.mainHandler.post(DeferredAction(status, 0))
                }
            }
            22 -> {
                val manager = target as ProductEffectManager
                if (data is ChatBubbleRequest.ChatBubbleResult) {
                    val effects = data.bubbles
                    // Only the first map of the effect list is kept; an empty or null list resets
                    // styleCache to an empty map instead of keeping the previous one.
                    if (effects != null && effects.size > 0) {
                        manager.styleCache = effects[0]
                    } else {
                        manager.styleCache = HashMap()
                    }
                }
            }
            23 -> {
                val fragment = target as ChatFraBase
                // Unlike the other posted tasks, data is not passed on; only resultCode reaches
                // the fragment.
                fragment.mBaseHandler.post(PkMainThreadTask(fragment, resultCode, 4))
            }
            24 -> {
                val machine = target as IMStateMachine
                // The server list arrives as a JSON array string with resultCode 2; any other code
                // or payload is ignored.
                if (resultCode == 2 && data is String) {
                    try {
                        val array = JSONArray(data)
                        val list = ArrayList<ImServerParser.ImServer>()
                        val length = array.length()
                        for (i in 0 until length) {
                            // optJSONObject gives null for entries that are not objects; entries
                            // that ImServerParser turns into null are skipped, so totalCount
                            // counts only parsed servers.
                            val server = ImServerParser.parse(array.optJSONObject(i))
                            if (server != null) {
                                list.add(server)
                            }
                        }
                        // An array with no usable server leaves the pool and the connection
                        // untouched.
                        if (list.size != 0) {
                            val pool = ImServerPool.Holder.INSTANCE
                            pool.totalCount = list.size
                            if (list.size > 0) {
                                // The first entry is used now, the rest are kept as fallbacks.
                                val first = list[0]
                                list.removeAt(0)
                                // backupServers gets its own copy while pendingServers keeps the
                                // same list object; with three parsed servers, the first is
                                // switched to and both lists hold the other two.
                                pool.backupServers = ArrayList(list)
                                pool.pendingServers = list
                                machine.switchServer(machine.currentConnection, first.host)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception here is only printed, leaving the pool as far as it had
                        // been updated before the failure.
                        e.printStackTrace()
                    }
                }
            }
            25 -> {
                val dialog = target as BonusSettingDialog
                dialog.uiHandler.post(ResultTask(dialog, resultCode, data, 16))
            }
            26 -> {
                val manager = target as GuideManager
                // sendMessage sets the handler as target; the manager's handler must read what 0
                // and unpack the Pair of resultCode and data from obj.
                val msg = Message.obtain()
                msg.what = 0
                msg.obj = Pair.create(resultCode, data)
                manager.handler.sendMessage(msg)
            }
            27 -> {
                val presenter = target as BroadcasterPresenter
                presenter.handler.post(ResultTask(presenter, resultCode, data, 18))
            }
            28 -> {
                val countdown = target as GuildChannelCountdownPresenter
                val countdownHandler = countdown.mainHandler
                // Without a handler the result is dropped and nothing is scheduled.
                if (countdownHandler != null) {
                    // The next live of the union (NextLiveRequest's reply) is scheduled as the
                    // room to switch to, its expire as the delay in seconds; any other result
                    // schedules nothing.
                    countdownHandler.post {
                        if (data is NextLiveInfo) {
                            countdown.scheduleVideo(data.nextVid, null, data.expire.toLong())
                        }
                    }
                }
            }
            else -> {
                // Every kind without its own branch lands here, so a wrong kind fails at this
                // cast.
                val countdown = target as TreasurePendantPresenter
                handleTreasurePendantResult(countdown, resultCode, data)
            }
        }
    }

    /**
     * Closing the one-button dialog needs no action.
     */
    override fun onClose() {
    }

    override fun onCreate(dialog: LMDialogItem, root: View) {
        val listener = target as DialogSdkUtil.ActionListener
        val okTv = root.findViewById<View>(R.id.ok_tv)
        val titleTv = root.findViewById<TextView>(R.id.title_tv)
        val closeView = root.findViewById<View>(R.id.close)
        // kind goes through TextHelper.concat with an empty string and is formatted into
        // brabeza_pk_invite, so here it is a number shown in the title, not a branch selector.
        val title = ResourceProvider.getInstance().getString(R.string.brabeza_pk_invite, TextHelper.concat(kind, ""))
        titleTv.text = title
        // OK forwards to the listener through ClickDispatcher, while the close view is wired to
        // the dialog itself through DialogButtonClickListener.
        okTv.setOnClickListener(ClickDispatcher(listener, 23))
        closeView.setOnClickListener(DialogButtonClickListener(dialog, 0))
    }

    /** Opens the attribute editor for [kind] and reports the click. */
    override fun onClick() {
        val video = target as VideoListActivity
        val attr = kind
        EditAttribActivity.start(video, attr)
        // Attribute 16 reports 15208; every other attribute reports 15210.
        val reportId = if (attr == 16) 15208 else 15210
        StatReporter.reportActivity(reportId)
    }

    /**
     * Success needs resultCode 1 and a SubVolumeResult; anything else posts MonsterUpdateRunnable
     * with 1 instead of 0 and logs the code and data.
     */
    private fun reportMonsterFighting(resultCode: Int, data: Any?) {
        val fragment = target as MonsterFightingFragment
        if (resultCode == 1 && data != null && data is SubVolumeRequest.SubVolumeResult) {
            "扣减血量，结果：$data"
            val result = data
            val currentActId = fragment.monsterInfo?.actId
            // A reply for a different actId, or with resStatus other than 1, is rejected before
            // any state changes, so it cannot overwrite the current monster's values.
            if (!TextUtils.equals(currentActId, result.actId) || result.resStatus?.toInt() != 1) {
                KewlLiveLogger.log(
                    "report monster fighting, the server response is invalid, current actId=" +
                        (fragment.monsterInfo?.actId) + ", response actId=" + result.actId +
                        ", res_status=" + result.resStatus
                )
                return
            }
            result.remainGold?.let { remain ->
                val count = remain.toLong().toInt()
                if (count >= 0) AccountManager2.INSTANCE.setLevelCount(count)
            }
            // The account value is set even if the fragment is gone, but monsterInfo and the UI
            // refresh change only while the fragment is attached and its activity is alive.
            if (fragment.isAdded && fragment.isActivityAlive) {
                result.volumeLeft?.let { left ->
                    fragment.monsterInfo?.volumeLeft = left.toLong()
                }
                result.mStatus?.let { status ->
                    fragment.monsterInfo?.status = status.toInt()
                }
                MainHandler.post(MonsterUpdateRunnable(fragment, 0))
            }
        } else {
            Objects.toString(data)
            MainHandler.post(MonsterUpdateRunnable(fragment, 1))
            KewlLiveLogger.log("report monster fighting, response fail, errorCode=$resultCode, msg=$data")
        }
    }

    companion object {
        /**
         * Uses what 201 with resultCode in arg1 and data in obj, so the presenter's handler must
         * read that layout.
         */
        private fun handleTreasurePendantResult(presenter: TreasurePendantPresenter, resultCode: Int, data: Any?) {
            val msg = presenter.mainHandler.obtainMessage(201)
            msg.arg1 = resultCode
            msg.obj = data
            presenter.mainHandler.sendMessage(msg)
        }

        private fun postHostReadyResult(dialog: RendaBexHostReadyDialog, resultCode: Int, result: Any?) {
            // Runs the result on the dialog's main handler, so the dialog is touched on its own
            // thread rather than the caller's.
            dialog.mainHandler.post(ResultTask(dialog, resultCode, result, 1))
        }
    }
}
