/*
 * Routes clicks for many unrelated screens through one View.OnClickListener: viewType picks the
 * branch, and target is cast to the type that branch expects. A viewType paired with the wrong
 * target kind throws ClassCastException at click time, not at construction. Most branches forward
 * to a method of the target or of a listener it holds, often through a further cast. Any viewType
 * with no branch of its own, such as 29 or a negative value, treats target as a FeedbackActivity
 * and finishes it.
 */
package ui.click

import android.view.View
import app.context.AppState
import app.config2.UrlConfig
import app.live.ui.EditDialogCallback
import app.jsbridge.StatReporter
import label.LabelSwitchCallback
import app.listener2.MonsterEntryManager
import app.util2.PrefsStore
import app.rating.RatingPanel
import tip.TipPopup
import app.ui.toast.ToastUtils
import velderex.WeaponDialogCallback
import com.app.dynamic.view.adapter.DynamicTopicSearchAdapeter
import com.app.follow.adapter.DynamicTopicAdapter
import com.app.follow.adapter.VideoDynamicTopicAdapter
import com.app.game.pk.rendabex.ui.RendaBexFullScrrenView
import com.app.game.pk.rendabex.ui.RendaBexRecommendAdapter
import com.app.game.pk.rendabex.ui.RendaBexRecommentView
import com.app.game.pk.rendabex.ui.PkReadyCallback
import com.app.homepage.diaglog.SeyHiDialog
import com.app.homepage.view.card.VideoLabelLastCard
import com.app.letter.view.activity.ChatBoxActivity
import com.app.letter.view.dialog.LetterChatBoxGuideDialog
import com.app.letter.view.dialog.LetterChatBoxRemindDialog
import com.app.live.Fragment.MyAttributeAdapter
import com.app.live.activity.NormalSettingActivity
import com.app.live.activity.dialog.UpliveTagDialog
import com.app.live.activity.fragment.DymanicMultiVcallPrepareSelectAdapter
import com.app.live.activity.fragment.UpLivePrepareFragment
import com.app.live.activity.fragment.UpLivePrepareFragment.TagSelectCallback
import com.app.live.activity.privacy.PrivacyListAct
import com.app.live.activity.privacy.PrivacySettingAct
import com.app.live.audio.view.AudioHostBottomDialog
import com.app.live.boost.uplive.UpLiveBeamBoostManager
import com.app.live.uicommon.R
import com.app.live.utils.CommonsSDK
import com.app.notification.ActivityAct
import com.app.user.AnchorBannerAdapter
import com.app.user.account.AccountManager2
import com.app.user.account.EditAttribActivity
import com.app.user.account.person.LMEmotionDialog
import com.app.user.dialog.DialogSdkUtil
import com.app.user.dialog.DialogUtils
import com.app.user.lable.LabelMainFragment
import com.app.user.lable.LabelSubCommonFragment
import com.app.user.lable.adapter.LabelSubCommonAdapter
import com.app.user.support.FeedbackActivity
import app.login.check.CheckLoginManager
import com.torrovex.video.chat.activity.AudioHostBottomListener
import com.torrovex.video.chat.activity.ChatFraBase
import com.torrovex.video.chat.view.BackKeyListener

/**
 * target is held strongly for the listener's lifetime, and viewType never changes after
 * construction.
 */
