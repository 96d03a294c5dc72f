/*
 * Drives a rating badge inflated from a view stub: updateRating shows or hides it, and scrolling
 * or tapping the badge image calls expand or collapse. Those methods only flip the expanded flag
 * and post a short delayed message. The handler then checks the badge's real translation and
 * slides it sideways by a fixed distance while fading the detail panel. Call release when the host
 * is torn down.
 */
package com.app.user.levelrating

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import app.context.AppState
import app.callback.DensityUtil
import settings.FeatureFlags
import com.app.live.activity.BaseActivity
import com.app.live.uicommon.R
import com.app.live.utils.CommonsSDK
import com.app.user.account.AccountInfo
import com.app.view.ServerFrescoImage

class LevelRatingManager(viewStub: ViewStub?, activity: BaseActivity?) {

    companion object {
        val EXPAND_CODE = 0x1
        val COLLAPSE_CODE = 0x2
    }

    private var activity: BaseActivity? = null

    private var contentView: View? = null
    private var ratingImage: ServerFrescoImage? = null
    private var rankText: TextView? = null
    private var detailLayout: View? = null
    private var desText: TextView? = null
    /**
     * The slide offset is 102dp, and it is negated in right-to-left layouts.
     */
    private val slideDistance = DensityUtil.dpToPx(64f + 38f)
    private var expanded = false

    /**
     * This stays 0 when no view configuration is available, so any change in the top position then
     * counts as a scroll.
     */
    private var touchSlop: Int = 0
    private var lastTop = 0
    private var lastPosition = 0
    private var hasRating = false

    private val handler = object : Handler() {
        override fun handleMessage(message: Message?) {
            // Messages that arrive after release, or once the activity has died, are dropped.
            if (this@LevelRatingManager.activity == null || !this@LevelRatingManager.activity!!.isAlive()) {
                return
            }
            if (!hasRating || contentView == null) {
                return
            }
            val actionCode = message?.what
            if (actionCode == EXPAND_CODE) {
                val translation = contentView!!.translationX
                // The badge expands only from the rest position, so a message that arrives while
                // the badge is mid-slide or already moved does nothing.
                if (translation != 0f) {
                    return
                }

                val toTranslation: Float
                if (FeatureFlags.isRtl()) {
                    toTranslation = translation - slideDistance
                } else {
                    toTranslation = translation + slideDistance
                }
                val animation = ObjectAnimator.ofFloat(contentView!!, "translationX", translation, toTranslation)
                animation.duration = 200
                animation.start()
                detailLayout?.clearAnimation()
                // Expanding fades the detail panel out, and the panel ends GONE.
                detailLayout?.startAnimation(createFadeAnimation(1f, 0f, true))

            } else if (actionCode == COLLAPSE_CODE) {
                val translation = contentView!!.translationX
                // The badge collapses only from exactly ±slideDistance, for example 306f at 3x
                // density, so a collapse requested during the expand animation is skipped.
                if (Math.abs(translation) != slideDistance.toFloat()) {
                    return
                }

                val toTranslation: Float
                if (FeatureFlags.isRtl()) {
                    toTranslation = translation + slideDistance
                } else {
                    toTranslation = translation - slideDistance
                }
                val animation = ObjectAnimator.ofFloat(contentView!!, "translationX", translation, toTranslation)
                animation.duration = 200
                animation.start()
                detailLayout?.clearAnimation()

                detailLayout?.startAnimation(createFadeAnimation(0f, 1f, false))

            }
        }
    }

    /**
     * A fade-in makes the panel visible at its start; a fade-out hides it only at its end, so the
     * panel stays visible while it fades.
     */
    fun createFadeAnimation(fromAlpha: Float, toAlpha: Float, fadeOut: Boolean): Animation {
        val result = AlphaAnimation(fromAlpha, toAlpha)
        result.duration = 200
        result.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (!fadeOut) {
                    detailLayout?.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                if (fadeOut) {
                    detailLayout?.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        return result
    }

    /**
     * Nulls the activity so any message still queued fails the handler's first check.
     */
    fun release() {
        activity = null
        handler.removeCallbacksAndMessages(null)
        detailLayout?.clearAnimation()
        contentView?.clearAnimation()
    }

    init {
        // If either argument is null, contentView stays null and every other method returns early.
        if (viewStub != null && activity != null) {
            this.activity = activity
            contentView = viewStub.inflate()
            contentView?.findViewById<View>(R.id.rating_left_layout)
            ratingImage = contentView?.findViewById<View>(R.id.rating_img) as ServerFrescoImage?
            rankText = contentView?.findViewById<View>(R.id.rating_no) as TextView?
            detailLayout = contentView?.findViewById(R.id.rating_detail_layout)
            // Consumes clicks so they don't fall through the detail panel
            detailLayout?.setOnClickListener { }

            desText = contentView?.findViewById<View>(R.id.rating_des) as TextView?

            ratingImage?.setOnClickListener {
                if (expanded) {
                    collapse()
                } else {
                    expand()
                }
            }

            if (CommonsSDK.getViewConfiguration() != null) {
                touchSlop = CommonsSDK.getViewConfiguration().scaledTouchSlop
            }
        }
    }

    /**
     * A missing image or rank hides the badge and disables scroll handling; valid data always ends
     * by requesting a collapse.
     */
    fun updateRating(levelInfo: AccountInfo.RankInfo?) {
        if (contentView == null) {
            return
        }
        if (levelInfo == null || TextUtils.isEmpty(levelInfo.img) || TextUtils.isEmpty(levelInfo.rank)) {
            contentView?.visibility = View.GONE
            hasRating = false
            return
        }
        contentView?.visibility = View.VISIBLE
        hasRating = true

        ratingImage?.displayImage(levelInfo.img, R.drawable.default_icon)
        rankText?.let {
            it.text = String.format(AppState.application.resources.getString(R.string.level_ranking_no), levelInfo.rank)
        }
        desText?.text = levelInfo.description
        collapse()
    }

    fun expand() {
        if (expanded) {
            return
        }
        expanded = true
        // Clearing the queue first means that among calls made within 20ms, only the last one
        // posts a message that runs.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(EXPAND_CODE, 20)
    }

    fun collapse() {
        if (!expanded) {
            return
        }
        expanded = false
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(COLLAPSE_CODE, 20)
    }

    fun onScrolled(parentView: ViewGroup, firstVisibleItem: Int) {
        if (!hasRating) {
            return
        }

        parentView.getChildAt(0)?.let {
            val child = parentView.getChildAt(0)
            val top = child.top
            // Moving to a later first item expands and moving to an earlier one collapses. Within
            // the same item, with touchSlop 16 and a top going from 100 to 80, the change of 20
            // exceeds the slop and the top decreased, so the badge expands.
            if (firstVisibleItem != lastPosition) {
                if (firstVisibleItem > lastPosition) {
                    expand()
                } else {
                    collapse()
                }
                // The baseline top is reset on every item change so later slop checks measure from
                // the new item.
                lastTop = top
            } else if (Math.abs(top - lastTop) > touchSlop) {
                if (top > lastTop) {
                    collapse()
                } else if (top < lastTop) {
                    expand()
                }
                lastTop = top
            }

            lastPosition = firstVisibleItem
        }

    }
}
