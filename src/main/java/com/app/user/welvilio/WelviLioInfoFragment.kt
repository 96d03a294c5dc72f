/*
 * Shows one user's group info screen and reacts to taps on it. onCreateView reads the user id,
 * video id and full-screen flag from the arguments and wires a WelviLioLayoutController to the
 * inflated views. onViewCreated then sends a WelviLioInfoRequest through HttpManager, and the
 * result is posted to mBaseHandler, where groupInfo is stored and bindInfo sets visibility and
 * text from joinState, renew and the controller's isWelviLioMember flag. The controller's click
 * callbacks open web pages built from the current account's country code, show confirm dialogs
 * that pass action codes to WelviLioClickListener, or start recharging when gold is short.
 */
package com.app.user.welvilio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.context.AppState
import app.market.handler.DataCallback
import app.ui.toast.ToastUtils
import com.app.common.http.HttpManager
import com.app.live.uicommon.R
import com.app.live.utils.CommonsSDK
import com.app.notification.ActivityAct
import com.app.user.account.AccountManager2
import com.app.user.dialog.BaseChangeableDialog
import com.app.user.dialog.NormalChangeableDialog
import com.app.user.fra.BaseFra
import com.torrovex.money.view.RechargActivity
import com.ralviria.recordlib.service.util.KewlLiveLogger
import welvilio.WelviLioClickListener
import welvilio.WelviLioResponseCallback
import welvilio.WelviLioResultTask
import lansavio.WelviLioInfo
import lansavio.WelviLioInfoRequest
import app.resources.ResourceProvider
import app.global.UrlHelper

/**
 * Implements the controller's action listener: onCreateView makes this fragment the controller's
 * listener and makes the controller the click listener of the views it finds.
 */
class WelviLioInfoFragment : BaseFra(), WelviLioLayoutController.OnWelviLioActionListener {

    /**
     * onBackClick forwards to this listener; while it is null, the back action does nothing.
     */
    var backClickListener: BackClickListener? = null

    /**
     * Built only in onCreateView, and only when context is non-null; bindInfo leaves the screen
     * untouched while this or its topInfoView is null.
     */
    private var layoutController: WelviLioLayoutController? = null
    /**
     * Null until the first load completes, and set back to null if a load succeeds with null data;
     * the rank and intimacy link handlers return early while it is null.
     */
    @JvmField
    var groupInfo: WelviLioInfo? = null
    /**
     * Taken from EXTRA_KEY_UID in onCreateView and sent as the first request argument; it stays
     * empty when the argument is absent.
     */
    @JvmField
    var userId = ""
    /**
     * Taken from EXTRA_KEY_VID in onCreateView; it stays empty when the argument is absent.
     */
    @JvmField
    var videoId = ""
    /**
     * Copied into the controller's isWelviLioMember, which picks the top layout in onCreateView
     * and the branches in bindInfo; getBoolean yields false when the key is missing.
     */
    private var fullScreen: Boolean = false
    /**
     * 点击购买亲密之后触发充值
     */
    private var rechargeId = 0
    /**
     * Passed as the last argument to RechargActivity.startRecharge in onJoinClick.
     */
    private var rechargeSource: String? = null

    /**
     * view层 back button 接口
     */
    interface BackClickListener {
        fun onBackClick(view: View?)
    }

    /**
     * The isAdded guard stops a request from being sent before the fragment is attached. Both
     * callbacks post to mBaseHandler, so groupInfo and the views are only changed where that
     * handler runs.
     */
    fun loadGroupInfo() {
        if (!isAdded) {
            return
        }
        val request = WelviLioInfoRequest(userId, 1, 3, WelviLioResponseCallback(object : DataCallback<Any?> {
            override fun onSuccess(data: Any?) {
                // A null result passes the cast and bindInfo then returns at once; a non-null
                // result of another type makes the cast throw.
                val info = data as WelviLioInfo?
                mBaseHandler.post {
                    // groupInfo is stored before binding, so the click handlers read the same info
                    // that was just shown.
                    groupInfo = info
                    bindInfo(this@WelviLioInfoFragment, info)
                }
            }

            override fun onFail(errorCode: Int, errorText: String?) {
                // A failure is handed to WelviLioResultTask on the same handler, and groupInfo
                // keeps whatever it held before.
                mBaseHandler.post(WelviLioResultTask(this@WelviLioInfoFragment, 0))
            }
        }, 0))
        HttpManager.getInstance().sendMessage(request)
    }