class ClickDispatcher(private val target: Any?, private val viewType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (viewType) {
            0 -> (target as DynamicTopicSearchAdapeter.ViewHoder).onClick(view)
            1 -> (target as DynamicTopicAdapter.ViewHoder).onClick(view)
            2 -> (target as VideoDynamicTopicAdapter.ViewHoder).onClick(view)
            3 -> {
                val m = target as MonsterEntryManager
                // The clicked view's tag must be an EntryViewHolder; its actId picks the matching
                // controllers.
                val holder = view.tag as MonsterEntryManager.EntryViewHolder
                for (c in m.controllers) {
                    // If a controller, its info or its actId is null, the chain yields null and
                    // the !! throws NullPointerException. The loop has no break, so every matching
                    // controller is handled.
                    val match = c?.info?.actId?.equals(holder.actId)!!
                    //  点击入口 ， 实际根据请求响应的数据判断
                    if (match) {
                        c?.info?.status?.run {
                            // Status 2 or 3 opens the game's H5 page in a web dialog. Status 1
                            // depends on forceRefresh. Any other status, or a null one, does
                            // nothing.
                            when (this) {
                                2, 3 -> {
                                    m.listener?.let {
                                        ((it as WeaponDialogCallback).presenter.chatHost as ChatFraBase).showWebDialog(
                                            c?.info?.gameConfig?.h5Url,
                                            null,
                                            true,
                                            false
                                        )
                                    }
                                }
                                1 -> {
                                    if (m.forceRefresh) {
                                        //强制刷新
                                        m.listener?.let {
                                            (it as WeaponDialogCallback).presenter.loadingDialog?.let {
                                                if (it.isShowing) it.show()
                                            }
                                        }
                                    } else {
                                        m.listener?.run {
                                            (this as WeaponDialogCallback).showWeaponDialog(c?.info!!)
                                        }
                                        // Set even when listener is null, but only on the branch
                                        // where forceRefresh is false.
                                        m.refreshing = true
                                    }
                                }
                            }
                        }
                    }

                }
            }
            4 -> {
                (target as RendaBexFullScrrenView).run {
                    // Cases 4, 5 and 6 do the same thing: start matching through the
                    // PkReadyCallback dialog, skipped when the listener is null.
                    this.mBattleClickListener?.run {
                        (this as PkReadyCallback).dialog.startMatch()
                    }
                }
            }
            5 -> (target as RendaBexRecommendAdapter).run {
                this.battleClickListener
                    ?.run { (this as PkReadyCallback).dialog.startMatch() }
            }
            6 -> (target as RendaBexRecommentView).mBattleClickListener
                ?.run { (this as PkReadyCallback).dialog.startMatch() }
            7 -> (target as SeyHiDialog).onClick(view)
            // clickListener may be null, so the click is simply dropped then.
            8 -> (target as VideoLabelLastCard).clickListener.run { this?.onClick(view) }
            9 -> (target as ChatBoxActivity)?.finish()
            10 -> (target as LetterChatBoxGuideDialog).dismiss()
            11 -> (target as LetterChatBoxRemindDialog).dismiss()
            12 -> (target as MyAttributeAdapter.PersonalHeadViewHolder)?.run {
                // Opens the rules page under hostUrl in an activity with a title bar.
                ActivityAct.launchWithTitleBar(this.context, UrlConfig.hostUrl() + "/app/h2h-qualifying/dist/rules.html", false)
            }
            13 -> (target as NormalSettingActivity).onClick(view)
            14 -> (target as UpliveTagDialog).run dialog@{
                // Pending tags are applied only when the list is non-empty, but the dialog is
                // dismissed in every case.
                if (this.pendingTags != null && this.pendingTags!!.size > 0) {
                    this.listener?.let {
                        (it as TagSelectCallback)?.run {
                            this@dialog.pendingTags?.let { pending ->
                                if (pending.size > 0) {
                                    if (!this@dialog.multiEnalbe) {
                                        // 单选模式逻辑
                                        outer.topicArrow.text = pending[0].topicName
                                        // topicName keeps the bare name; the fragment adds "#" where it shows it.
                                        outer.topicName = pending[0].topicName
                                        // String concatenation turns the numeric topicType into
                                        // text, e.g. 3 becomes "3".
                                        outer.topicId = "" + pending[0].topicType
                                    } else if (this@dialog.multiEnalbe) {
                                        // 多选模式逻辑
                                        outer.selectedTopics?.clear()
                                        outer.extraTopics?.clear()

                                        // 保持选择顺序分配标签
                                        for (i in pending.indices) {
                                            val tag = pending[i]
                                            var isSelected: Boolean = false
                                            // A null or empty otherTopics leaves isSelected false,
                                            // so every pending tag goes to selectedTopics.
                                            // Example: pending [A, B, C] with otherTopics [B]
                                            // gives selectedTopics [A, C] and extraTopics [B].
                                            outer.otherTopics?.run {
                                                isSelected = (this.size > 0
                                                        && outer.otherTopics?.contains(tag) == true)
                                            }
                                            if (isSelected) {
                                                outer.extraTopics?.add(tag)
                                            } else {
                                                outer.selectedTopics?.add(tag)
                                            }
                                        }

                                        // 更新标签显示
                                        outer.refreshTagsView()

                                        // 回调通知
                                        if (outer.callback != null) {
                                            // buildTagInfo returns two entries (the ids and the
                                            // names), which are passed as the two arguments.
                                            val result = outer.buildTagInfo(outer.extraTopics)
                                            // Only extraTopics is passed to buildTagInfo, not
                                            // selectedTopics.
                                            outer.callback!!.onTagsChanged(result[0], result[1])
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                this.dismiss()
            }
            15 -> (target as DymanicMultiVcallPrepareSelectAdapter.ViewHoder).onClick(view)
            16 -> (target as PrivacyListAct).finish()
            17 -> (target as PrivacySettingAct).finish()
            18 -> (target as AudioHostBottomDialog).run {
                this.callback?.run { (this as AudioHostBottomListener).audioUplive.showWishList() }
            }
            19 -> (target as UpLiveBeamBoostManager).run {
                // Removing before posting keeps a single pending hideTipRunnable; repeated clicks
                // restart the 300 ms delay.
                this.handler.removeCallbacks(this.hideTipRunnable)
                this.handler.postDelayed(this.hideTipRunnable, 300)
            }
            20 -> {
                val target = target as AnchorBannerAdapter
                // Opens EditAttribActivity with code 13, then reports stat event 152041.
                EditAttribActivity.start(target.context, 13)
                StatReporter.reportActivity(152041)
            }
            21 -> (target as EditAttribActivity).run {
                // With nftShow 2, closing needs confirmation through a dialog; otherwise the gold
                // switch is turned off at once.
                if (AccountManager2.INSTANCE.getCurrentAccount().nftShow == 2) {
                    this.confirmDialog = DialogUtils.showCommonConfirmDialog(
                        this,
                        R.string.liveme_gold_switch_close_tip,
                        EditDialogCallback(this)
                    )
                    this.confirmDialog.show()
                } else {
                    this.toggleGoldSwitch(false)
                }
            }
            22 -> (target as LMEmotionDialog.EmotionViewHolder).apply {
                if (this.outer.listener != null) {
                    // The dialog is dismissed before the chosen emotion is written to the
                    // activity.
                    this.outer.dismiss()
                    (this.outer.listener as BackKeyListener)?.run {
                        // bindingAdapterPosition must be a valid EmotionType ordinal;
                        // RecyclerView's -1 for no position would throw
                        // ArrayIndexOutOfBoundsException.
                        val type = LMEmotionDialog.EmotionType.values()[this@apply.bindingAdapterPosition]
                        val activity = this.fragmentRef as EditAttribActivity
                        activity?.run {
                            this.markChanged();
                            this.emotionText.setText(type.emotionText)
                            this.emotionIndex = type.emotionIndex
                        }
                    }
                }
            }
            23 -> {
                // A null target is allowed here and makes the click a no-op.
                val actionListener = target as DialogSdkUtil.ActionListener?
                actionListener?.onConfirm()
            }

            24 -> {
                // 点击无操作
                target as TipPopup
            }
            25 -> (target as LabelMainFragment).run {
                // Clicks within 3500 ms of the last one show a toast. The return inside the inline
                // run leaves onClick itself.
                if (CommonsSDK.isRapidClickWithInterval(3500)) {
                    ToastUtils.showResource(this.context, com.app.homepage.R.string.on_click_often, 0);
                    return
                }
                StatReporter.reportActivity(100002)
                // The current state is read and then stored inverted under the user id.
                val isLocationEnabled = PrefsStore.getInstance(AppState.getContext())
                    .isToggleStatusCountryCode(AccountManager2.INSTANCE.getUserId())
                // 点击后状态反过来
                PrefsStore.getInstance(this.context)
                    .setToggleStatusCountryCode(AccountManager2.INSTANCE.getUserId(), !(isLocationEnabled))
                // The stored code follows the old state: currentCode if the toggle was on, dstCode
                // if it was off. Example: on before the click stores currentCode.
                PrefsStore.getInstance(this.context).putString(
                    "toggle_counry_code" + AccountManager2.INSTANCE.getUserId(),
                    if (isLocationEnabled) this.tipInfo.currentCode else this.tipInfo.dstCode
                )
                // The login check runs after the preferences are written, with LabelSwitchCallback
                // wrapping this fragment.
                CheckLoginManager.getInstance().checkLoginStatus(LabelSwitchCallback(this))
            }
            26 -> (target as LabelSubCommonFragment).resetToFirstTab()
            // A null fragment makes the click do nothing.
            27 -> (target as LabelSubCommonAdapter).fragment?.resetToFirstTab()
            28 -> (target as RatingPanel).run {
                // animating is false while the panel is shown (see RatingPanel.hide/show).
                if (!this.animating) {
                    // animating false hides the panel; true shows it.
                    this.hide()
                } else {
                    this.show()
                }
            }
            else -> (target as FeedbackActivity).finish()
        }
    }
}
