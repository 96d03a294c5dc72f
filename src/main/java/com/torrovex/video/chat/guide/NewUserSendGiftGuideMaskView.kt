/*
 * Shows the viewer's two-step send-gift guide over a mask whose view is an anonymous
 * NewUserSendGiftGuideView. guideType selects the step. Step 1 builds its highlight from the
 * target's size and screen Y, with its left edge at a quarter of the view width. Step 2 uses
 * guideRect, which is set from outside. show registers a panel callback on giftFragment under TAG,
 * and hide removes the mask, reports the outcome, detaches observer and drops that callback.
 * Touches inside the highlight pass through to the views beneath.
 */
package com.torrovex.video.chat.guide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.callback.DensityUtil
import com.app.user.view.ViewClickHandler
import com.torrovex.video.chat.activity.BaseAliveChecker
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2
import app.gift.QuadeLioModel
import guide.gift.MaskQuadeLioCallback
import guide.gift.MaskObserver
import app.global.StringUtils
import java.util.Observer

/**
 * 观众新手引导 送礼物的view
 */
class NewUserSendGiftGuideMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaskTagViewProcessor(context, null, defStyleAttr) {

    @JvmField
    var giftFragment: ChatGiftFragmentV2? = null
    @JvmField
    var guideView: NewUserSendGiftGuideView? = null
    /**
     * Read on each layout during step 2, so it must be set before that layout, or step 2 draws
     * without a cutout.
     */
    @JvmField
    var guideRect: RectF? = null  //第二步引导的高亮范围
    @JvmField
    var showing = false
    /**
     * hide removes observer from this source.
     */
    @JvmField
    var observable: QuadeLioModel? = null
    // 当前引导步骤：1 或 2
    @JvmField
    var guideType = 1

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val TAG = "NewUserSendGiftGuideMaskView"

    /**
     * The callback is stored under TAG, which hide uses to remove it again.
     */
    override fun show() {
        super.show()
        showing = true
        giftFragment?.addPanelCallback(TAG, MaskQuadeLioCallback(this))
    }

    /**
     * Status 0 tells the host, through BaseAliveChecker, that the guide was hidden; any other
     * status goes to GuideManager.finishSendGiftGuide. draw calls this with 1 once the gift panel
     * is no longer shown.
     */
    fun hide(status: Int) {
        showing = false
        container?.run {
            removeView(maskView)
        }

        if (status == 0) {
            listener?.host?.run {
                val aliveChecker = this as BaseAliveChecker
                aliveChecker.base.onGiftGuideHidden()
            }

        } else {
            listener?.finishSendGiftGuide(status)
        }
        observable?.deleteObserver(observer)

        giftFragment?.run {
            // Removing only when present leaves the callbacks untouched if show never registered
            // one.
            if (panelCallbacks.containsKey(TAG)) {
                panelCallbacks.remove(TAG)
            }
        }
    }

    /**
     * Built from this view by MaskObserver; hide deletes it from observable.
     */
    @JvmField
    val observer: Observer = MaskObserver(this)

    var cornerRadiusX = DensityUtil.dp2px(4f)
    var cornerRadiusY = DensityUtil.dp2px(4f)
    /**
     * The 30 dp radii are used for the step 2 cutout, the 4 dp corner radii for step 1.
     */
    val roundRadiusX = DensityUtil.dp2px(30f)
    val roundRadiusY = DensityUtil.dp2px(30f)
    private val horizontalPadding = DensityUtil.dp2px(1f)
    /**
     * Subtracted from raw touch Y before it is compared with the highlight rectangle.
     */
    private val statusBarHeight = getStatusBarHeight()

    @JvmField
    var listener: GuideManager? = null

