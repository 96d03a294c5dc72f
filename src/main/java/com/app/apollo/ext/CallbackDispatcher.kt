/*
 * Routes many unrelated callback interfaces through one class: each override casts the captured
 * owner and payload to the types its registering site stored there, then does that callback's
 * work. The dialog listeners branch on kind. They either forward the event to the payload listener
 * and then to the LMDialogFragment's proxy listener, or hand owner and payload to a static
 * LMDialogProxy dispatcher. The remaining overrides each serve a single caller: tag selection,
 * rating buttons, preload delivery, badge loading, treasure-box views, ping stats, crash-report
 * scheduling and share-photo attachments. An owner or payload of the wrong type fails with
 * ClassCastException at the cast, so each construction must match the interface it is registered
 * for.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.app.apollo.ext

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.selvavik.MultiActionClickListener
import com.app.apollo.LMEventManager.UpdateCallBack
import com.app.common.http.HttpManager
import com.app.common.webview.CMWebViewStat
import com.app.game.pk.rendabex.ui.NortaLioLayout
import com.app.legion.LegionDecorateWearDialog.WearResultCallback
import com.app.legion.activity.LegionDetailsActivity.Callback2
import com.app.legion.adapter.LegionWarehouseAdapter
import com.app.legionmodel.LegionDecorateModel
import com.app.letter.view.BO.GroupDetailBo
import com.app.letter.view.adapter.GroupInfoAdapter
import com.app.letter.view.adapter.GroupInfoResultCallback
import com.app.live.activity.dialog.UpliveTagDialog
import com.app.live.utils.AppHelper
import com.app.live.utils.ImageUtils.CacheCheckCallback
import com.app.livesdk.R
import com.app.notification.ActivityAct
import com.app.user.World.WorldDataManager
import com.app.user.dialog.DialogSdkUtil
import com.app.user.dialog.RatingDialog
import com.app.user.view.CustomRatingBar.RatingListener
import com.app.view.FlowTagLayout
import com.app.view.FlowTagSelectListener
import com.app.view.LMCommonImageView
import com.app.view.LowMemImageView
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger.OnShakeListener
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.NativeAppCallAttachmentStore
import com.facebook.internal.NativeProtocol
import com.facebook.share.internal.OpenGraphJSONUtility
import com.facebook.share.model.SharePhoto
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.lorbenix.lmdialogcomponent.LMDialogFragment
import com.lorbenix.lmdialogcomponent.LMDialogItem
import com.lorbenix.lmdialogcomponent.LMDialogItem.Extras
import com.lorbenix.lmdialogcomponent.LMDialogItem.OnDialogCancelListener
import com.lorbenix.lmdialogcomponent.LMDialogItem.OnDialogCreateListener
import com.lorbenix.lmdialogcomponent.LMDialogItem.OnDialogDestroyListener
import com.lorbenix.lmdialogcomponent.LMDialogItem.OnDialogDismissListener
import com.lorbenix.lmdialogcomponent.LMDialogItem.OnDialogKeyListener
import com.lorbenix.lmdialogcomponent.LMDialogItem.OnDialogShowListener
import com.lorbenix.lmdialogcomponent.LMDialogProxy
import com.ralviria.recordlib.service.report.GoolgePingConfig
import com.ralviria.recordlib.service.report.PingConfig.GoogleTestCb
import com.torrovex.video.chat.activity.ChatFraBase
import com.torrovex.video.chat.presenter.mixedtreasurebox.MixedTreasureBoxPresenter
import app.config2.UrlConfig
import app.guild.DialogButtonClickListener
import app.dialog4.PrefSaveCallback
import app.group.request.FamilyDeleteRequest
import app.jsbridge.CountDownTimer2
import kotlin.jvm.internal.Ref
import app.legion.ConfirmDialogBuilder.ConfirmCallback
import app.legion.MultiClickListener
import org.json.JSONException
import org.json.JSONObject
import app.rendabex.dialog.PkDeferredTask
import app.preload.PreloadEntry
import app.preload.PreloadListener
import app.storage.MmkvStore
import app.treasure.box.MixedTreasureData
import app.live.request2.TreasureBoxReceiveRequest.ReceiveResult
import world.WorldCallbackRunnable
import java.util.UUID

// Shared callback adapter; [kind] selects which captured owner/payload pair a callback acts on.
class CallbackDispatcher(
    @JvmField
    val owner: Any?,
    @JvmField
    val payload: Any?,
    val kind: Int
) : UpdateCallBack, CacheCheckCallback,
    Callback2, WearResultCallback<LegionDecorateModel>, ConfirmCallback, FlowTagSelectListener,
    PreloadListener,
    OnDialogDestroyListener, RatingListener, GoogleTestCb, OnShakeListener,
    OpenGraphJSONUtility.PhotoJSONProcessor, CriticalSection<Any?>, TransportScheduleCallback,
    OnDialogCancelListener, OnDialogDismissListener, OnDialogShowListener, OnDialogKeyListener,
    Extras, OnDialogCreateListener {

    /**
     * The data argument is ignored. The adapter's wearCallback receives the model captured in
     * payload together with retCode, and nothing happens when wearCallback is null.
     */
    override fun onResult(data: LegionDecorateModel?, retCode: Long) {
        val adapter = owner as LegionWarehouseAdapter
        val newModel = payload as LegionDecorateModel?
        adapter.wearCallback?.onResult(
            newModel,
            retCode
        )
    }

    override fun onConfirm() {
        // Both casts are non-null, so owner must be a GroupInfoAdapter and payload a
        // GroupDetailBo, or this throws before any request is sent.
        val adapter = owner as GroupInfoAdapter
        val group = payload as GroupDetailBo
        // The delete request is keyed by the group's id (its userInfo stands for the group). The
        // adapter and group travel with the result callback.
        HttpManager.getInstance().sendMessage(
            FamilyDeleteRequest(
                group.userInfo.userId,
                GroupInfoResultCallback(adapter, group)
            )
        )
    }

    // OnDialogShowListener
    override fun onShow(item: LMDialogItem) {
        // For kind 18, the payload listener sees the item first, then the fragment proxy's own
        // show listener is called with the proxy itself; either listener may be null and is then
        // skipped. Every other kind leaves the ordering to LMDialogProxy.dispatchShow.
        when (kind) {
            18 -> {
                val dialog = owner as LMDialogFragment
                val callback = payload as OnDialogShowListener?
                callback?.onShow(item)
                dialog.proxy.mOnShowListener?.onShow(dialog.proxy)
            }
            else -> {
                LMDialogProxy.dispatchShow(owner as LMDialogProxy, payload as OnDialogShowListener?, item)
            }
        }
    }

    // OnDialogCancelListener
    override fun onCancel(item: LMDialogItem) {
        // Same order as onShow, for kind 15: payload listener first, then the proxy's cancel
        // listener receiving the proxy.
        when (kind) {
            15 -> {
                val dialog = owner as LMDialogFragment
                val callback = payload as OnDialogCancelListener?
                callback?.onCancel(item)
                dialog.proxy.mOnCancelListener?.onCancel(dialog.proxy)
            }
            else -> {
                LMDialogProxy.dispatchCancel(owner as LMDialogProxy, payload as OnDialogCancelListener?, item)
            }
        }
    }

    // OnDialogDismissListener
    override fun onDismiss(item: LMDialogItem) {
        // Same order as onShow, for kind 17: payload listener first, then the proxy's dismiss
        // listener receiving the proxy.
        when (kind) {
            17 -> {
                val dialog = owner as LMDialogFragment
                val callback = payload as OnDialogDismissListener?
                callback?.onDismiss(item)
                dialog.proxy.mOnDismissListener?.onDismiss(dialog.proxy)
            }
            else -> {
                LMDialogProxy.dispatchDismiss(owner as LMDialogProxy, payload as OnDialogDismissListener?, item)
            }
        }
    }

    // FlowTagSelectListener
    override fun onTagsSelected(v: FlowTagLayout?, positions: List<Int?>) {
        // Rebuilds host.pendingTags from the selected positions, in the order given. An empty
        // selection clears the list and puts the finish button, held through the Ref, back into
        // its unselected negative look.
        val host = owner as UpliveTagDialog
        val finishBtnRef = payload as Ref.ObjectRef<TextView?>
        if (positions.isNotEmpty()) {
            host.pendingTags.clear()
            positions.forEach { position ->
                val topicInfo = host.tagList[position!!]
                // The tag key is a flag marker plus rank. For example, flag 0 with rank 3 gives
                // "1,3", and flag 1 with rank 5 gives "0,5". A null topicInfo falls into the
                // second branch and gives "0,null".
                val showTagValue =
                    if (topicInfo?.flag == 0) "1" + ',' + topicInfo.rank else "0" + ',' + topicInfo?.rank
                // The topic dialog is only considered for tags carrying both a subtitle and a
                // link.
                if (!TextUtils.isEmpty(topicInfo?.subtitle) && !TextUtils.isEmpty(topicInfo?.linkUrl)) {
                    val store = MmkvStore.getDefaultStore()
                    val key = "label_sub_lgbt_dialgo,$showTagValue"
                    // The stored value is keyed per tag by the fixed prefix, a comma and
                    // showTagValue, and it defaults to 0 when absent.
                    val showTopicDialogFlag = store.getInt(key, 0)
                    // Only bit 1 is tested. Stored values 0 or 2 let the dialog show, while 1 or 3
                    // suppress it. PrefSaveCallback gets the store, key and current value so the
                    // dialog can write back.
                    if ((showTopicDialogFlag and 1) != 1) {
                        val title = topicInfo?.subtitle
                        val iconUrl = topicInfo?.coverUrl
                        val link = topicInfo?.linkUrl
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(link)) {
                            val dialog = DialogSdkUtil.showTopicDialog(
                                host.mContext,
                                title,
                                iconUrl,
                                link,
                                PrefSaveCallback(store, key, showTopicDialogFlag, 0)
                            )
                            // The dialog is shown only if the helper returned one that is not
                            // already showing.
                            if (dialog != null && !dialog.isShowing) {
                                dialog.show()
                            }
                        }
                    }
                }
                // The tag is added whether or not a dialog was shown, so pendingTags always holds
                // one entry per selected position.
                host.pendingTags.add(topicInfo)
            }
            // The element may be null if the button was never assigned; then the styling is
            // skipped.
            finishBtnRef.element?.setSelected(true)
            finishBtnRef.element?.setBackgroundResource(R.drawable.bg_rating_positive_btn)
        } else {
            host.pendingTags.clear()
            finishBtnRef.element?.setSelected(false)
            finishBtnRef.element?.setBackgroundResource(R.drawable.bg_rating_negative_btn)
        }
    }

    // OnDialogKeyListener
    override fun onKey(item: LMDialogItem, keyCode: Int, event: KeyEvent?): Boolean {
        // For kind 19, the payload listener can consume the key. If it returns true, the proxy's
        // key listener is never called.
        when (kind) {
            19 -> {
                val dialog = owner as LMDialogFragment
                val callback = payload as OnDialogKeyListener?
                val r1 = callback?.onKey(item, keyCode, event)
                if (r1 == true) return true
                // A null proxy listener yields null, which counts as not handled and returns
                // false.
                val r2 = dialog.proxy.mOnKeyListener?.onKey(dialog.proxy, keyCode, event)
                return r2 == true
            }
            else -> {
                return LMDialogProxy.dispatchKey(
                    owner as LMDialogProxy,
                    payload as OnDialogKeyListener?,
                    item,
                    keyCode,
                    event
                )
            }
        }
    }

    // PreloadListener
    override fun onLoaded(entry: PreloadEntry?) {
        // Work is done only when both the entry and the handler exist; otherwise the load result
        // is dropped.
        val manager = owner as WorldDataManager
        val handler = payload as Handler?
        if (entry != null && handler != null) {
            // Posting moves delivery to the handler's thread rather than running it on the
            // caller's thread.
            handler.post(WorldCallbackRunnable(manager, entry, 1))
        }
    }

    // OnDialogDestroyListener
    override fun onDestroy2(item: LMDialogItem) {
        // Kind 16 calls the payload destroy listener, then the proxy's dismiss listener with the
        // proxy. Kind 7 tears down a countdown held in a one-slot array. Other kinds go to
        // LMDialogProxy.dispatchDestroy.
        when (kind) {
            16 -> {
                val dialog = owner as LMDialogFragment
                val callback = payload as OnDialogDestroyListener?
                callback?.onDestroy2(item)
                dialog.proxy.mOnDismissListener?.onDismiss(dialog.proxy)
            }
            7 -> {
                // The array acts as a shared mutable holder, so clearing slot 0 here is seen by
                // whoever else holds the array.
                val widgetArray = owner as Array<CountDownTimer2?>
                val context = payload as Context?
                widgetArray[0]?.apply {
                    // The listener is cleared before cancel, and the slot is then nulled, so a
                    // later destroy finds no timer in the slot.
                    listener = null
                    cancel()
                }
                widgetArray[0] = null
                // The hosting screen is finished only when the context is an ActivityAct; any
                // other or null context is left alone.
                if (context is ActivityAct) {
                    context.finish()
                }
            }
            else -> {
                LMDialogProxy.dispatchDestroy(owner as LMDialogProxy, payload as OnDialogDestroyListener?, item)
            }
        }
    }

    // ImageUtils.CacheCheckCallback
    override fun onCacheChecked(result: Boolean) {
        // The image view is touched only on the main thread. Off the main thread, the same host,
        // url and result are handed to PkDeferredTask on the host's main handler.
        val host = owner as NortaLioLayout
        val badgeUrl = payload as String?
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (result) {
                // A cached badge is displayed from payload's url. A miss shows the built-in
                // grading drawable with an empty url instead.
                host.gradingIcon.displayImage(badgeUrl, 0, null, false)
            } else {
                host.gradingIcon.displayImage(
                    "",
                    R.drawable.rank_pk_grading_icon,
                    null,
                    false
                )
            }
        } else {
            host.mainHandler.post(PkDeferredTask(host, badgeUrl, result, 0))
        }
    }

    /**
     * Called with the current star value. It stores the value on the dialog and picks the positive
     * button's label from the feedback star list in payload.
     */
    override fun updateRatingButton(starCount: Float) {
        val dialog = owner as RatingDialog
        val feedbacks = payload as List<Int>
        dialog.rating = starCount
        // The button is only ever enabled here, never disabled, so returning to 0 stars leaves it
        // enabled.
        if (starCount > 0) {
            dialog.positiveButton.isEnabled = true
        }
        // The star value is truncated before lookup. For example, 3.5 becomes 3, and if feedbacks
        // holds 3 the button reads as feedback; otherwise it reads as rate.
        if (feedbacks.contains(starCount.toInt())) {
            dialog.positiveButton.setText(com.app.live.uicommon.R.string.rating_positive_feedback)
        } else {
            dialog.positiveButton.setText(com.app.live.uicommon.R.string.rating_positive_rate)
        }
    }

    /**
     * Kind 20 passes the focus change first to the payload, which is cast to CallbackDispatcher
     * and may be null, then to the proxy's onWindowFocusChanged. Other kinds go to
     * LMDialogProxy.dispatchWindowFocus.
     */
    fun onFocusChanged(hasFocus: Boolean) {
        when (kind) {
            20 -> {
                val dialog = owner as LMDialogFragment
                val callback = payload as Extras?
                (callback as CallbackDispatcher?)?.onFocusChanged(hasFocus)
                dialog.proxy.onWindowFocusChanged(hasFocus)
            }
            else -> {
                LMDialogProxy.dispatchWindowFocus(owner as LMDialogProxy, payload as Extras?, hasFocus)
            }
        }
    }

    // OnDialogCreateListener
    override fun onCreate(item: LMDialogItem, root: View) {
        // Kind 21 forwards creation to LMDialogProxy. Kind 28 binds the treasure-box offer view
        // from MixedTreasureData. Any other kind binds the claim-result view from a ReceiveResult.
        // All of them find their views by id under root.
        when (kind) {
            21 -> {
                LMDialogProxy.dispatchCreate(
                    owner as LMDialogProxy,
                    payload as OnDialogCreateListener?,
                    item,
                    root
                )
            }
            28 -> {
                val host = owner as MixedTreasureBoxPresenter
                val data = payload as MixedTreasureData
                val boxCloseIv: LowMemImageView = root.findViewById(R.id.box_close_iv)
                val boxSendTv: TextView = root.findViewById(R.id.box_send_tv)
                val upHeadIv: LMCommonImageView = root.findViewById(R.id.up_head_iv)
                val upNameTv: TextView = root.findViewById(R.id.up_name_tv)
                val boxDescTv: TextView = root.findViewById(R.id.box_content_tv)
                upHeadIv.loadImageWithCallback(
                    host.host.getRoomId(),
                    R.drawable.default_round_img,
                    null
                )
                // Both treasure branches cast the presenter's host to ChatFraBase, which fails if
                // the host is any other type.
                upNameTv.text = (host.host as ChatFraBase).pageUrl
                // The close button is bound to the dialog item and the send button to presenter,
                // item and data, so the click handlers can act on this dialog.
                boxCloseIv.setOnClickListener(DialogButtonClickListener(item, 12))
                boxSendTv.setOnClickListener(
                    MultiClickListener(
                        host, item, data, 6
                    )
                )
                boxDescTv.text = data.desc
            }
            else -> {
                val host = owner as MixedTreasureBoxPresenter
                val result = payload as ReceiveResult
                val boxCloseIv: LowMemImageView = root.findViewById(R.id.box_close_iv)
                val upHeadIv: LMCommonImageView = root.findViewById(R.id.up_head_iv)
                val upNameTv: TextView = root.findViewById(R.id.up_name_tv)
                val boxGiftLl: LinearLayoutCompat = root.findViewById(R.id.box_gift_ll)
                val boxGiftIv: LMCommonImageView = root.findViewById(R.id.box_gift_iv)
                val boxGiftCountTv: TextView = root.findViewById(R.id.box_gift_count_tv)
                val boxOkTv: TextView = root.findViewById(R.id.box_empty_tv)
                val boxSureTv: TextView = root.findViewById(R.id.box_ok_tv)
                val bottomRl: ConstraintLayout = root.findViewById(R.id.bottom_parent_cl)

                // A successful claim shows the gift image and its count and hides the empty text.
                // A failed claim shows the empty text and hides both the gift row and the bottom
                // panel.
                if (result.success) {
                    boxGiftLl.visibility = View.VISIBLE
                    boxOkTv.visibility = View.GONE
                    boxGiftIv.loadImageWithCallback(result.image, -1, null)
                    boxGiftCountTv.text = result.count.toString()
                } else {
                    boxGiftLl.visibility = View.GONE
                    boxOkTv.visibility = View.VISIBLE
                    bottomRl.visibility = View.GONE
                }
                upHeadIv.loadImageWithCallback(
                    host.host.getRoomId(),
                    R.drawable.default_round_img,
                    null
                )
                upNameTv.text = (host.host as ChatFraBase).pageUrl
                boxCloseIv.setOnClickListener(DialogButtonClickListener(item, 13))
                boxSureTv.setOnClickListener(DialogButtonClickListener(item, 14))


                // boxResult part click event
                val targetResult = UrlConfig.hostUrl() + result.targetUrl
                // The result content and the record list are two panels in the same root. The back
                // button and the list text switch between them through the presenter.
                val rseultCl: ConstraintLayout = root.findViewById(R.id.box_rseult_content_cl)
                val recordCl: ConstraintLayout = root.findViewById(R.id.box_rseult_record_cl)
                val boxListTv: TextView = root.findViewById(R.id.box_result_list_tv)
                val boxBackIv: LowMemImageView = root.findViewById(R.id.box_record_back_iv)

                // The list text also gets targetResult, which is the configured host url followed
                // by the result's relative targetUrl.
                boxBackIv.setOnClickListener(MultiClickListener(host, rseultCl, recordCl, 7))
                boxListTv.setOnClickListener(
                    MultiActionClickListener(
                        host,
                        targetResult,
                        rseultCl,
                        recordCl,
                        3
                    )
                )
            }
        }

    }

    /**
     * Fills ping stats on the web view record: ping is 1 when reachable and 2 otherwise. netChange
     * is set to 2 only if the network changed between the config's start and end timestamps, and
     * is left unchanged otherwise.
     */
    override fun onResult(isReachable: Boolean) {
        val googleConfig = owner as GoolgePingConfig
        val callback = payload as CMWebViewStat
        if (AppHelper.isNetworkChangedDuring(
                "www.google.com",
                googleConfig.startTs,
                googleConfig.endTs
            )
        ) {
            callback.netChange = 2
        }
        callback.ping = if (isReachable) 1 else 2
    }

    /**
     * Forwards success to TaskSystem with owner as the Converter and payload as the FetchCallBack;
     * both casts are non-null.
     */
    override fun complete() {
        TaskSystem.notifyFetchSucceeded(owner as Converter, payload as FetchCallBack)
    }

    override fun execute(): Any? {
        // Kind 12 is the uploaded events' success record, every other kind the dropped-event
        // counts per log source; the library's Uploader runs both steps itself (its eventStore and
        // clientHealthMetricsStore are private and have no public call), so nothing is done here.
        when (kind) {
            12 -> {
                return null
            }
            else -> {
                return null
            }
        }
    }

    /**
     * The crash report sender's schedule callback: a failed send fails the task with its exception,
     * otherwise the task completes with the captured report.
     */
    override fun onSchedule(e: Exception?) {
        val source = owner as TaskCompletionSource<CrashlyticsReportWithSessionId>
        // trySetException and trySetResult do not throw if the task has already completed; a
        // second outcome is simply ignored.
        if (e != null) {
            source.trySetException(e)
            return
        }
        // The report is cast as nullable, so a null payload completes the task with a null result.
        source.trySetResult(payload as CrashlyticsReportWithSessionId?)
    }

    /**
     * The codeless shake listener: a shake checks the codeless session of app id payload when the
     * app settings enable codeless events and the SDK has codeless setup on.
     */
    override fun onShake() {
        val appSettings = owner as FetchedAppSettings?
        val codelessEventsEnabled = appSettings != null && appSettings.codelessEventsEnabled
        // Both gates must pass. Null app settings count as disabled, so no session check runs.
        if (codelessEventsEnabled && FacebookSdk.getCodelessSetupEnabled()) {
            CodelessManager.checkCodelessSession(payload as String?)
        }
    }

    /**
     * The Open Graph share's photo processor: each photo becomes an attachment of call owner (its
     * bitmap, else its image url), joins the attachment list payload and is sent as the
     * attachment's url; a photo with neither gives null. The same UUID and attachment list are
     * reused for every photo processed by this dispatcher.
     */
    override fun toJSONObject(photo: SharePhoto?): JSONObject? {
        val callId = owner as UUID
        val bitmap = photo?.bitmap
        val imageUrl = photo?.imageUrl
        val attachment = when {
            bitmap != null -> NativeAppCallAttachmentStore.createAttachment(callId, bitmap)
            imageUrl != null -> NativeAppCallAttachmentStore.createAttachment(callId, imageUrl)
            else -> null
        } ?: return null
        (payload as ArrayList<NativeAppCallAttachmentStore.Attachment>).add(attachment)
        try {
            val json = JSONObject()
            json.put(NativeProtocol.IMAGE_URL_KEY, attachment.attachmentUrl)
            // photo cannot be null at this point, because a null photo leaves attachment null and
            // returns earlier.
            if (photo!!.userGenerated) {
                json.put(NativeProtocol.IMAGE_USER_GENERATED_KEY, true)
            }
            return json
        } catch (e: JSONException) {
            // A JSON failure surfaces as a FacebookException, after the attachment has already
            // been added to the list.
            throw FacebookException("Unable to attach images", e)
        }
    }
}
