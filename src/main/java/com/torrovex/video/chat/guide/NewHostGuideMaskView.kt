/*
 * Runs the host's step-by-step guide over a mask whose view is an anonymous NewHostGuideView. On
 * layout it picks a highlight rectangle for the current tag. On draw it reports the tag to
 * statusListener and cuts that rectangle out through drawGuide. The steps run title, fold,
 * video-call invite, host award, then end, where draw dismisses the mask. A tap inside the
 * highlight or the confirm button advances the guide: getNextGuideTag reports a statistic and
 * returns the next tag, and continueGuide swaps the tags, clears foldTargetRect and posts a
 * DispatchTask 200 ms later. The stop button jumps to the close tag.
 */
package com.torrovex.video.chat.guide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.callback.DensityUtil
import app.jsbridge.StatReporter
import app.live.task.DispatchTask
import com.ralviria.recordlib.service.util.LogHelper

/**
 * 主播新手引导的遮罩的view的 processor
 */
class NewHostGuideMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaskTagViewProcessor(context, null, defStyleAttr) {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    private var TAG = "NewHostGuideMaskView"
    private var guideView: NewHostGuideView? = null

    private fun continueGuide(newTag: String) {
        // foldTargetRect is cleared so the next fold, invite or award step keeps no stale
        // rectangle; it must be set again before that step's layout, or rectF becomes null and
        // draw falls back to a plain draw with no cutout.
        foldTargetRect = null
        // The previous tag is kept because getNextGuideTag uses it to choose the step that follows
        // the close tag.
        this.mOldTargetTag = this.mTargetTag
        this.mTargetTag = newTag

        // Nothing is posted until getMaskView has created guideView; the task is posted to the
        // activity's decor view with a 200 ms delay, after the tags have already changed.
        guideView?.let { guide ->
            mActivity?.window?.decorView?.run {
                postDelayed(DispatchTask(this, this@NewHostGuideMaskView, guide, 12), 200)
            }
        }

        val msg = "continueNextGuide=$mTargetTag"
        LogHelper.d("com.torrovex.video.chat.guide.b", msg)
    }