    /**
     * Builds the host ranking URL from the text that appendPath writes, then the country code and
     * host id. For example, country code US and userID 42 give that text followed by US&hostid=42.
     * onBriefRankingClick builds the same URL.
     */
    override fun onMemberRankClick(view: View?) {
        val info = groupInfo ?:return
        val hostId = info.userID
        val builder = StringBuilder()
        UrlHelper.appendPath(builder, "/app/fans/index.html?country_code=")
        // getCurrentAccount() must return an account here, because the !! throws otherwise.
        val url = builder.append(AccountManager2.INSTANCE.getCurrentAccount()!!.countryCode).append("&hostid=").append(hostId).toString()
        ActivityAct.launchWithTitle(context, url, "", true)
    }

    /**
     * Works like onMemberRankClick but opens fans.html and appends the groupid parameter from
     * groupInfo.groupID.
     */
    override fun onIntimateClick(view: View?) {
        val info = groupInfo ?:return
        val groupId = info.groupID
        val builder = StringBuilder()
        UrlHelper.appendPath(builder, "/app/fans/fans.html?country_code=")
        val url = builder.append(AccountManager2.INSTANCE.getCurrentAccount()!!.countryCode).append("&groupid=").append(groupId).toString()
        ActivityAct.launchWithTitle(context, url, "", true)
    }

    /**
     * Asks for confirmation before leaving the group. It does not check groupInfo, so it works
     * before any load.
     */
    override fun onCancelClick(view: View?) {
        val dialogConfig = BaseChangeableDialog.DialogConfig().apply {
            titleRes = R.string.welvilio_unsubscribe_dialog_title
            contentRes = R.string.welvilio_unsubscribe_dialog_content
            // Action code 1 is handed to WelviLioClickListener on confirm, while the join dialog
            // passes 0.
            okTextRes = R.string.button_confirm
            okListener = WelviLioClickListener(this@WelviLioInfoFragment, 1)
        }
        val dialog = NormalChangeableDialog.newInstance(context, dialogConfig, BaseChangeableDialog.ViewType.WHITE, "ExitWelviLio")
        dialog.show()
    }

    /**
     * The controller supplies the image, title and content resources. The dialog sets only an OK
     * text and no okListener.
     */
    override fun onPrivilegeClick(view: View?, imageResId: Int, titleResId: Int, contentResId: Int) {
        val dialogConfig = BaseChangeableDialog.DialogConfig().apply {
            imageRes = imageResId
            titleRes = titleResId
            contentRes = contentResId
            setOkTextRes(R.string.ok)
        }

        val dialog = NormalChangeableDialog.newInstance(context, dialogConfig, BaseChangeableDialog.ViewType.WHITE, "")
        dialog.show()
    }

    override fun onBriefRankingClick(view: View?) {
        val info = groupInfo?: return
        val hostId = info.userID
        val builder = StringBuilder()
        UrlHelper.appendPath(builder, "/app/fans/index.html?country_code=")
        val url = builder.append(AccountManager2.INSTANCE.getCurrentAccount()!!.countryCode).append("&hostid=").append(hostId).toString()
        ActivityAct.launchWithTitle(context, url, "", true)
    }

