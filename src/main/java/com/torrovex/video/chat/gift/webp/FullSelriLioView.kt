/*
 * Plays a Fresco animated image in a full-size layout and reports its progress to a
 * SelriLioListener. bindGift picks a scale type, loads the uri through a new drawee controller
 * and, for FIT_CENTER, also scales the inner layout. When the final image is set,
 * controllerListener records the drawable's loop and frame counts, attaches the draw and animation
 * listeners and starts playback. The animation callbacks forward start, stop and repeat events on
 * the main thread, and onAnimationFrame stops playback after the last frame of the last allowed
 * loop. repeatIndex, loopCount, frameCount and infinite are the state these listeners share.
 */
package com.torrovex.video.chat.gift.webp

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.facebook.imagepipeline.image.ImageInfo
import com.torrovex.video.chat.R
import gift.GiftConfig
import app.hostcheck.LayoutRunnable

class FullSelriLioView : FrameLayout {
    /**
     * Created on first use and bound to the main looper, so anything posted to it runs on the UI
     * thread.
     */
    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }
    private var animListener: SelriLioListener? = null
    /**
     * Counts passes starting at 1; each repeat adds one, and bindGift does not reset it.
     */
    private var repeatIndex = 1
    private var infinite = true
    /**
     * The default of 2 holds only until onFinalImageSet overwrites it and frameCount with the
     * drawable's values.
     */
    private var loopCount = 2
    private var frameCount = 0

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        FrameLayout.inflate(context, R.layout.layout_full_gift_anim, this)
    }

    private val animationCallbacks = object : AnimationListener {
        override fun onAnimationStart(animatedDrawable2: AnimatedDrawable2) {
            runOnUiThread(this@FullSelriLioView) {
                animListener?.onStart()
            }
        }

        override fun onAnimationStop(animatedDrawable2: AnimatedDrawable2) {
            // message is built but not used
            "onAnimationStop ${this@FullSelriLioView.repeatIndex}"
            runOnUiThread(this@FullSelriLioView) {
                animListener?.onStatus(0)
            }
        }

        override fun onAnimationReset(animatedDrawable2: AnimatedDrawable2) {

        }

        override fun onAnimationFrame(animatedDrawable2: AnimatedDrawable2, i: Int) {
            // Example: loopCount 2 and frameCount 10. The first pass runs fully, the repeat raises
            // repeatIndex to 2, and frame 9 of that pass stops playback. For an infinite animation
            // loopCount is 1, so frame 9 of the first pass already stops it.
            if (this@FullSelriLioView.loopCount <= this@FullSelriLioView.repeatIndex && i >= this@FullSelriLioView.frameCount - 1) {
                runOnUiThread(this@FullSelriLioView) {
                    stopAnimation()
                }
            }
        }

        override fun onAnimationRepeat(animatedDrawable2: AnimatedDrawable2) {
            // message is built but not used
            "onAnimationRepeat ${this@FullSelriLioView.repeatIndex}"
            runOnUiThread(this@FullSelriLioView) {
                animListener?.onLoopComplete(this@FullSelriLioView.repeatIndex, this@FullSelriLioView.infinite)
                // The increment comes after the notification, so the listener sees 1 for the first
                // completed loop. Off the main thread it runs only when the posted action runs.
                this@FullSelriLioView.repeatIndex++
            }
        }
    }

    private val controllerListener = object : BaseControllerListener<ImageInfo>() {
        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            if (animatable != null && animatable is AnimatedDrawable2) {
                val drawable = animatable
                this@FullSelriLioView.infinite = drawable.isInfiniteAnimation
                this@FullSelriLioView.loopCount = if (this@FullSelriLioView.infinite) 1 else drawable.loopCount
                this@FullSelriLioView.frameCount = drawable.frameCount
                drawable.setDrawListener(FrameDrawListener(this@FullSelriLioView))
                drawable.setAnimationListener(animationCallbacks)
                drawable.start()
            } else {
                // A null animatable or a non-AnimatedDrawable2 one reports status 1, the same as a
                // load failure, and nothing is started.
                animListener?.onStatus(1)
            }
        }

        override fun onFailure(id: String?, throwable: Throwable?) {
            animListener?.onStatus(1)
        }
    }

    fun bindGift(giftConfig: GiftConfig, uri: Uri?, animListener: SelriLioListener?) {
        this.animListener = animListener
        // centerCrop overrides scaleType, and scaleType values outside 1 to 3 fall back to CENTER.
        val scaleType = if (giftConfig.centerCrop) {
            ScalingUtils.ScaleType.CENTER_CROP
        } else when (giftConfig.scaleType) {
            1 -> ScalingUtils.ScaleType.FIT_START
            2 -> ScalingUtils.ScaleType.FIT_END
            3 -> ScalingUtils.ScaleType.FIT_CENTER
            else -> ScalingUtils.ScaleType.CENTER
        }
        findViewById<SimpleDraweeView>(R.id.fullGiftView).hierarchy.actualImageScaleType = scaleType
        findViewById<SimpleDraweeView>(R.id.fullGiftView).controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setControllerListener(controllerListener).build()

        // Only FIT_CENTER without centerCrop changes giftLayout. scale is a percentage, so 150
        // gives 1.5x, grown from a top-left pivot. The layout is made INVISIBLE, and a
        // LayoutRunnable carrying both percentages is posted so it runs after this call returns.
        if (!giftConfig.centerCrop && giftConfig.scaleType == 3) {
            val xPercent = giftConfig.xPercent
            val yPercent = giftConfig.yPercent
            val scale = giftConfig.scale
            val fullGiftView = findViewById<FrameLayout>(R.id.giftLayout)
            fullGiftView.visibility = View.INVISIBLE
            fullGiftView.pivotX = 0.0f
            fullGiftView.pivotY = 0.0f
            fullGiftView.scaleX = scale / 100.0f
            fullGiftView.scaleY = scale / 100.0f
            post(LayoutRunnable(this, xPercent, yPercent, 1))
        }
    }

    fun stopAnimation() {
        // Does nothing when no controller is set or the controller has no animatable.
        findViewById<SimpleDraweeView>(R.id.fullGiftView).controller?.animatable?.stop()
    }

    val animView: ImageView
        get() = findViewById<SimpleDraweeView>(R.id.fullGiftView)

    interface SelriLioListener {
        fun onStart()
        // 0 is sent when the animation stops; 1 is sent on a load failure or a non-animated
        // result.
        fun onStatus(status: Int)
        fun onLoopComplete(repeatCount: Int, infinite: Boolean)
    }

    companion object {
        const val initialFrame: Int = 0
        /**
         * Runs the action inline when already on the main looper and otherwise posts it to the
         * view's handler, so callers on any thread reach the view and listener on the UI thread.
         */
        fun runOnUiThread(view: FullSelriLioView, action: () -> Unit) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                action()
            } else {
                view.uiHandler.post { action() }
            }
        }
    }
}
