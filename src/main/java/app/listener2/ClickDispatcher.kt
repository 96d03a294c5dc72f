/*
 * Handles many unrelated clicks through one View.OnClickListener, picking the behaviour by the
 * integer type and casting ref1 and ref2 to the objects that behaviour needs. Each branch reads
 * state from the adapter, dialog, fragment or activity it was given, then updates it, refreshes a
 * list, shows a dialog or toast, sends a request, posts an event or opens another screen. The
 * casts are not checked against the type code, so a caller must pass the pair that its code
 * expects or the click throws a ClassCastException. Codes 0 through 21 each have a branch, and any
 * other code falls through to the treasure pendant branch.
 */
package app.listener2

import de.greenrobot.event.EventBus
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import com.app.livesdk.R
import app.common.helper.AppHelper
import app.config2.UrlConfig
import app.config3.DeepLinkHandler
import app.context.AppState
import app.dialog3.MemoryDialog
import welvilio.MyWelviLioRequestCallback
import welvilio.WelviLioResponseCallback
import lansavio.WelviLioInfo
import lansavio.JoinWelviLioRequest
import app.gift.RedPacketConfigRequest
import app.hostcheck.HostCheckManager
import app.jsbridge.StatReporter
import app.letter.chat.StatsReporter
import app.live.ui.AnalyticsReporter
import app.model4.SecondaryTag
import app.bonus.SettingCallback
import app.boost.BoostUserInfo
import app.guard.ui.RenewConfirmListener
import app.nft.NftMeta
import app.ui.ResultDialog
import app.ui.toast.ToastUtils
import app.anchor.AdminDialogListener
import com.app.common.http.HttpManager
import com.app.http.check.HostCheckActivity
import com.app.legion.adapter.LegionInviteAdapter
import com.app.legion.fragment.ShareInviteListener
import com.app.legionmodel.LegionInviteModel
import com.app.letter.view.chat.LetterChatAdapter
import app.menu.GameEntranceBase
import com.app.live.activity.LiveVideoPlayerFragment
import com.app.live.activity.UpLiveActivity
import com.app.live.activity.VideoDataInfo
import com.app.live.boost.uplive.BeamBoostMessageAdapter
import com.app.live.utils.CommonsSDK
import com.app.nft.NFTActivity
import com.app.nft.view.LMWalletDialog
import com.app.nft.view.LMWalletListFra
import com.app.nft.view.WalletListAdapter
import com.app.notification.ActivityAct
import com.app.user.account.AccountManager2
import com.app.user.account.AnchorFriend
import com.app.user.account.SessionManager
import com.app.user.account.TagAct
import com.app.user.dialog.DialogSdkUtil
import com.app.user.welvilio.MyWelviLioActivity
import com.app.user.guardin.page.GuardedFragment
import com.app.user.guide.NewGuideFollowAdapter
import com.app.user.tag.TagSaveInfo
import com.app.util.AppActionDispatcher
import com.lorbenix.lmdialogcomponent.LMDialogItem
import com.torrovex.video.chat.activity.ChatFraBase
import com.torrovex.video.chat.bonus.BonusSelectAdapter
import com.torrovex.video.chat.bonus.gold.BoxRewardGoldDialog
import com.torrovex.video.chat.msgcontent.ManagerMsgContent
import com.torrovex.video.chat.pet.PetView
import com.torrovex.video.chat.pet.adapter.PetHorizontalAdapter
import com.torrovex.video.chat.presenter.obvitro.ObviTroPreviousPresenter
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantQueue
import com.torrovex.video.chat.treasurependant.TreasurePendantBoxView
import java.net.MalformedURLException
import java.net.URL
import wallet.WalletManager
import pk.obnelia.PKHeadViewHolder
import treasure.dialog.TreasureDialogController
import app.dialog.bind.MultiCallbackDispatcher
import app.util4.ConfigHelper
import petitem.ListItem
import adapter.SubTagAdapter
import adapter.TagSaveAdapter