    /**
     * The coin check runs only when both an account and groupInfo exist. For example, gold 50
     * against joinPrice 100 opens recharge and shows a toast with no dialog, while gold 100 goes
     * on to the dialog. With groupInfo still null, the confirm dialog shows without any check.
     */
    override fun onJoinClick(view: View?) {
        val currentAccount = AccountManager2.INSTANCE.getCurrentAccount()
        val info = groupInfo
        if (currentAccount != null && info != null && currentAccount.gold < info.joinPrice) {
            RechargActivity.startRecharge(activity, -1, 10, rechargeId, rechargeSource)
            ToastUtils.showResource(AppState.application, R.string.welvilio_join_coin_not_enough, 0)
            return
        }
        val dialogConfig = BaseChangeableDialog.DialogConfig().apply {
            titleRes = R.string.welvilio_subscribe_dialog_title
            contentRes = R.string.welvilio_subscribe_dialog_content
            okTextRes = R.string.button_confirm
            okListener = WelviLioClickListener(this@WelviLioInfoFragment, 0)
        }
        val dialog = NormalChangeableDialog.newInstance(context, dialogConfig, BaseChangeableDialog.ViewType.WHITE, "JoinWelviLioSuccess")
        dialog.show()
    }

    /**
     * Needs no groupInfo: the URL ends with the country code and has no other parameter.
     */
    override fun onInfoClick(view: View?) {
        val builder = StringBuilder()
        UrlHelper.appendPath(builder, "/app/fans/details.html?country_code=")
        val url = builder.append(AccountManager2.INSTANCE.getCurrentAccount()!!.countryCode).toString()
        ActivityAct.launchWithTitle(context, url, "", true)
    }

