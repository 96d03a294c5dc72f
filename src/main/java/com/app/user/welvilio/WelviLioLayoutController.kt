/*
 * Turns clicks on the fan-group page's views into calls on an OnWelviLioActionListener. onClick
 * routes by view id, and the view fields are never read by the controller itself. A caller must
 * register this controller as the click listener of those views and set listener before any click
 * has an effect. Privilege clicks also carry the icon, title and description resources for the
 * tapped privilege.
 */
package com.app.user.welvilio

import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.live.uicommon.R
import com.app.view.LMCommonImageView

/**
 * All view fields start as null and isWelviLioMember starts as false. Whoever builds the screen
 * assigns them.
 */
class WelviLioLayoutController : View.OnClickListener {
    var context: Context? = null
    var loadingView: View? = null
    var contentLayout: View? = null
    var footerLayout: View? = null
    var isWelviLioMember = false
    var topInfoView: View? = null
    var briefRankingLayout: View? = null
    var joinButtonLayout: View? = null
    var cancelButton: View? = null
    var intimateLayout: View? = null
    var detailedRankView: View? = null
    var barrageView: View? = null
    var bubbleView: View? = null
    var giftView: View? = null
    var rankingView: View? = null
    var backButton: View? = null
    var privilegeFourView: View? = null
    var privilegeThreeView: View? = null
    var privilegeTwoText: TextView? = null
    var privilegeOneView: View? = null
    var privilegeLayout: View? = null
    var memberLayout: View? = null
    var groupIconView: LMCommonImageView? = null
    var groupAvatarView: LMCommonImageView? = null
    var memberAvatarView: LMCommonImageView? = null
    var titleText: TextView? = null
    var memberCountText: TextView? = null
    var expiryText: TextView? = null
    var levelText: TextView? = null
    var rankText: TextView? = null
    var priceText: TextView? = null
    var joinPriceText: TextView? = null
    var cancelPriceText: TextView? = null
    var listener: OnWelviLioActionListener? = null
    /**
     * A click is dropped when the view is null, when listener is null, or when the id matches none
     * of the branches, because each call uses a safe call on listener.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        val id = v.id
        if (id == R.id.welvilio_top_back) {
            listener?.onBackClick(v)
        } else if (id == R.id.welvilio_top_info) {
            listener?.onInfoClick(v)
        } else if (id == R.id.welvilio_intimate_layout) {
            listener?.onIntimateClick(v)
        } else if (id == R.id.welvilio_menber_brief_ranking) {
            listener?.onBriefRankingClick(v)
        } else if (id == R.id.welvilio_join_btn) {
            listener?.onJoinClick(v)
        } else if (id == R.id.welvilio_cancel_btn) {
            listener?.onCancelClick(v)
        } else if (id == R.id.welvilio_privilege_1) {
            listener?.onPrivilegeClick(v, R.drawable.welvilio_privilege_fans, R.string.welvilio_privilege_1, R.string.welvilio_privilege_1_des)
        } else if (id == R.id.welvilio_privilege_2) {
            listener?.onPrivilegeClick(v, R.drawable.welvilio_privilege_bubble, R.string.welvilio_privilege_2, R.string.welvilio_privilege_2_des)
        } else if (id == R.id.welvilio_privilege_3) {
            listener?.onPrivilegeClick(v, R.drawable.welvilio_privilege_barrage, R.string.welvilio_privilege_3, R.string.welvilio_privilege_3_des)
        } else if (id == R.id.welvilio_privilege_4) {
            listener?.onPrivilegeClick(v, R.drawable.guard_gift, R.string.welvilio_privilege_4, R.string.welvilio_privilege_4_des)
        } else if (id == R.id.welvilio_member_detailed_rank) {
            listener?.onMemberRankClick(v)
        }
    }

    interface OnWelviLioActionListener {
        fun onBackClick(v: View?)
        fun onInfoClick(v: View?)
        /**
         * res, title and desc are resource ids: a drawable and two strings.
         */
        fun onPrivilegeClick(v: View?, res: Int, title: Int, desc: Int)
        fun onBriefRankingClick(v: View?)
        fun onMemberRankClick(v: View?)
        fun onJoinClick(v: View?)
        fun onCancelClick(v: View?)
        fun onIntimateClick(v: View?)
    }
}