    override fun getMaskView(): View {
        guideView = object : NewHostGuideView(context) {
            var targetLeft = 0f
            var targetTop = 0f
            var targetRight = 0f
            var targetBottom = 0f
            var height = 0f
            var width = 0f
            var childView: View? = null
            var rectF: RectF? = null
            override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
                super.onLayout(changed, left, top, right, bottom)
                width = measuredWidth.toFloat()
                height = measuredHeight.toFloat()

                // Only the title step builds its rectangle from the target's size and screen Y;
                // childView is assigned only here, so in later steps the same child is moved above
                // the new rectangle.
                if (mTargetTag == "LIVE_TITLE_GUIDE_TAG") {
                    childView = setGuideTag(mTargetTag)
                    targetLeft += horizontalPadding
                    targetTop = targetOnScreenY.toFloat()  //titleview在屏幕中的y值
                    targetRight = targetLeft + targetWidth - -horizontalPadding
                    targetBottom = targetTop + targetHeight
                    //绘制 相对于view自己的rect范围
                    rectF = RectF(targetLeft, targetTop, targetRight, targetBottom)
                } else if (mTargetTag == "LIVE_FOLD_UGIDE_TAG" || mTargetTag == "LIVE_HOST_AWARD_GUIDE_TAG" || mTargetTag == "LIVE_VCALL_INVITE_GUIDE_TAG") { //折叠功能 抽奖功能
                    // These steps take their rectangle from foldTargetRect, which callers set; any
                    // other tag leaves rectF as it was after the last layout.
                    rectF = foldTargetRect
                }


                // Places the guide child so its bottom sits 4 dp above the highlight: with top 400
                // px, a 120 px child and 4 dp as 12 px, translationY is 268 px; nothing moves
                // until both the child and the rectangle exist.
                childView?.run {
                    rectF?.run {
                        translationX = 0f
                        translationY = this.top - measuredHeight - DensityUtil.dp2px(4f)
                    }

                }
            }

            // With a rectangle, every draw first tells statusListener the current tag, so the
            // listener is called on each redraw, not once per step.
            override fun draw(canvas: Canvas?) {
                if (rectF != null) {
                    val newHostGuideListener = statusListener
                    if (newHostGuideListener != null) {
                        newHostGuideListener.onGuideAction(mTargetTag)
                    }
                    // The end tag closes the guide by dismissing the mask instead of drawing it.
                    if (mTargetTag == "LIVE_END_UGIDE_TAG") {
                        this@NewHostGuideMaskView.dismiss()
                    } else {
                        // drawGuide gets the 4 dp corner radii and the parent draw as a callback.
                        this@NewHostGuideMaskView.drawGuide(canvas, rectF!!, cornerRadiusX, cornerRadiusY) {
                            super.draw(canvas)
                        }
                    }
                } else {
                    // With no rectangle, for example a fold step before foldTargetRect is set,
                    // only the guide view itself is drawn.
                    super.draw(canvas)
                }
            }

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouchEvent(event: MotionEvent?): Boolean {
                // The down position is saved so the up event can tell a tap from a drag; event is
                // asserted non-null.
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.x
                    touchDownY = event.y
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // Movement of at most touchSlop on both axes counts as a tap.
                    if (Math.abs(touchDownX - event.x) <= touchSlop && Math.abs(touchDownY - event.y) <= touchSlop) {
                        //滑动距离在允许范围内当作点击事件处理
                        rectF?.run {
                            val gestureX = event.rawX
                            // Raw Y is shifted by statusBarHeight before it is compared with the
                            // highlight rectangle.
                            val gestureY = event.rawY - statusBarHeight

                            //触摸点在高亮区域中
                            val highLightLeft = this@NewHostGuideMaskView.dpToPx(1f) + left
                            // The highlight is shrunk by 1 dp on each side. Example: rect
                            // 100,200,300,260, 1 dp as 3 px, a 72 px status bar; a tap at raw
                            // 150,290 gives Y 218, inside 203 to 257, so the guide advances.
                            val highLightTop = this@NewHostGuideMaskView.dpToPx(1f) + top
                            val highLightRight = right - this@NewHostGuideMaskView.dpToPx(1f)
                            val highLightBottom = bottom - this@NewHostGuideMaskView.dpToPx(1f)
                            if (gestureY >= highLightTop && gestureY <= highLightBottom &&
                                    gestureX >= highLightLeft && gestureX <= highLightRight) {
                                LogHelper.d(TAG, "点击了透明引导块 当前target=$mTargetTag")
                                // Tapping the highlight is type 2 for getNextGuideTag's
                                // statistics.
                                continueGuide(getNextGuideTag(mTargetTag,2,mOldTargetTag))
                            }
                        }
                    }
                }
                // Every touch is consumed, so views under the mask receive no touches while the
                // guide shows.
                return true
            }

        }

        //引导view 回调
        guideView?.setNewHostGuideListener(object : NewHostGuideView.NewHostGuideListener {
            override fun onConfirm() {
                LogHelper.d(TAG, "点击了引导块下一步 当前target=$mTargetTag")
                // The confirm button advances with type 1.
                continueGuide(getNextGuideTag(mTargetTag,1,mOldTargetTag))
            }

            override fun onStop() {
                LogHelper.d(TAG, "点击了引导块直接结束了引导 当前target=$mTargetTag")
                // Stopping reports its own statistic and moves to the close tag; continueGuide
                // stores the current tag as the old tag, which the close-tag branch of
                // getNextGuideTag later resumes from.
                StatReporter.reportActivity(165500)
                continueGuide("LIVE_CLOSE_GIDE_TAG")
            }
        })
        return guideView!!
    }

    override fun show() {
        super.show()
        LogHelper.d("com.torrovex.video.chat.guide.b", "guide mask view show")
    }

    //根据每个引导块上报的不同信息
    private fun getNextGuideTag(currentTag: String?, type: Int, oldTag: String?): String {
        // Each known step reports one statistic for type 1 (confirm) and another for type 2 (tap);
        // any other type reports nothing but still advances. An unknown or null tag returns the
        // end tag.
        if (TextUtils.equals(currentTag,"LIVE_TITLE_GUIDE_TAG")) {
            when(type) {
                1 -> StatReporter.reportActivity(165506)
                2 -> StatReporter.reportActivity(165501)
            }
            return "LIVE_FOLD_UGIDE_TAG"
        } else if (TextUtils.equals(currentTag,"LIVE_FOLD_UGIDE_TAG")) {
            when(type) {
                1 -> StatReporter.reportActivity(165507)
                2 -> StatReporter.reportActivity(165502)
            }
            return "LIVE_VCALL_INVITE_GUIDE_TAG"
        } else if (TextUtils.equals(currentTag,"LIVE_VCALL_INVITE_GUIDE_TAG")) {
            when(type) {
                1 -> StatReporter.reportActivity(165508)
                2 -> StatReporter.reportActivity(165503)
            }
            return "LIVE_HOST_AWARD_GUIDE_TAG"
        } else if (TextUtils.equals(currentTag,"LIVE_HOST_AWARD_GUIDE_TAG")) {
            when(type) {
                1 -> StatReporter.reportActivity(165509)
                2 -> StatReporter.reportActivity(165504)
            }
            return "LIVE_END_UGIDE_TAG"
        } else if (TextUtils.equals(currentTag,"LIVE_CLOSE_GIDE_TAG")) {
            // From the close tag the next step follows the tag that was current when the guide was
            // stopped; for example old tag fold gives the video-call invite step. A null oldTag
            // becomes the string "null" and so leads to the end tag.
            when(type) {
                1 -> StatReporter.reportActivity(165506)
                2 -> StatReporter.reportActivity(165501)
            }
            return when{
                TextUtils.equals(oldTag.toString(),"LIVE_TITLE_GUIDE_TAG") -> "LIVE_FOLD_UGIDE_TAG"
                TextUtils.equals(oldTag.toString(),"LIVE_FOLD_UGIDE_TAG") -> "LIVE_VCALL_INVITE_GUIDE_TAG"
                TextUtils.equals(oldTag.toString(),"LIVE_VCALL_INVITE_GUIDE_TAG") -> "LIVE_HOST_AWARD_GUIDE_TAG"
                TextUtils.equals(oldTag.toString(),"LIVE_HOST_AWARD_GUIDE_TAG") -> "LIVE_END_UGIDE_TAG"
                else -> "LIVE_END_UGIDE_TAG"
            }
        } else {
            return "LIVE_END_UGIDE_TAG"
        }
    }

    fun setGuideStatusListener(guideStatusListener: GuideStatusListener) {
        statusListener = guideStatusListener
    }

    /**
     * Told the target tag each time a highlighted step is drawn.
     */
    @JvmField
    var statusListener: GuideStatusListener? = null

    private var touchDownX: Float = 0f
    private var touchDownY: Float = 0f
    /**
     * Platform distance in pixels within which a finger movement still counts as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Read once when the view is built; used to shift raw touch Y in onTouchEvent.
     */
    private val statusBarHeight = getStatusBarHeight()
    private val cornerRadiusX = DensityUtil.dp2px(4f)
    private val cornerRadiusY = DensityUtil.dp2px(4f)
    private val horizontalPadding = DensityUtil.dp2px(2f)
    /**
     * Highlight for the fold, invite and award steps; set by callers and cleared on every
     * continueGuide.
     */
    var foldTargetRect: RectF? = null //折叠view的rect

    /**
     * Called from draw with the current tag whenever a highlight rectangle exists, including the
     * end tag just before the mask is dismissed.
     */
    interface GuideStatusListener {
        fun onGuideAction(tag: String?)
    }
}