    override fun onBackClick(view: View?) {
        backClickListener?.onBackClick(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_welvilio_info, null)
        mRootView = rootView

        // The !! after containsKey throws only when a key is present with a null value;
        // newInstance never stores null for these keys.
        arguments?.let {
            if (it.containsKey(EXTRA_KEY_UID)) {
                userId = it.getString(EXTRA_KEY_UID)!!
            }
            if (it.containsKey(EXTRA_KEY_VID)) {
                videoId = it.getString(EXTRA_KEY_VID)!!
            }
            fullScreen = it.getBoolean(EXTRA_KEY_SCREEN_LAYOUT)
        }


        // Without a context no controller is created, so later clicks and bindInfo calls have
        // nothing to act on.
        if (context != null) {
            val activity = context!!
            layoutController = WelviLioLayoutController()
            layoutController?.let {
                it.topInfoView = rootView
                it.context = activity
                it.listener = this
                it.isWelviLioMember = fullScreen
                // Read back from the controller, so the visibility choice below follows whatever
                // the controller holds after the assignment.
                val isMember = it.isWelviLioMember

                // Each controller field is paired with the id on its line, and several names
                // differ from their ids. bindInfo uses the fields, so a layout change must keep
                // these ids.
                it.backButton = rootView.findViewById(R.id.avatar_bg)

                it.memberLayout = it.topInfoView?.findViewById(R.id.welvilio_top_back)
                // Inside run the receiver is the view, so `it` still means the controller from the
                // enclosing let.
                it.memberLayout?.run {
                    setOnClickListener(it)
                }

                it.contentLayout = it.topInfoView?.findViewById(R.id.welvilio_top_info)
                it.contentLayout?.run {
                    setOnClickListener(it)
                }

                it.groupAvatarView = it.topInfoView?.findViewById(R.id.welvilio_icon_imageview)
                it.titleText = it.topInfoView?.findViewById(R.id.welvilio_name_tv)

                // Member mode shows the back button and memberLayout and hides contentLayout;
                // otherwise the reverse.
                if (isMember) {
                    it.backButton?.visibility = View.VISIBLE
                    it.memberLayout?.visibility = View.VISIBLE
                    it.contentLayout?.visibility = View.GONE
                } else {
                    it.backButton?.visibility = View.GONE
                    it.memberLayout?.visibility = View.GONE
                    it.contentLayout?.visibility = View.VISIBLE
                }

                //已经是粉丝团时的详细信息
                it.cancelButton = it.topInfoView?.findViewById(R.id.welvilio_menber_detailed)
                // The three texts and intimateLayout are looked up inside cancelButton, so they
                // are found only if nested there; with cancelButton null, the safe calls leave
                // them null.
                it.cancelButton?.setOnClickListener(it)
                it.priceText = it.cancelButton?.findViewById(R.id.welvilio_menber_detailed_charm_tv)
                it.levelText = it.cancelButton?.findViewById(R.id.welvilio_menber_detailed_count_tv)
                it.rankText = it.cancelButton?.findViewById(R.id.welvilio_menber_detailed_rank_tv)
                it.intimateLayout = it.cancelButton?.findViewById(R.id.welvilio_member_detailed_rank)
                it.intimateLayout?.run {
                    setOnClickListener(it)
                }

                //中间信息部分
                it.briefRankingLayout = it.topInfoView?.findViewById(R.id.welvilio_menber_brief)

                // These lookups are scoped to briefRankingLayout in the same way.
                it.joinButtonLayout = it.briefRankingLayout?.findViewById(R.id.welvilio_menber_brief_count)
                it.memberCountText = it.briefRankingLayout?.findViewById(R.id.welvilio_menber_brief_count_tv)

                it.privilegeOneView = it.briefRankingLayout?.findViewById(R.id.welvilio_menber_brief_ranking)
                it.privilegeOneView?.setOnClickListener(it)
                it.privilegeTwoText = it.briefRankingLayout?.findViewById(R.id.welvilio_menber_brief_ranking_tv)

                it.privilegeThreeView = it.topInfoView?.findViewById(R.id.welvilio_intimate_layout)
                it.privilegeThreeView?.setOnClickListener(it)
                it.groupIconView = it.topInfoView?.findViewById(R.id.fans_group_intimate_1)
                it.memberAvatarView = it.topInfoView?.findViewById(R.id.fans_group_intimate_2)
                it.joinPriceText = it.topInfoView?.findViewById(R.id.welvilio_intimate_value_tv)
                it.cancelPriceText = it.topInfoView?.findViewById(R.id.welvilio_intimate_ranking_tv)
                it.privilegeFourView = it.topInfoView?.findViewById(R.id.welvilio_privilege_1)
                it.privilegeFourView?.setOnClickListener(it)
                it.rankingView = it.topInfoView?.findViewById(R.id.welvilio_privilege_2)
                it.rankingView?.setOnClickListener(it)
                it.detailedRankView = it.topInfoView?.findViewById(R.id.welvilio_privilege_3)
                it.detailedRankView?.setOnClickListener(it)
                it.barrageView = it.topInfoView?.findViewById(R.id.welvilio_privilege_4)
                it.barrageView?.setOnClickListener(it)

                it.bubbleView = it.topInfoView?.findViewById(R.id.welvilio_info_space)
                it.giftView = it.topInfoView?.findViewById(R.id.welvilio_info_bottom_layout)
                // Hidden until bindInfo decides from joinState and renew.
                it.giftView?.visibility = View.GONE
                //底部，未加入
                it.footerLayout = it.topInfoView?.findViewById(R.id.welvilio_join_price_des)
                it.expiryText = it.topInfoView?.findViewById(R.id.welvilio_join_price_des_tv)
                // The join button id is stored as loadingView, and the cancel button id further
                // down is stored as privilegeLayout; bindInfo toggles them under those names.
                it.loadingView = it.topInfoView?.findViewById(R.id.welvilio_join_btn)
                it.loadingView?.setOnClickListener(it)

                //底部「退出」
                it.privilegeLayout = it.topInfoView?.findViewById(R.id.welvilio_cancel_btn)
                it.privilegeLayout?.setOnClickListener(it)
            }
        }

        // mRootView is the same view as rootView.
        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Loading starts only after the view exists, so isAdded is true and the controller is ready
     * before a result can be bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadGroupInfo()
    }