    override fun getMaskView(): View {
        guideView = object : NewUserSendGiftGuideView(context) {
            var height = 0f
            var width = 0f
            var targetLeft = 0f
            var targetTop = 0f
            var targetRight = 0f
            var targetBottom = 0f
            var childView: View? = null
            var rectF: RectF? = null

            override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
                super.onLayout(changed, left, top, right, bottom)
                width = measuredWidth.toFloat()
                height = measuredHeight.toFloat()
                // Step 1 example: a 1080 px wide view gives targetLeft 270; with targetWidth 300
                // and 1 dp as 3 px, targetRight is 573. The existing RectF is reused after the
                // first layout.
                if (guideType == 1) {
                    childView = guideView1
                    targetLeft = width / 4
                    targetTop = targetOnScreenY.toFloat()
                    targetRight = targetLeft + targetWidth + horizontalPadding
                    targetBottom = targetTop + targetHeight
                    if (rectF == null) {
                        rectF = RectF(targetLeft, targetTop, targetRight, targetBottom)
                    } else {
                        rectF?.set(targetLeft, targetTop, targetRight, targetBottom)
                    }
                } else if (guideType == 2) {
                    // Step 2 holds guideRect itself, not a copy, so changes a caller makes to that
                    // RectF are seen by later draws and touches.
                    childView = guideView2
                    rectF = guideRect
                }

                childView?.run {
                    rectF?.run {
                        // Step 1 aligns the child's left edge with the highlight; both steps put
                        // the child's bottom 4 dp above the highlight top.
                        if (guideType == 1) {
                            translationX = this.left
                            translationY = this.top - measuredHeight - DensityUtil.dp2px(4f)
                        } else if (guideType == 2) {
                            translationY = this.top - measuredHeight - DensityUtil.dp2px(4f)
                        }
                    }
                }
            }

            override fun draw(canvas: Canvas?) {
                // Each draw checks the gift panel; once it is no longer shown, the guide closes
                // with status 1, which goes to finishSendGiftGuide.
                if (giftFragment != null && giftFragment?.isShow == false) {
                    hide(1)
                }
                if (rectF != null) {
                    // Branch 0 draws with the small 4 dp corners and branch 1 with the 30 dp
                    // corners.
                    when (StringUtils.minusOne(guideType)) {
                        0 -> {
                            this@NewUserSendGiftGuideMaskView.drawGuide(canvas, rectF!!, cornerRadiusX, cornerRadiusY) {
                                super.draw(canvas)
                            }
                        }
                        1 -> {
                            this@NewUserSendGiftGuideMaskView.drawGuide(canvas, rectF!!, roundRadiusX, roundRadiusY) {
                                super.draw(canvas)
                            }
                        }
                    }
                } else {
                    super.draw(canvas)
                }
            }

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouchEvent(event: MotionEvent?): Boolean {
                rectF?.run {
                    // A null event is treated as a touch at 0,0 before the status bar shift.
                    val gestureX = event?.rawX ?: 0f
                    val gestureY = (event?.rawY ?: 0f) - statusBarHeight

                    //触摸点在高亮区域中时不拦截
                    val highLightLeft = this@NewUserSendGiftGuideMaskView.dpToPx(1f) + left
                    val highLightTop = this@NewUserSendGiftGuideMaskView.dpToPx(1f) + top
                    val highLightRight = right - this@NewUserSendGiftGuideMaskView.dpToPx(1f)
                    val highLightBottom = bottom - this@NewUserSendGiftGuideMaskView.dpToPx(1f)
                    if (gestureY >= highLightTop && gestureY <= highLightBottom &&
                            gestureX >= highLightLeft && gestureX <= highLightRight) {
                        // Returning false inside the highlight leaves the touch unconsumed, so it
                        // reaches the views under the mask; touches elsewhere get the parent's
                        // handling, including the click listener set below.
                        return false
                    }
                }
                return super.onTouchEvent(event)
            }

        }

        // Clicks on the mask outside the highlight go to a ViewClickHandler built with this view
        // and 6.
        guideView?.setOnClickListener(ViewClickHandler(this, 6))
        return guideView!!
    }
}