/**
 * Generic click dispatcher with a type code and two untyped references.
 */
class ClickDispatcher(val ref1: Any?, val ref2: Any?, val type: Int) : View.OnClickListener {

    /**
     * The banner view becomes ref1 and the activity ref2, the reverse of the parameter order,
     * because branch 7 casts ref1 to View and ref2 to UpLiveActivity.
     */
    constructor(activity: UpLiveActivity, view: View) : this(view, activity, 7)

    /**
     * Only one branch runs per click, and v is used only by branches 20 and 8; the others act on
     * ref1 and ref2 alone.
     */
    override fun onClick(v: View) {
        when (type) {
            // Switch back to the previous room only when an id is recorded, it differs from the
            // current room, the room is not online, and the fragment is not already destroyed or finishing.
            21 -> {
                // ObviTroPreviousPresenter
                val returnPresenter = ref1 as ObviTroPreviousPresenter
                // A null previous id is allowed here because the isEmpty check below treats it
                // like an empty one and skips the switch.
                val previousVid = ref2 as String?
                val frag = returnPresenter.host
                if (frag != null) {
                    val roomId = frag.roomId
                    // The host is read a second time and cast to ChatFraBase to read isOnline, so
                    // this branch needs a ChatFraBase host even though roomId comes from the plain
                    // reference.
                    val online = (returnPresenter.host as ChatFraBase).isOnline
                    if (!TextUtils.isEmpty(previousVid) && !TextUtils.equals(previousVid, roomId) && !online && !returnPresenter.host.isDestroyed2()) {
                        // The info object starts with an empty id; access_vid then sets the
                        // previous room id, and refresh applies it before playback starts.
                        val info = VideoDataInfo("")
                        // For example, with previousVid "A" and the current room "B" while
                        // offline, the info is built for "A" and handed to startPlay from the
                        // host's context.
                        info.proxy.access_vid(previousVid, 2)
                        info.refresh()
                        LiveVideoPlayerFragment.startPlay(returnPresenter.host.context, info, null, null, 0, -1, 0, 0)
                    }
                }
            }
            // The item's fields are passed to updateSelection first; the highlight position is
            // updated afterwards.
            20 -> {
                // PetHorizontalAdapter
                val holder = ref1 as PetHorizontalAdapter.PetDetailContentViewHolder
                // The tapped item carries every field updateSelection needs, so the listener never
                // reads the adapter's list.
                val item = ref2 as ListItem
                val listener = holder.adapter.itemListener
                // Without a listener the highlight does not move either, because the position
                // updates sit inside this check.
                if (listener != null) {
                    // The shrunk icon is the one the backpack preview loads; unlocked 0 is the
                    // dress-up state the backpack refuses to save, level is the count it shows.
                    listener.updateSelection(v, item.id, item.type, item.iconShrink, item.icon, item.unlocked, item.level, item.pay, item.expireSec.toLong())
                    // Type 0 keeps its own selected position, and every other type shares
                    // secondarySelectedPosition, so the two highlights move independently.
                    if (item.type == 0) {
                        val adapter = holder.adapter
                        adapter.selectedPosition = holder.getLayoutPosition()
                        // A full refresh redraws both the newly selected row and the one that
                        // loses its highlight.
                        adapter.notifyDataSetChanged()
                    } else {
                        val adapter = holder.adapter
                        adapter.secondarySelectedPosition = holder.getLayoutPosition()
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            19 -> {
                // PetView -> listener.onClick
                val petView = ref1 as PetView
                // The icon may be null and is passed on as it is; the real listener receives this
                // icon, not the clicked view v.
                val icon = ref2 as ImageView?
                val dragListener = petView.clickCallback
                if (dragListener != null) {
                    // The click callback is assumed to be a MultiCallbackDispatcher, and its
                    // target is the listener that actually handles the tap.
                    val target = dragListener as MultiCallbackDispatcher
                    val realListener = target.target as View.OnClickListener?
                    realListener?.onClick(icon)
                }
            }
            18 -> {
                // BoxRewardGoldDialog.MyPagerAdapter
                val page = ref1 as BoxRewardGoldDialog.MyPagerAdapter
                // Nothing happens unless the dialog has a callback and the tapped page has a
                // message.
                val msg = ref2 as TreasurePendantQueue.TreasureMessage?
                val dialog = page.dialog
                val listener = dialog.callback
                if (listener != null && msg != null) {
                    // The callback must be a TreasureDialogController because the fragment that
                    // shows the toast is reached through its presenter.
                    val callback = listener as TreasureDialogController
                    // The report and toast are skipped for a tap that follows the last one too
                    // quickly.
                    if (!StatsReporter.isFastClick()) {
                        val presenter = callback.presenter
                        // With no fragment attached, both the report and the toast are skipped.
                        if (presenter.fragment != null) {
                            AnalyticsReporter.reportFollowIfLoggedIn(true, 40, msg.icon)
                            presenter.fragment.showToast(msg.icon)
                        }
                    }
                }
            }
            17 -> {
                // BonusSettingDialog
                val selectAdapter = ref1 as BonusSelectAdapter
                // The item stays untyped because each position of the settings callback expects a
                // different class and checks it with is.
                val item = ref2
                val listener = selectAdapter.popup.listener
                if (listener != null) {
                    val callback = listener as SettingCallback
                    // Position 0 is the grab-condition picker; every other position is treated as
                    // the countdown picker.
                    when (callback.position) {
                        0 -> {
                            val dialog = callback.dialog
                            // An item of the wrong class leaves the text and rule unchanged, but
                            // the selector is still dismissed below.
                            if (item is RedPacketConfigRequest.GrabCondition) {
                                dialog.selectModelText.setText(item.desc)
                                dialog.treasureRule = item.grabCondition
                                // Rule 3 shows the password input and hides the gift selector,
                                // rule 2 does the reverse, rules 0 and 1 hide both, and any other
                                // value leaves both layouts as they were.
                                if (dialog.treasureRule == 3) {
                                    if (dialog.passwordLayout != null) dialog.passwordLayout.setVisibility(View.VISIBLE)
                                    if (dialog.giftSelectLayout != null) dialog.giftSelectLayout.setVisibility(View.GONE)
                                } else if (dialog.treasureRule == 2) {
                                    if (dialog.giftSelectLayout != null) dialog.giftSelectLayout.setVisibility(View.VISIBLE)
                                    if (dialog.passwordLayout != null) dialog.passwordLayout.setVisibility(View.GONE)
                                } else if (dialog.treasureRule == 0 || dialog.treasureRule == 1) {
                                    if (dialog.giftSelectLayout != null) dialog.giftSelectLayout.setVisibility(View.GONE)
                                    if (dialog.passwordLayout != null) dialog.passwordLayout.setVisibility(View.GONE)
                                }
                            }
                            dialog.giftSelector.dismiss()
                        }
                        else -> {
                            val dialog = callback.dialog
                            // The countdown's time goes into mTimer, which is the value the dialog
                            // keeps for the chest.
                            if (item is RedPacketConfigRequest.Countdown) {
                                dialog.chestTimeText.setText(item.desc)
                                dialog.mTimer = item.time
                            }
                            // Dismissing after the update means a tap on any row, valid or not,
                            // closes the selector.
                            dialog.giftSelector.dismiss()
                        }
                    }
                }
            }
            16 -> {
                // NewGuideFollowAdapter
                val guideAdapter = ref1 as NewGuideFollowAdapter
                val model = ref2 as AnchorFriend
                // Any value other than 0 becomes 0, so a ship of 2 toggles to 0 and then to 1 on
                // the next tap.
                if (model.ship == 0) model.ship = 1 else model.ship = 0
                // The whole list is redrawn because only the model was changed, not the row's
                // views.
                guideAdapter.notifyDataSetChanged()
            }
            15 -> {
                // GuardedFragment
                val act = ref1 as GuardedFragment
                val uid = ref2 as String
                // The fragment's context is null once it is detached, and then no renew dialog is
                // shown.
                if (act.context != null) {
                    val context = act.context!!
                    // The listener gets both the fragment and the uid, so the confirm action knows
                    // which guarded user to renew.
                    val dialogView = ResultDialog(context, com.app.live.uicommon.R.layout.dialog_renew_confirm, RenewConfirmListener(act, uid))
                    dialogView.show()
                }
            }
            14 -> {
                // MyWelviLioActivity
                val aact = ref1 as MyWelviLioActivity
                val group = ref2 as WelviLioInfo
                // The loading dialog is shown before the request is sent; the response callback
                // built around the activity is what handles the reply.
                aact.showLoadingDialog()
                // The join request uses the group's userID and passes null as its second argument.
                val requestA = JoinWelviLioRequest(group.userID, null, WelviLioResponseCallback(MyWelviLioRequestCallback(aact), 3))
                HttpManager.getInstance().sendMessage(requestA)
            }
            13 -> {
                // DialogSdkUtil admin dialog
                val dialog = ref1 as DialogSdkUtil.Placeholder?
                val lmDialog = ref2 as LMDialogItem
                if (dialog != null) {
                    val d = dialog as AdminDialogListener
                    val owner = d.anchor
                    // The message carries the current user, the anchor's target uid and live id,
                    // and the dialog's isAdmin flag; its last argument is 2 when the owner is
                    // already an admin and 1 otherwise.
                    val msg = ManagerMsgContent(AccountManager2.INSTANCE.getUserId(), "", owner.targetUid, "", owner.liveId, d.isAdmin,
                            if (owner.isAdmin) 2 else 1)
                    // Marking the message as mine lets subscribers tell it apart from the same
                    // message arriving from the server.
                    msg.setIsMine(true)
                    EventBus.getDefault().post(msg)
                    // The anchor's admin dialog may be null, in which case only the event is
                    // posted.
                    d.anchor.adminDialog?.dismiss()
                }
                // The report and the dismissal below run even when no admin listener was given.
                StatReporter.reportActivity(1907)
                lmDialog.dismiss()
            }
            12 -> {
                // DialogSdkUtil confirm
                val callback1 = ref1 as DialogSdkUtil.ConfirmCallback?
                val dialogA = ref2 as LMDialogItem
                // Without a confirm callback the action is not recorded, but the dialog still
                // closes.
                if (callback1 != null) {
                    ConfigHelper.recordAction(7)
                    callback1.onConfirm()
                }
                dialogA.dismiss()
            }
            11 -> {
                // TagSaveAdapter
                val tagAdapter = ref1 as TagSaveAdapter
                val tag = ref2 as TagSaveInfo
                val listener11 = tagAdapter.callback
                if (listener11 != null) {
                    val callback = listener11 as TagAct
                    // The saved list is updated before setTagChecked so that the count shown
                    // afterwards matches both lists.
                    callback.selectTags.remove(tag)
                    callback.tagSaveAdapter.notifyDataSetChanged()
                    // Unchecking the tag in the main tag list keeps it in step with the saved list
                    // just changed.
                    callback.setTagChecked(tag, false)
                    callback.tagAdapter.notifyDataSetChanged()
                    // The count is refreshed last, after both adapters have been told about the
                    // change.
                    callback.updateSelectedCount()
                }
            }
            10 -> {
                // SubTagAdapter
                val subAdapter = ref1 as SubTagAdapter
                val secTag = ref2 as SecondaryTag
                val context10 = subAdapter.context
                // The context has to be a TagAct for the limit check, while later steps cast the
                // adapter's listener to TagAct, so both references must point to the activity.
                if (context10 is TagAct) {
                    val callback = context10 as TagAct
                    // The limit only blocks new selections: with 10 tags saved, tapping an
                    // unselected tag shows the toast, but tapping a selected one still deselects
                    // it.
                    if (callback.selectTags.size >= 10 && !secTag.selected) {
                        ToastUtils.showResource(subAdapter.context, com.app.live.uicommon.R.string.tag_select_maximum, android.widget.Toast.LENGTH_SHORT)
                    } else {
                        secTag.selected = !secTag.selected
                        val checked = secTag.selected
                        val listener10 = subAdapter.listener
                        val primaryTag = subAdapter.category
                        val activity = listener10 as TagAct
                        if (!checked) {
                            // A saved entry matches only when both its tag id and category id
                            // agree, so the same tag id under another category is kept.
                            val primaryId = secTag.primaryTagId
                            val secId = secTag.id
                            var removeInfo: TagSaveInfo? = null
                            var idx = 0
                            while (idx < activity.selectTags.size) {
                                val saved = activity.selectTags.get(idx)
                                if (TextUtils.equals(saved.tagId, secId) && TextUtils.equals(saved.categoryId, primaryId)) {
                                    removeInfo = saved
                                    break
                                }
                                idx++
                            }
                            // If no saved entry matches, the lists are left as they are and only
                            // the sub tag row is redrawn.
                            if (removeInfo != null) {
                                activity.selectTags.remove(removeInfo)
                                activity.tagSaveAdapter.notifyDataSetChanged()
                                activity.updateSelectedCount()
                            }
                        } else {
                            // A new entry copies the category's id and name and the tag's id and
                            // name, which are the same fields the removal search compares.
                            val info = TagSaveInfo()
                            info.categoryId = primaryTag.id
                            info.categoryName = primaryTag.name
                            info.tagId = secTag.id
                            info.tagName = secTag.name
                            activity.selectTags.add(info)
                            activity.tagSaveAdapter.notifyDataSetChanged()
                            activity.updateSelectedCount()
                        }
                        // The sub tag list is redrawn in both cases so that the toggled selected
                        // flag shows.
                        subAdapter.notifyDataSetChanged()
                    }
                }
            }
            9 -> {
                // WalletListAdapter (NFT)
                val holder = ref1 as WalletListAdapter.WalletViewHolder
                val nftMeta = ref2 as NftMeta?
                val fraBase = holder.adapter.listener
                if (fraBase != null) {
                    val callback = (fraBase as LMWalletListFra).listener
                    val dlg = callback as LMWalletDialog
                    // The dialog is closed before any wallet handling, so it closes even when
                    // nftMeta is null.
                    dlg.dismiss()
                    val act = dlg.listener
                    val data = dlg.qrCodeData
                    val nftActivity = act as NFTActivity
                    if (nftMeta != null) {
                        // The count field selects the handling: 1 shows a tip, 2 opens a web page
                        // with session parameters, and any other value goes through the
                        // installed-app path.
                        val walletType = nftMeta.count
                        if (walletType == 1) {
                            // needRefresh is set to false for the tip case and to true for the web
                            // page case.
                            nftActivity.needRefresh = false
                            ToastUtils.showResource(nftActivity, R.string.nft_wallet_bind_tip_for_offical, Toast.LENGTH_SHORT)
                        } else if (walletType == 2) {
                            nftActivity.needRefresh = true
                            // HashMap iteration order is not fixed, so the order in which uid,
                            // token and deviceid are appended can vary.
                            val map = HashMap<String, String>()
                            map.put("uid", AccountManager2.INSTANCE.getUserId())
                            map.put("token", SessionManager.instance.token)
                            map.put("deviceid", CommonsSDK.getAndroidId(nftActivity))
                            // Each pass through the loop rebuilds the url from the previous pass,
                            // so later keys see the parameters already added.
                            var url = UrlConfig.nftUrl
                            for ((key, value) in map) {
                                var builder = StringBuilder()
                                builder.append(url)
                                var exists = false
                                try {
                                    // A key already in the query is left as it is; for example,
                                    // with a query of uid=5, uid is skipped and token is appended
                                    // after an ampersand.
                                    if (url.contains("?")) {
                                        val query = URL(url).getQuery()
                                        if (!TextUtils.isEmpty(query)) {
                                            val kvs = query.split("&")
                                            for (kv in kvs) {
                                                if (TextUtils.equals(kv.split("=")[0], key)) {
                                                    exists = true
                                                    break
                                                }
                                            }
                                        }
                                    }
                                } catch (e: MalformedURLException) {
                                    e.printStackTrace()
                                }
                                if (!exists) {
                                    // A question mark starts the query only while the url has
                                    // none; once one key is added, every later key is joined with
                                    // an ampersand.
                                    if (url.contains("?")) builder.append("&") else builder.append("?")
                                    builder.append(String.format("%s=%s", key, value))
                                }
                                url = builder.toString()
                            }
                            DeepLinkHandler.openUri(nftActivity, url)
                        } else {
                            // The value in imageUrl is passed as the package name to look for, and
                            // when that app is missing, the tag value is opened as a link instead.
                            if (!AppHelper.isPackageInstalled(nftMeta.imageUrl)) {
                                DeepLinkHandler.openUri(nftActivity, nftMeta.tag)
                            } else {
                                // pendingUid is set before the install check, so it is kept even
                                // when the check fails and the offered wallet session ends.
                                nftActivity.pendingUid = nftMeta.imageUrl
                                // The check uses the qrCodeData taken from the dialog before it
                                // was dismissed, together with its packageId.
                                if (!data.isInstalled(nftActivity, data.packageId, nftMeta.imageUrl)) {
                                    ToastUtils.showResource(nftActivity, R.string.nft_wallet_not_install, Toast.LENGTH_SHORT)
                                    // On failure the wallet manager is reset after the toast.
                                    WalletManager.getInstance().reset()
                                }
                            }
                        }
                    }
                }
            }
            8 -> {
                // BeamBoostMessageAdapter
                val beamAdapter = ref1 as BeamBoostMessageAdapter
                val info = ref2 as BoostUserInfo
                // The session may be absent, in which case the tap does nothing.
                val callback = beamAdapter.dialog.session
                if (callback != null) {
                    // The context comes from the clicked view, not from the adapter, and the beam
                    // starts with the boosted user's vid.
                    callback.startAutoBeam(v.context, info.vid, 1)
                    // The exposure report uses the user's uid, while the beam above uses the vid.
                    callback.reportBeamExposure(54, info.uid)
                }
            }
            7 -> {
                // UpLiveActivity
                val act8 = ref2 as UpLiveActivity
                val banner = ref1 as View
                // The banner is hidden before the prepare fragment is reset, and it stays hidden
                // even when there is no fragment.
                banner.setVisibility(View.GONE)
                val prepFrag = act8.prepareFragment
                if (prepFrag != null) {
                    prepFrag.reset()
                }
            }
            6 -> {
                // GameEntranceBase
                val entranceBase = ref1 as GameEntranceBase
                // The url may be null and is passed to the launcher unchanged.
                val url7 = ref2 as String?
                ActivityAct.launchWithTitleBar(entranceBase.context, url7, false)
            }
            5 -> {
                // LetterChatAdapter
                val chatAdapter = ref1 as LetterChatAdapter
                val letterId = ref2 as String?
                val appDispatcher = AppState.sessionListener as AppActionDispatcher
                // The adapter's context must be an Activity for this launch to work.
                ActivityAct.launchSingleBack(chatAdapter.context as Activity, letterId, true)
            }
            4 -> {
                // MemoryDialog
                val pb = ref1 as ProgressBar
                val memDialog = ref2 as MemoryDialog
                // While the progress bar is visible the tap is ignored, so the dialog can only be
                // dismissed once the progress bar is hidden.
                if (pb.getVisibility() != View.VISIBLE) {
                    memDialog.dismiss()
                }
            }
            3 -> {
                // LegionInviteAdapter
                val inviteAdapter = ref1 as LegionInviteAdapter
                val invitee = ref2 as LegionInviteModel
                // Expired invitations ignore the tap completely, with no list change and no
                // redraw.
                if (!invitee.expired) {
                    // The list is updated from the old accepted value before that value is
                    // flipped: an accepted invitee is removed and then marked not accepted.
                    if (invitee.accepted) {
                        val cback = inviteAdapter.listener as ShareInviteListener
                        cback.fragment.invitees.remove(invitee)
                        cback.fragment.updateInviteCount()
                    } else {
                        val cback = inviteAdapter.listener as ShareInviteListener
                        // The contains check keeps a second tap from adding the same invitee
                        // twice.
                        if (!cback.fragment.invitees.contains(invitee)) {
                            cback.fragment.invitees.add(invitee)
                        }
                        cback.fragment.updateInviteCount()
                    }
                    // Flipping after the list update keeps the flag and the fragment's list in
                    // agreement for the next tap.
                    invitee.accepted = !invitee.accepted
                    inviteAdapter.notifyDataSetChanged()
                }
            }
            2 -> {
                // HostCheckActivity entry
                val banner2 = ref1 as ViewGroup
                val ctx2 = ref2 as Context
                // Only state 5 opens the check screen; every other state ignores the tap.
                val checkState = HostCheckManager.toastController.getState()
                if (checkState == 5) {
                    // The activity is started from the banner's context, but whether the flag is
                    // added depends on ctx2.
                    val ctx = banner2.context
                    if (ctx != null) {
                        val toIntent = Intent(ctx, HostCheckActivity::class.java)
                        // The extra flag is added only when ctx2 is not an Activity, since an
                        // activity started from any other kind of context needs it.
                        if (ctx2 !is Activity) {
                            toIntent.addFlags(268435456)
                        }
                        ctx.startActivity(toIntent)
                    }
                }
            }
            1 -> {
                // PKHeadViewHolder (the PK head row)
                val callback2 = ref1 as ((Any?) -> Any?)
                val dlg2 = ref2 as PKHeadViewHolder
                // The holder's selected side is passed to the callback; its result is discarded.
                callback2.invoke(dlg2.selectedSide)
            }
            0 -> {
                // WeaponSelectDialog
                val weaponView = ref1 as View
                val selectDlg = ref2 as WeaponSelectDialog
                // The weapon is taken from the clicked view's tag, which has to have been set to a
                // Weapon beforehand.
                val weapon4 = weaponView.getTag() as Weapon
                selectDlg.selectWeapon(weapon4)
            }
            else -> {
                // TreasurePendantBoxView click
                val boxView = ref1 as TreasurePendantBoxView
                // This branch handles every code outside 0 to 21, and does nothing when the box
                // view has no listener.
                val presenter = boxView.listener
                if (presenter != null) {
                    val p = presenter as TreasurePendantPresenter
                    // The scroll to the reward message happens before the fragment check, so it
                    // runs even when no report is sent.
                    p.scrollToRewardMessage(true, null)
                    val frag = p.fragment
                    if (frag != null) {
                        val roomId = frag.roomId
                        // The fragment is read again and cast to ChatFraBase to read its online
                        // state and entry source.
                        val controller = p.fragment as ChatFraBase
                        // The room type is 1 while online and 2 otherwise, and the entry source is
                        // sent as a string.
                        val roomType = if (controller.isOnline) 1 else 2
                        ConfigHelper.reportPendantExposure(roomId, roomType, controller.entrySource.toString(), 2)
                    }
                }
            }
        }
    }
}