    companion object {

        private const val EXTRA_KEY_UID = "extra_uid"
        private const val EXTRA_KEY_VID = "extra_vid"
        private const val EXTRA_KEY_SCREEN_LAYOUT = "extra_full_screen_layout"

        // shown when the rank is missing or outside 1..999
        private const val UNKNOWN_RANK = "999+"

        /**
         * Runs as a static method on a given fragment, so callers outside the class can bind into
         * it. The outer branch follows the server's joinState, the inner one follows the
         * controller's isWelviLioMember, and renew matters only when joinState is true.
         */
        @JvmStatic
        fun bindInfo(fragment: WelviLioInfoFragment, groupInfo: WelviLioInfo?) {
            if (groupInfo == null) {
                return
            }
            val controller = fragment.layoutController
            if (controller?.topInfoView == null) {
                return
            }

            // group information
            controller.groupAvatarView?.loadImageWithCallback(groupInfo.groupAvatar, R.drawable.default_icon, null)
            // If getString returns null, the title text is set to null.
            controller.titleText?.let { view ->
                view.text = ResourceProvider.getInstance().getString(R.string.welvilio_name)?.let {
                    String.format(it, groupInfo.groupName)
                }
            }

            // This comes from the full-screen argument, not from the server; the bubble is shown
            // only in that mode.
            val joinedGroup = controller.isWelviLioMember
            controller.bubbleView?.let {
                if (joinedGroup) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }

            if (groupInfo.joinState) {
                val joinedShow = joinedGroup
                // Member mode shows the cancelButton block with the charm value, fan count and
                // rank, and hides the brief ranking.
                if (joinedShow) {
                    controller.cancelButton?.let {
                        it.visibility = View.VISIBLE
                    }
                    controller.briefRankingLayout?.let {
                        it.visibility = View.GONE
                    }
                    controller.priceText?.let {
                        it.text = "${groupInfo.charmValue}"
                    }

                    controller.levelText?.let {
                        it.text = CommonsSDK.formatCount(groupInfo.fansCount.toLong())
                    }

                    val rank = groupInfo.groupRank
                    controller.rankText?.let {
                        // Rank 5 shows "5"; null, 0 or 1000 show UNKNOWN_RANK.
                        it.text = if (rank != null && rank > 0 && rank < 1000) "${groupInfo.groupRank}" else UNKNOWN_RANK
                    }
                } else {
                    controller.cancelButton?.let {
                        it.visibility = View.GONE
                    }
                    controller.briefRankingLayout?.let {
                        it.visibility = View.VISIBLE
                    }
                    controller.privilegeOneView?.let {
                        it.visibility = View.VISIBLE
                    }
                    controller.memberCountText?.let {
                        it.text = CommonsSDK.formatCount(groupInfo.fansCount.toLong())
                    }

                    val rank = groupInfo.groupRank
                    controller.privilegeTwoText?.let {
                        it.text = if (rank != null && rank > 0 && rank < 1000) "${groupInfo.groupRank}" else UNKNOWN_RANK
                    }
                }

                val renew = groupInfo.renew
                // With renew true, the gift area and the cancel button are shown and the footer
                // and join button are hidden. With renew false, only giftView is hidden, and the
                // footer, join button and cancel button keep their visibility from the layout or
                // from an earlier bind.
                if (renew) {
                    controller.giftView?.let {
                        it.visibility = View.VISIBLE
                    }
                    controller.footerLayout?.let {
                        it.visibility = View.GONE
                    }
                    controller.loadingView?.let {
                        it.visibility = View.GONE
                    }
                    controller.privilegeLayout?.let {
                        it.visibility = View.VISIBLE
                    }

                    // Any exception from the logger is swallowed, so logging cannot interrupt the
                    // binding.
                    try {
                        KewlLiveLogger.log("welvilio UNSUBSCRIBE btn visibility[visible], joined=true, renew=true")
                    } catch (e: Exception) {
                    }

                } else {
                    controller.giftView?.let {
                        it.visibility = View.GONE
                    }
                    try {
                        KewlLiveLogger.log("welvilio UNSUBSCRIBE btn visibility[gone], joined=true, renew=false")
                    } catch (e: Exception) {
                    }

                }

                //更多亲密相关
                controller.privilegeThreeView?.let {
                    it.visibility = View.VISIBLE
                }

                // intimateValue goes into joinPriceText and intimateRanking into cancelPriceText,
                // whatever those field names suggest.
                val joinValue = groupInfo.intimateValue
                controller.joinPriceText?.let {
                    it.text = "$joinValue"
                }
                val cancelValue = groupInfo.intimateRanking
                controller.cancelPriceText?.let {
                    it.text = "$cancelValue"
                }

                controller.groupIconView?.loadImageWithCallback(groupInfo.groupAvatar, R.drawable.default_icon, null)

                // Uses the current account's face; with no account a null URL is passed.
                controller.memberAvatarView?.loadImageWithCallback(AccountManager2.INSTANCE.getCurrentAccount()?.face, R.drawable.default_icon, null)
            } else {
                // Both sub-branches set the same views and values, so member mode makes no
                // difference when joinState is false.
                if (joinedGroup) {
                    controller.cancelButton?.let {
                        it.visibility = View.GONE
                    }
                    controller.briefRankingLayout?.let {
                        it.visibility = View.VISIBLE
                    }
                    controller.privilegeOneView?.let {
                        it.visibility = View.GONE
                    }
                    controller.memberCountText?.let {
                        it.text = CommonsSDK.formatCount(groupInfo.fansCount.toLong())
                    }
                } else {
                    controller.cancelButton?.let {
                        it.visibility = View.GONE
                    }
                    controller.briefRankingLayout?.let {
                        it.visibility = View.VISIBLE
                    }
                    controller.privilegeOneView?.let {
                        it.visibility = View.GONE
                    }
                    controller.memberCountText?.let {
                        it.text = CommonsSDK.formatCount(groupInfo.fansCount.toLong())
                    }
                }

                controller.giftView?.let {
                    it.visibility = View.VISIBLE
                }
                controller.footerLayout?.let {
                    it.visibility = View.VISIBLE
                }
                controller.expiryText?.let {
                    // joinPrice is formatted into the welvilio_join_price string; a null resource
                    // leaves the text null.
                    it.text = ResourceProvider.getInstance().getString(R.string.welvilio_join_price)?.let { it1 -> String.format(it1, groupInfo.joinPrice) }
                }
                controller.loadingView?.let {
                    it.visibility = View.VISIBLE
                }
                controller.privilegeLayout?.let {
                    it.visibility = View.GONE
                }
                try {
                    // The log reports renew as received, although this branch does not use it.
                    KewlLiveLogger.log("welvilio UNSUBSCRIBE btn visibility[gone], joined=false, renew=${groupInfo.renew}")
                } catch (e: Exception) {
                }
                // The intimacy section is hidden whenever the user has not joined.
                controller.privilegeThreeView?.let {
                    it.visibility = View.GONE
                }
            }
        }

        /**
         * A null uid or vid is not stored, so onCreateView leaves the field empty. rechargeId is
         * set on the instance and not in the arguments, and only the arguments are kept when the
         * framework recreates the fragment.
         */
        fun newInstance(uid: String?, vid: String?, isFullScreen: Boolean, rechargeId: Int, rechargeSource: String?): WelviLioInfoFragment {
            val fragment = WelviLioInfoFragment()
            val args = Bundle()
            if (uid != null) {
                args.putString(EXTRA_KEY_UID, uid)
            }
            if (vid != null) {
                args.putString(EXTRA_KEY_VID, vid)
            }
            args.putBoolean(EXTRA_KEY_SCREEN_LAYOUT, isFullScreen)
            fragment.arguments = args
            fragment.rechargeId = rechargeId
            fragment.rechargeSource = null
            return fragment
        }
    }
}
