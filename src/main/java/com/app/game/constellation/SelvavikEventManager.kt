/*
 * Shows an event view through several stages, driven by event messages. onEventMessage accepts
 * only messages whose vid matches anchorVid. Stage 0 hides the view and removes the type-15 item
 * from stageListener. Stage 1 draws the ranking, diamond and recommended-anchor view, and stage 2
 * draws a background-only extra view. Both show methods record position and status, register the
 * view with stageListener as a type-15 item, and send taps to presenterCallback.
 */
package com.app.game.constellation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import base.app.account.session.UserSession
import actitem.ActItem
import app.callback.DensityUtil
import app.context.AppState
import velderex.VeldeRexCallback
import com.app.livesdk.R
import com.app.view.FrescoImageWarpper
import com.torrovex.video.chat.msgcontent.SelvavikCardMsgContent
import com.torrovex.video.chat.msgcontent.SelvavikEventMsgContent
import com.torrovex.video.chat.presenter.act.VeldeRex

/**
 * 星座活动管理类
 */
class SelvavikEventManager(var anchorVid: String?, var hostUid: String?, var isAnchorMode: Boolean) {

    /**
     * Set by whichever show method ran last, and passed back in by onEventMessage, so
     * message-driven redraws keep the same slot. Both stay 0 until a caller supplies real values.
     */
    var savedPosition: Int = 0
    var savedStatus: Int = 0

    var rootView: View? = null
    var bgImage: FrescoImageWarpper? = null
    var rankingText: TextView? = null

    var anchorLayout: View? = null
    var anchorImage: FrescoImageWarpper? = null
    var anchorName: TextView? = null
    var anchorArrow: View? = null
    var noAnchorTips: TextView? = null

    var bgLayout: View? = null
    var diamondText: TextView? = null

    val mainHandler = Handler(Looper.getMainLooper())

    var visibilityChecker: ConditionCheck? = null
    /**
     * Receives every tap the view handles. While it is null, taps do nothing.
     */
    var presenterCallback: Callback? = null
    /**
     * Only ever used after a cast to VeldeRex.
     */
    var stageListener: VeldeRexCallback? = null

    init {
        // Inflated with no parent, so the view has no layoutParams until it is attached, and the
        // height assignments in the show methods are skipped until then.
        rootView = LayoutInflater.from(AppState.getContext()).inflate(R.layout.selvavik_event_layout, null)
        bgImage = rootView?.findViewById<View>(R.id.selvavik_event_bg) as FrescoImageWarpper?
        bgLayout = rootView?.findViewById(R.id.selvavik_event_layout_bg)
        rankingText = rootView?.findViewById<View>(R.id.conste_ranking_tv) as TextView?
        diamondText = rootView?.findViewById<View>(R.id.conste_diamond_tv) as TextView?
        anchorLayout = rootView?.findViewById(R.id.conste_anchor_layout)
        anchorImage = anchorLayout?.findViewById<View>(R.id.conste_anchor_img) as FrescoImageWarpper?
        anchorName = anchorLayout?.findViewById<View>(R.id.conste_anchor_name) as TextView?
        anchorArrow = anchorLayout?.findViewById(R.id.conste_anchor_arrow)
        noAnchorTips = rootView?.findViewById<View>(R.id.conste_no_anchor_tips) as TextView?
    }

    /**
     * Shows only the background image, hides the ranking and anchor block, and sets the view to
     * 60dp high.
     */
    fun showExtraStage(backgroundImg: String?, h5Url: String?, activityId: String?, position: Int, status: Int) {
        rootView?.visibility = View.VISIBLE
        val view = rootView
        if (view != null) {
            savedPosition = position
            savedStatus = status
            if (stageListener != null) {
                // Registered as type 15, the same type that stage 0 removes with removeItemByType.
                val stageParams = ActItem(view, status, position, 15, activityId)
                (stageListener as VeldeRex).addActItem(stageParams)
            }
        }
        bgImage?.visibility = View.VISIBLE
        bgImage?.displayImage(backgroundImg, R.drawable.selvavik_extra_stage_icon)
        bgLayout?.visibility = View.GONE
        // Replaces any earlier listener, so the most recent h5Url and activityId are the ones
        // opened.
        rootView?.setOnClickListener {
            if (presenterCallback != null) {
                presenterCallback!!.openActivityPage(h5Url, activityId)
            }
        }
        rootView?.layoutParams?.height = DensityUtil.dpToPx(60f).toInt()
    }

