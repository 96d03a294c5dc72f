/*
 * Shows a rank badge inflated from a ViewStub and slides it sideways to hide or reveal it, fading
 * its detail text along with it. bindData fills the image, rank text and description and decides
 * whether the panel is shown. hide and show only post delayed messages to a main-thread Handler,
 * which runs the 200 ms slide and fade. The animating flag, shown, the container's translationX
 * and the activity reference together gate each step, and detach cuts the panel off from pending
 * messages.
 */
package app.rating

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView

import app.callback.DensityUtil

import app.jsbridge.LocaleState

import app.resources.ResourceProvider

import app.selvavik.ShortcutClickListener

import com.app.live.activity.BaseActivity
import com.app.live.uicommon.R
import com.app.live.utils.CommonsSDK
import com.app.user.account.AccountInfo
import com.app.view.ServerFrescoImage

import ui.click.ClickDispatcher

import kotlin.math.abs

class RatingPanel(stub: ViewStub?, activity: BaseActivity?) {
    /**
     * Offset of the hidden position. The handler treats a translationX of 0 as shown and plus or
     * minus slideDistance as hidden.
     */
    val slideDistance: Float
    var activity: BaseActivity? = null
    var container: View? = null
    var leftLayout: View? = null
    var image: ServerFrescoImage? = null
    var numberText: TextView? = null
    var detailLayout: View? = null
    var desText: TextView? = null
    @JvmField
    var lastWhat = 0
    @JvmField
    var lastFlag = 0
    @JvmField
    var shown = false

    /**
     * Taken from the platform's scaled touch slop in init when a view configuration exists; it
     * stays 0 otherwise.
     */
    @JvmField
    var touchSlop = 0
    /**
     * hide sets animating true and show sets it false, so a second hide or show in a row is
     * ignored, and show does nothing until hide has run once.
     */
    fun hide() {
        if (animating) {
            return
        }
        animating = true
        // Dropping queued messages keeps only the latest request, so a pending show cannot run
        // after this hide.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_RATING_PANEL, 20)
    }

    fun show() {
        if (!animating) {
            return
        }
        animating = false
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(MESSAGE_LEFT_SLIDE_TO_SHOW_RATING_PANEL, 20)
    }

    /**
     * Clearing activity makes the handler drop any message that still arrives, and the running
     * animations on both views are cancelled.
     */
    fun detach() {
        activity = null
        handler.removeCallbacksAndMessages(null)
        if (detailLayout != null) {
            detailLayout!!.clearAnimation()
        }
        if (container != null) {
            container!!.clearAnimation()
        }
    }

    fun bindData(rankInfo: AccountInfo.RankInfo?) {
        if (container == null) {
            return
        }
        // A missing rank, image or rank text hides the container and clears shown, which also
        // stops the handler from moving it.
        if (rankInfo == null || TextUtils.isEmpty(rankInfo.img) || TextUtils.isEmpty(rankInfo.rank)) {
            container!!.visibility = View.GONE
            shown = false
            return
        }
        container!!.visibility = View.VISIBLE
        shown = true
        image?.loadImage(rankInfo.img, R.drawable.default_icon)
        if (numberText != null) {
            var no = ResourceProvider.getInstance()
                .getString(R.string.level_ranking_no)
            no = String.format(no, rankInfo.rank)
            numberText!!.text = no
        }
        desText?.text = rankInfo.description
        // On the first bind animating is still false, so this call does nothing and the badge
        // keeps its current offset.
        show()
    }

    var animating = false
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Messages are ignored once the activity is gone or destroyed, when the panel is not
            // shown, or when nothing was inflated.
            if (this@RatingPanel.activity == null || this@RatingPanel.activity!!.destroyed) {
                return
            }
            if (!shown) {
                //不显示，就不用移动了
                return
            }
            if (container == null) {
                return
            }
            when (msg.what) {
                MESSAGE_HIDE_RATING_PANEL -> {
                    val cacheX = container!!.translationX
                    //已经完全隐形
                    if (cacheX != 0.0f) {
                        return
                    }
                    // Example with a slideDistance of 306: a left-to-right layout moves from 0 to
                    // 306 and a right-to-left one from 0 to -306. The text fades out and is set
                    // GONE when the fade ends.
                    var translationAnimatorX = cacheX + slideDistance
                    if (LocaleState.isRtlLayout()) {
                        translationAnimatorX = cacheX - slideDistance
                    }
                    val animators =
                        ObjectAnimator.ofFloat(container, "translationX", cacheX, translationAnimatorX)
                    animators.duration = 200
                    animators.start()
                    //文字消失
                    if (detailLayout != null) {
                        detailLayout!!.clearAnimation()
                        val an: Animation = AlphaAnimation(1.0f, 0.0f)
                        an.duration = 200
                        an.setAnimationListener(VisibilityAnimationListener(true, this@RatingPanel))
                        detailLayout!!.startAnimation(an)
                    }
                }
                MESSAGE_LEFT_SLIDE_TO_SHOW_RATING_PANEL -> {
                    val cacheX = container!!.translationX
                    //已经完全显示
                    if (abs(cacheX) != slideDistance) {
                        return
                    }
                    // Only an offset of exactly 306 or -306 (for a slideDistance of 306) gets
                    // here, and it moves back to 0. The detail text is made visible before it
                    // fades in.
                    var translationAnimatorX = cacheX - slideDistance
                    if (LocaleState.isRtlLayout()) {
                        translationAnimatorX = cacheX + slideDistance
                    }
                    val animators =
                        ObjectAnimator.ofFloat(container, "translationX", cacheX, translationAnimatorX)
                    animators.duration = 200
                    animators.start()
                    //文字显示
                    if (detailLayout != null) {
                        detailLayout!!.clearAnimation()
                        val an: Animation = AlphaAnimation(0.0f, 1.0f)
                        an.duration = 200
                        an.setAnimationListener(VisibilityAnimationListener(false, this@RatingPanel))
                        detailLayout!!.startAnimation(an)
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        private const val MESSAGE_HIDE_RATING_PANEL = 1
        private const val MESSAGE_LEFT_SLIDE_TO_SHOW_RATING_PANEL = 2
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this runs after the
     * fields above are set to null and its assignments stay.
     */
    init {
        slideDistance = DensityUtil.dpToPx(102f).toFloat()
        // Without both a stub and an activity, nothing is inflated and container stays null, which
        // makes bindData and the handler do nothing.
        if (stub != null && activity != null) {
            this.activity = activity
            container = stub.inflate()
            leftLayout = container?.findViewById(R.id.rating_left_layout)
            image = container?.findViewById<View>(R.id.rating_img) as ServerFrescoImage?
            numberText = container?.findViewById<View>(R.id.rating_no) as TextView?
            detailLayout = container?.findViewById<View>(R.id.rating_detail_layout)
            detailLayout?.setOnClickListener(ShortcutClickListener.NOOP_THIRD)
            desText = container?.findViewById<View>(R.id.rating_des) as TextView?
            image?.setOnClickListener(ClickDispatcher(this, 28))
            if (CommonsSDK.getViewConfiguration() != null) {
                touchSlop = CommonsSDK.getViewConfiguration().scaledTouchSlop
            }
        }
    }
}
