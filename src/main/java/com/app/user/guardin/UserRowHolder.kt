/*
 * Binds one row view to a GuardFansInfo when the holder is constructed. It finds the child views,
 * fills in level, contribution and name, and routes taps to the listener. The follow state lives
 * in isFollowing and in the button image. Both change only through setFollowing, which the
 * listener can call through the holder it receives.
 */
package com.app.user.guardin

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.livesdk.R
import com.app.util.UserUtils
import com.app.view.BaseImageView
import guard.GuardFansInfo

/**
 * 用户行数据持有者
 * 管理单个用户行的UI数据，包括级别、贡献值、关注状态等
 */
class UserRowHolder(
    private val itemView: View,
    @JvmField val user: GuardFansInfo,
    @JvmField val listener: RowActionListener,
    showFollowButton: Boolean
) {

    /**
     * These views are found in initViews; any of them is null if the layout lacks the id, which is
     * why every use goes through a safe call.
     */
    private var levelImage: BaseImageView? = null
    private var coinText: TextView? = null
    private var nameText: TextView? = null
    private var rateButton: LinearLayout? = null
    private var followButton: BaseImageView? = null
    @JvmField
    var isFollowing: Boolean = user.isFollow
    val handler = Handler(Looper.getMainLooper()) // 主线程Handler


    /**
     * 行操作监听器，用于处理用户行内的各种交互
     */
    interface RowActionListener {
        fun onAvatarClick(guard: GuardFansInfo)
        // The guard is nullable, but this holder always passes its non-null user. The holder
        // comes along so the follow result can be shown on this row (setFollowing).
        fun onFollowClick(guard: GuardFansInfo?, holder: UserRowHolder)
    }


    /**
     * This block must stay below the field declarations. Kotlin runs initializers in order, so if
     * it sat above them, their null initializers would wipe the views that initViews had just
     * found.
     */
    init {
        initViews(showFollowButton)
    }

    private fun initViews(showFollowButton: Boolean) {
        levelImage = itemView.findViewById(R.id.levelImage)
        coinText = itemView.findViewById(R.id.textCoin)
        nameText = itemView.findViewById(R.id.nameText)
        rateButton = itemView.findViewById(R.id.btnRate)
        followButton = itemView.findViewById(R.id.btnFollow)

        // 设置用户数据
        UserUtils.setLevelImage(levelImage, user.level)
        coinText?.text = user.contribution.toString()
        nameText?.text = user.name

        // 设置点击监听器
        rateButton?.setOnClickListener {
            listener.onAvatarClick(user)
        }

        followButton?.setOnClickListener {
            listener.onFollowClick(user, this)
        }

        // 设置关注状态
        setFollowing(user.isFollow)

        // 设置关注按钮可见性
        followButton?.visibility = if (showFollowButton) View.VISIBLE else View.GONE
    }


    /**
     * 设置关注状态并更新UI
     *
     * @param following 是否已关注
     */
    fun setFollowing(following: Boolean) {
        isFollowing = following
        if (following) {
            followButton?.setImageResource(R.drawable.icon_list_following)
        } else {
            followButton?.setImageResource(R.drawable.follow)
        }
    }
}