    /**
     * Fills in the ranking, the diamond value and either the recommended anchor or a prompt, and
     * sets the view to 96dp high.
     */
    fun refreshStage1View(backgroundImg: String?, ranking: String?, value: Int?,
                          recommendExist: Int?, recommendImg: String?, recommendName: String?, recommendAsk: String?,
                          recommendVid: String?, h5Url: String?, activityId: String?, position: Int, status: Int) {
        val res = AppState.getContext().resources
        rootView?.visibility = View.VISIBLE
        val view = rootView
        if (view != null) {
            savedPosition = position
            savedStatus = status
            if (stageListener != null) {
                val stageParams = ActItem(view, status, position, 15, activityId)
                (stageListener as VeldeRex).addActItem(stageParams)
            }
        }
        bgImage?.displayImage(backgroundImg, R.drawable.selvavik_common_stage_icon)
        bgLayout?.visibility = View.VISIBLE
        rankingText?.text = String.format(res.getString(R.string.selvavik_event_ranking, ranking))
        // A null value clears the text, because the safe call yields null.
        diamondText?.text = value?.toString()
        // Any value other than 1, including null, shows the recommendAsk prompt in place of the
        // anchor row.
        if (recommendExist != 1) {
            anchorLayout?.visibility = View.GONE
            noAnchorTips?.visibility = View.VISIBLE
            noAnchorTips?.text = recommendAsk
        } else {
            anchorLayout?.visibility = View.VISIBLE
            noAnchorTips?.visibility = View.GONE
            anchorImage?.displayImage(recommendImg, 0)
            anchorName?.text = recommendName
            // The arrow appears only when tapping the row would open another user's room.
            if (isOtherUser(recommendVid)) {
                anchorArrow?.visibility = View.VISIBLE
            } else {
                anchorArrow?.visibility = View.GONE
            }
        }
        rootView?.setOnClickListener {
            if (presenterCallback != null) {
                presenterCallback!!.openActivityPage(h5Url, activityId)
            }
        }
        // The listener makes the row consume every tap, so a tap on your own or the host's entry
        // opens nothing, not even the activity page.
        anchorLayout?.setOnClickListener {
            if (isOtherUser(recommendVid)) {
                if (presenterCallback != null) {
                    presenterCallback!!.openRecommendAnchor(h5Url, activityId, recommendVid)
                }
            }
        }
        // consumes the click so it does not reach the root view
        noAnchorTips?.setOnClickListener { }
        rootView?.layoutParams?.height = DensityUtil.dpToPx(96f).toInt()
    }

    /**
     * Returns false in anchor mode. Otherwise it returns true unless vid equals the signed-in uid
     * or hostUid; for example, vid "a" with uid "b" and host "c" gives true.
     */
    fun isOtherUser(vid: String?): Boolean {
        if (isAnchorMode) {
            return false
        }

        return !(TextUtils.equals(vid, UserSession.getInst().getUid()) || TextUtils.equals(vid, hostUid))
    }

    fun onEventMessage(msgContent: SelvavikEventMsgContent) {
        // Messages with an empty vid, or a vid that differs from anchorVid, are dropped. Stage
        // values other than 0, 1 and 2 fall through with no effect.
        if (!TextUtils.isEmpty(msgContent.vid) && TextUtils.equals(msgContent.vid, anchorVid)) {
            when (msgContent.stage) {
                0 -> {
                    rootView?.visibility = View.GONE
                    (stageListener as VeldeRex?)?.removeItemByType(15)
                }
                1 -> this.refreshStage1View(
                    msgContent.background_img,
                    msgContent.ranking,
                    msgContent.value,
                    msgContent.recommend_exist,
                    msgContent.recommend_host_img,
                    msgContent.recommend_host_name,
                    msgContent.recommend_default_text,
                    msgContent.recommend_host_uid,
                    msgContent.h5_url,
                    msgContent.activity_id, savedPosition, savedStatus
                )
                2 -> this.showExtraStage(
                    msgContent.background_img,
                    msgContent.h5_url,
                    msgContent.activity_id,
                    savedPosition, savedStatus
                )
            }
        }
    }

    /**
     * Builds and shows a new dialog on each call.
     */
    fun showCardDialog(mSelvavikCardEventMsgContent: SelvavikCardMsgContent, context: Context) {
        val cardDialog = SelvavikRewardDialog(context, mSelvavikCardEventMsgContent)
        cardDialog.show()
    }

    interface ConditionCheck {
        fun check(): Boolean
    }

    interface Callback {
        /** Opens the event's H5 page (the tap on the event view). */
        fun openActivityPage(h5Url: String?, activityId: String?)

        /** Opens the recommended anchor's room from the anchor row. */
        fun openRecommendAnchor(h5Url: String?, activityId: String?, recommendVid: String?)
    }
}
